/*
 * Re-exports the generated dialog theme style ID as a compile-time constant.
 */
package app.variant

/**
 * Styles. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object StyleRes {
    const val DialogTheme = com.belrito.R.style.DialogTheme
}
