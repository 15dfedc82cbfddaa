package events;

/**
 * Posted after the search filter's category list has been loaded and sorted.
 */
public class CategoriesLoadedEvent {
}
