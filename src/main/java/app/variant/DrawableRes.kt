/*
 * Drawable ids, loaded through ContextCompat.getDrawable. Each is a const val, so its int is
 * copied into every use, and const val compiles only when the R field is itself a compile-time
 * constant.
 */
package app.variant

/**
 * Drawables. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object DrawableRes {
    /**
     * alert_info here is a drawable, and ColorRes.alert_info is a colour: same name, different
     * resource types, so the two ints differ and can't stand in for one another.
     */
    const val alert_info = com.belrito.R.drawable.alert_info
    const val back_in_stok_icon = com.belrito.R.drawable.back_in_stok_icon
    /**
     * The six badge_ entries pair a position word with a shape word; each pair is a separate
     * resource with its own id.
     */
    const val badge_inline_ellipse = com.belrito.R.drawable.badge_inline_ellipse
    const val badge_inline_rounded = com.belrito.R.drawable.badge_inline_rounded
    const val badge_left_ellipse = com.belrito.R.drawable.badge_left_ellipse
    const val badge_left_rounded = com.belrito.R.drawable.badge_left_rounded
    const val badge_right_ellipse = com.belrito.R.drawable.badge_right_ellipse
    const val badge_right_rounded = com.belrito.R.drawable.badge_right_rounded
    const val checkout_billing = com.belrito.R.drawable.checkout_billing
    const val dash = com.belrito.R.drawable.dash
    const val dialog_error_icon = com.belrito.R.drawable.dialog_error_icon
    const val discount_icon = com.belrito.R.drawable.discount_icon
    const val ic_success = com.belrito.R.drawable.ic_success
    const val info_icon = com.belrito.R.drawable.info_icon
    const val instant_cart_icon = com.belrito.R.drawable.instant_cart_icon
    const val item_grid_bg = com.belrito.R.drawable.item_grid_bg
    const val line = com.belrito.R.drawable.line
    const val logo_placeholder = com.belrito.R.drawable.logo_placeholder
    const val no_favourite_place_holder = com.belrito.R.drawable.no_favourite_place_holder
    const val no_internet_icon = com.belrito.R.drawable.no_internet_icon
    const val no_product_icon = com.belrito.R.drawable.no_product_icon
    const val no_recently_place_holder = com.belrito.R.drawable.no_recently_place_holder
    const val no_search_icon = com.belrito.R.drawable.no_search_icon
    const val notification = com.belrito.R.drawable.notification
    const val order_success_icon = com.belrito.R.drawable.order_success_icon
    const val question_icon = com.belrito.R.drawable.question_icon
    /**
     * rounded_bg is a resource apart from the rounded_quick_sort_ entries in BaseDrawables,
     * despite the shared prefix.
     */
    const val rounded_bg = com.belrito.R.drawable.rounded_bg
    /**
     * The three search_view_ backgrounds differ only by the corner word in their names; each is
     * its own drawable with its own id.
     */
    const val search_view_ellipse_corner_bg = com.belrito.R.drawable.search_view_ellipse_corner_bg
    const val search_view_rounded_corner_bg = com.belrito.R.drawable.search_view_rounded_corner_bg
    const val search_view_square_corner_bg = com.belrito.R.drawable.search_view_square_corner_bg
    const val selected = com.belrito.R.drawable.selected
    const val state_list_divider = com.belrito.R.drawable.state_list_divider
    const val stockalert = com.belrito.R.drawable.stockalert
    /**
     * video_mute_btn and video_unmute_btn are two separate drawables, so switching between them
     * means setting the other id.
     */
    const val video_mute_btn = com.belrito.R.drawable.video_mute_btn
    const val video_unmute_btn = com.belrito.R.drawable.video_unmute_btn
    const val warning_icon = com.belrito.R.drawable.warning_icon
    const val wave = com.belrito.R.drawable.wave
    const val zigzag = com.belrito.R.drawable.zigzag
}
