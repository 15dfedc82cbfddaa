/*
 * Has no members of its own; it only serves as the outer type of Callback.
 */
package app.actions

/**
 * The event logger that AppIndexingManager keeps. A Callback is told when the app may be indexed.
 */
class EventTracker {

    /** Starts app indexing when its own settings allow it. */
    interface Callback {
        fun indexApp()
    }
}
