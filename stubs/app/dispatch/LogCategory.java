// Stand-in for the Facebook SDK's logging behaviours (LoggingBehavior, here
// app.dispatch.LogCategory): the kind of SDK activity a debug log line is about.
package app.dispatch;

public enum LogCategory {
    /**
     * The SDK's LoggingBehavior has more values, such as REQUESTS and APP_EVENTS.
     */
    CACHE
}
