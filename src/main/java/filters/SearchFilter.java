/*
 * Built by FilterUtils.toSearchFilters from a chosen filter; exactRating is not set there, so it
 * keeps false.
 */
package filters;

import java.io.Serializable;

/**
 * A filter as a search service takes it: the facet key and value ("price" values as "min:max"),
 * the facet type ("collection", "price", "review_ratings" ...) and, for a rating, whether only
 * the exact number of stars matches.
 */
public class SearchFilter implements Serializable {
    public String key;
    public String value;
    public String type;
    public boolean exactRating;
}
