/*
 * Gives the view ids of the theme 5 screens plain int names in one class, for code that finds
 * views by id. There is no logic here: each field takes the value of the matching generated id
 * once, when this class is loaded, and none is ever reassigned, so a name here and its resource
 * always agree.
 */
package themeres;

/**
 * View ids of the theme 5 screens. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
public final class Ids {

    /**
     * The fields are in alphabetical order with case ignored and an underscore sorting before any
     * letter, so no_product_parent_ly comes before noProductBtn and item_img before itemTitleTv; a
     * new id goes in at its sorted place.
     */
    public static final int backBtn = com.belrito.R.id.backBtn;
    public static final int buttomLy = com.belrito.R.id.buttomLy;
    public static final int cart_button = com.belrito.R.id.cart_button;
    public static final int chat_button = com.belrito.R.id.chat_button;
    public static final int company_image = com.belrito.R.id.company_image;
    public static final int compIv = com.belrito.R.id.compIv;
    public static final int container = com.belrito.R.id.container;
    public static final int currencyTv = com.belrito.R.id.currencyTv;
    public static final int drawer_layout = com.belrito.R.id.drawer_layout;
    public static final int fastActionLayout = com.belrito.R.id.fastActionLayout;
    public static final int fastActionParentLy = com.belrito.R.id.fastActionParentLy;
    public static final int favoriteLv = com.belrito.R.id.favoriteLv;
    public static final int filterTv = com.belrito.R.id.filterTv;
    public static final int imageRootLy = com.belrito.R.id.imageRootLy;
    public static final int item_img = com.belrito.R.id.item_img;
    public static final int itemTitleTv = com.belrito.R.id.itemTitleTv;
    public static final int layout = com.belrito.R.id.layout;
    public static final int line = com.belrito.R.id.line;
    public static final int listview = com.belrito.R.id.listview;
    public static final int menu_button = com.belrito.R.id.menu_button;
    public static final int no_product_parent_ly = com.belrito.R.id.no_product_parent_ly;
    public static final int noProductBtn = com.belrito.R.id.noProductBtn;
    public static final int noProductInfoTv = com.belrito.R.id.noProductInfoTv;
    public static final int noProductIv = com.belrito.R.id.noProductIv;
    public static final int noProductLayout = com.belrito.R.id.noProductLayout;
    public static final int noProductTv = com.belrito.R.id.noProductTv;
    public static final int priceTv = com.belrito.R.id.priceTv;
    public static final int primarySocialTv = com.belrito.R.id.primarySocialTv;
    public static final int progressBar = com.belrito.R.id.progressBar;
    public static final int quickAddToCartTv = com.belrito.R.id.quickAddToCartTv;
    public static final int quickAddToCartView = com.belrito.R.id.quickAddToCartView;
    public static final int recommendedLy = com.belrito.R.id.recommendedLy;
    public static final int recyclerView = com.belrito.R.id.recyclerView;
    public static final int rootLy = com.belrito.R.id.rootLy;
    public static final int search_and_sort_alpha_view = com.belrito.R.id.search_and_sort_alpha_view;
    public static final int searchTv = com.belrito.R.id.searchTv;
    public static final int secondarySocialTv = com.belrito.R.id.secondarySocialTv;
    public static final int seperatorV = com.belrito.R.id.seperatorV;
    public static final int sortByListLy = com.belrito.R.id.sortByListLy;
    public static final int sortListTitleTv = com.belrito.R.id.sortListTitleTv;
    public static final int sortRv = com.belrito.R.id.sortRv;
    public static final int sortTv = com.belrito.R.id.sortTv;
    public static final int stockTv = com.belrito.R.id.stockTv;
    public static final int tabBar = com.belrito.R.id.tabBar;
    public static final int titleTv = com.belrito.R.id.titleTv;
    public static final int toolbar = com.belrito.R.id.toolbar;
    public static final int vendorTv = com.belrito.R.id.vendorTv;
}
