/*
 * A fun interface, so a Kotlin lambda can serve as the loading work.
 */
package app.actions

/** Work that ActivityActionRunnable type 0 runs, kept from crashing the app by CrashGuard. */
fun interface ShowcaseLoader {
    fun load()
}
