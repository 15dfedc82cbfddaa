/*
 * Colour ids, not colour values: turn one into ARGB with ContextCompat.getColor before drawing.
 * base_indicator here and in Colors read the same R field, so they hold the same int.
 */
package app.variant

/**
 * Colours. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object ColorRes {
    const val alert_info = com.belrito.R.color.alert_info
    const val base_divider = com.belrito.R.color.base_divider
    const val base_indicator = com.belrito.R.color.base_indicator
    const val base_selected = com.belrito.R.color.base_selected
    const val base_white = com.belrito.R.color.base_white
    const val color_107 = com.belrito.R.color.color_107
    const val color_26 = com.belrito.R.color.color_26
    const val color_34 = com.belrito.R.color.color_34
    const val color_39 = com.belrito.R.color.color_39
    const val color_59 = com.belrito.R.color.color_59
    const val text_gray = com.belrito.R.color.text_gray
    const val text_lgray = com.belrito.R.color.text_lgray
}
