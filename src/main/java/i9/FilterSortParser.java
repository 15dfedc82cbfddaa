/*
 * Turns a service's sort options text into ProductOptions entries for the sort list, each marked
 * as paged.
 */
package i9;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import model.ProductOptions;

/**
 * The sort choices a search service offers with its filters, as the product list's sort list
 * shows them.
 */
public final class FilterSortParser {

    private FilterSortParser() {
    }

    /**
     * Reads a JSON array of the service's sort options, e.g.
     * [{"field":"ss_price","direction":"desc","label":"Price: High to Low"}]: the field is the
     * sort key sent back to the service and "desc" reverses it. Text that is not such an array
     * gives no choices.
     */
    public static ArrayList<ProductOptions> parseSortList(String sortData) {
        ArrayList<ProductOptions> sortList = new ArrayList<>();
        try {
            JSONArray options = new JSONArray(sortData);
            for (int i = 0; i < options.length(); i++) {
                // getJSONObject throws when an entry is not an object, and the catch then drops
                // the entries already read, so one bad entry gives no choices at all.
                JSONObject option = options.getJSONObject(i);
                ProductOptions sortOption = new ProductOptions();
                // The label goes into i; a missing label or field gives an empty string through
                // optString.
                sortOption.i = option.optString("label");
                sortOption.sortKey = option.optString("field");
                // Only the exact lowercase "desc" sets reverse; "DESC" or a missing direction
                // leaves it false.
                sortOption.reverse = "desc".equals(option.optString("direction"));
                sortOption.setPaged(true);
                sortList.add(sortOption);
            }
        } catch (JSONException e) {
            // Clearing means a failure part way through never returns some of the options.
            sortList.clear();
        }
        return sortList;
    }
}
