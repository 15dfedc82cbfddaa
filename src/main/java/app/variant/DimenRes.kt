/*
 * Dimension ids; Resources.getDimensionPixelSize turns one into pixels for the screen's density.
 */
package app.variant

/**
 * Dimensions. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object DimenRes {
    const val dimen_showcase_big = com.belrito.R.dimen.dimen_showcase_big
    const val dimen_showcase_medium = com.belrito.R.dimen.dimen_showcase_medium
    const val dimen_showcase_small = com.belrito.R.dimen.dimen_showcase_small
}
