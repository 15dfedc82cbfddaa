/*
 * Holds one public list field that starts null; receivers read it directly.
 */
package searchevents;

import java.util.List;

/**
 * Carries the search-as-you-type suggestions for the search screen; null clears them.
 */
public class SearchSuggestionEvent {
    public List<String> suggestions;
}
