package events;

/**
 * Asks the search filter screen to refresh its lists.
 */
public class SearchFilterRefreshEvent {
}
