// Stand-in for the Facebook SDK's flush reasons (FlushReason, here app.startup.SyncReason): why the
// queued app events are sent.
package app.startup;

public enum SyncReason {
    /**
     * The SDK's FlushReason has more values, such as SESSION_CHANGE and EVENT_THRESHOLD.
     */
    EXPLICIT,
    TIMER
}
