/*
 * Names the layout resources of the theme 5 screens for code that inflates them; as in Ids, each
 * field takes its generated id once at class load, and the fields stay in alphabetical order.
 */
package themeres;

/**
 * Layouts of the theme 5 screens. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
public final class Layouts {

    public static final int activity_main_tabbar_theme5 = com.belrito.R.layout.activity_main_tabbar_theme5;
    public static final int activity_main_theme5 = com.belrito.R.layout.activity_main_theme5;
    public static final int fragment_category_theme5 = com.belrito.R.layout.fragment_category_theme5;
    public static final int item_product_theme5 = com.belrito.R.layout.item_product_theme5;
    public static final int item_skeleton_theme5 = com.belrito.R.layout.item_skeleton_theme5;
    public static final int layout_fast_action_theme5 = com.belrito.R.layout.layout_fast_action_theme5;
}
