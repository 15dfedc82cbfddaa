/*
 * Analytics payload with a search term and its result count, both stored as given; a null count is
 * omitted from the JSON.
 */
package app.analytics.payload;

import com.google.gson.annotations.SerializedName;

public class SearchPayload extends BasePayload {
    @SerializedName("search_query")
    private String searchQuery;

    @SerializedName("search_results")
    private Integer searchResults;

    public SearchPayload(String searchTerm, Integer results)
    {
        this.searchQuery = searchTerm;
        this.searchResults = results;
    }
}
