/*
 * Enumerates the two analytics event kinds: page views and timer-based events.
 */
package app.analytics;

public enum EventType {
    PageViewEvent,
    TimerBased
}
