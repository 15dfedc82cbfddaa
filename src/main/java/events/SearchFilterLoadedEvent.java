package events;

/**
 * Posted once the categories used by the search filter are loaded.
 */
public class SearchFilterLoadedEvent {
}
