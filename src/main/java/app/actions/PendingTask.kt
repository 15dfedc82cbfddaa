/*
 * A fun interface, so a Kotlin lambda can be passed wherever a PendingTask is expected.
 */
package app.actions

/** Work held back until indexing is on; UiActionRunnable runs it once the server turns it on. */
fun interface PendingTask {
    fun execute()
}
