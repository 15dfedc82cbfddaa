/*
 * children starts empty; depth and selected are not set by the parsers, only by
 * FilterUtils.buildFilterItems for the rows it builds.
 */
package filters;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One value a filter can take: the text shown (label, with its product count), the filter key it
 * is sent under ("filter.v.option.color", "filter.p.vendor", ...), the option or metafield name
 * and the value itself ("Red", "10.0:50.0" for a price range). Values of a hierarchy keep their
 * child values.
 */
public class FilterValue implements Serializable {
    public String id;
    public String label;
    public String key;
    public String name;
    public String value;
    /**
     * Zero when the source gives no count.
     */
    public int count;
    public ArrayList<FilterValue> children = new ArrayList<>();
    // Where the value stands in a hierarchy list (0 at the top) and whether it is applied.
    public int depth;
    public boolean selected;
}
