/*
 * A const val, so Kotlin copies the int into every caller.
 */
package app.variant

/**
 * The app icon. Each value is the one aapt2 gives the resource of that name
 * in com.belrito.R.
 */
object AppResources {
    const val ic_launcher = com.belrito.R.mipmap.ic_launcher
}
