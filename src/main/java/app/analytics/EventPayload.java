/*
 * Plain holder for an analytics event's category, action and label.
 */
package app.analytics;

public class EventPayload {
    public String category;
    public String action;
    public String label;
}
