/*
 * Layout ids, passed to LayoutInflater.inflate or setContentView to build the view tree from that
 * layout. Because they are const vals, a when over layout ids can use them directly as branch
 * labels.
 */
package app.variant

/**
 * Layouts. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object LayoutRes {
    const val activity_choose_address = com.belrito.R.layout.activity_choose_address
    const val basket_empty_layout = com.belrito.R.layout.basket_empty_layout
    const val basket_widgets_layout = com.belrito.R.layout.basket_widgets_layout
    const val dialog_state_list = com.belrito.R.layout.dialog_state_list
    const val item_basket = com.belrito.R.layout.item_basket
    const val item_detail_tab_description_present = com.belrito.R.layout.item_detail_tab_description_present
    /**
     * The two theme4 entries are separate layouts from the plain
     * item_detail_tab_description_present, each with its own id; picking one is left to the
     * caller.
     */
    const val item_detail_tab_description_present_product_desc_theme4 = com.belrito.R.layout.item_detail_tab_description_present_product_desc_theme4
    const val item_detail_tab_description_present_theme4 = com.belrito.R.layout.item_detail_tab_description_present_theme4
    /**
     * Each item_showcase_ entry is a layout of its own, distinct from the dimen_showcase_ entries
     * in DimenRes, which are dimension resources.
     */
    const val item_showcase_carousel = com.belrito.R.layout.item_showcase_carousel
    const val item_showcase_circle = com.belrito.R.layout.item_showcase_circle
    const val item_showcase_grid = com.belrito.R.layout.item_showcase_grid
    const val item_showcase_horizantal = com.belrito.R.layout.item_showcase_horizantal
    const val item_showcase_slider = com.belrito.R.layout.item_showcase_slider
    const val item_showcase_slider_banner = com.belrito.R.layout.item_showcase_slider_banner
    /**
     * The _outter entries are distinct layouts from their counterparts without that suffix, with
     * ids of their own.
     */
    const val item_showcase_slider_banner_outter = com.belrito.R.layout.item_showcase_slider_banner_outter
    const val item_showcase_slider_outter = com.belrito.R.layout.item_showcase_slider_outter
    const val layout_basket_amount_dialog = com.belrito.R.layout.layout_basket_amount_dialog
    const val layout_instant_cart = com.belrito.R.layout.layout_instant_cart
    const val showcase_banner_inner_layout = com.belrito.R.layout.showcase_banner_inner_layout
    const val showcase_banner_layout = com.belrito.R.layout.showcase_banner_layout
}
