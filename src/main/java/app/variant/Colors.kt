/*
 * Colour ids; base_gray_text_color, base_red and color_27 appear only here, while base_indicator
 * is shared with ColorRes.
 */
package app.variant

/**
 * Colours. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object Colors {
    const val base_gray_text_color = com.belrito.R.color.base_gray_text_color
    const val base_indicator = com.belrito.R.color.base_indicator
    const val base_red = com.belrito.R.color.base_red
    const val color_27 = com.belrito.R.color.color_27
}
