/*
 * Carries the one toolbar title to show, fixed when the event is built.
 */
package events;

/**
 * Asks the main screen to show title in its toolbar; the old title is kept for back navigation.
 */
public class TitleChangedEvent {
    public final String title;

    public TitleChangedEvent(String title) {
        this.title = title;
    }
}
