/*
 * Four drawable ids sharing one prefix. As const vals, they can appear in annotation arguments and
 * when branches, and their values are inlined wherever they are used.
 */
package app.variant

/**
 * Drawables of the base views. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object BaseDrawables {
    const val rounded_quick_sort_bg1 = com.belrito.R.drawable.rounded_quick_sort_bg1
    const val rounded_quick_sort_bg2_blue = com.belrito.R.drawable.rounded_quick_sort_bg2_blue
    const val rounded_quick_sort_bg2_orange = com.belrito.R.drawable.rounded_quick_sort_bg2_orange
    const val rounded_quick_sort_bg2_red = com.belrito.R.drawable.rounded_quick_sort_bg2_red
}
