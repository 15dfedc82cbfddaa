/*
 * Filled by FilterUtils.toRequestFilters, where l stays null unless the key names a metafield.
 */
package filters;

/**
 * A filter as sent with a product request: k the filter key ("filter.v.option.size",
 * "filter.p.m.custom.material" ...), h the value, i the option or metafield name and l the
 * metafield namespace.
 */
public class FilterItem {
    public String k;
    public String h;
    public String i;
    public String l;
}
