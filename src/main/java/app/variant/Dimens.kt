/*
 * Same kind as DimenRes; convert with getDimension or getDimensionPixelSize before using as sizes.
 */
package app.variant

/**
 * Dimensions. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object Dimens {
    const val base_add_to_cart_height = com.belrito.R.dimen.base_add_to_cart_height
    const val base_toolbar_height = com.belrito.R.dimen.base_toolbar_height
}
