/*
 * A mutable event; suggestion is null until the poster sets it.
 */
package g9;

/**
 * A search that found nothing offers suggestion as the text to search instead; an empty one
 * means there is none.
 */
public class SearchSuggestionEvent {
    public String suggestion;
}
