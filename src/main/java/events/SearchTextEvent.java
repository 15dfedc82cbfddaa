/*
 * Carries a toolbar title that is fixed at construction; keepTitle starts true and is the one
 * field a poster can change afterwards.
 */
package events;

/**
 * Asks the main screen to show title in its toolbar (with a back button) for a pushed screen.
 * keepTitle keeps the text title, instead of the logo, when the user goes back to the root.
 */
public class SearchTextEvent {
    public final String title;
    public boolean keepTitle = true;

    public SearchTextEvent(String title) {
        this.title = title;
    }
}
