/*
 * A serializable filter description; values starts as an empty list, so the parsers append to it
 * without creating one.
 */
package filters;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter of a product list: its id ("filter.v.price", "filter.p.vendor" ...), title, kind (LIST,
 * PRICE_RANGE, BOOLEAN, HIERARCHY, RATING, COLOR) and the values it offers.
 */
public class Filter implements Serializable {
    public String id;
    public String label;
    public String type;
    public ArrayList<FilterValue> values = new ArrayList<>();
}
