/*
 * Converts two shapes of filter data into the app's Filter and FilterValue objects. fromList walks
 * the shop's filter items, copying ids, labels and counts, and hands each value's input JSON to
 * readInput, which fills in the name and value a request sends back. fromJson walks a facets array
 * and sorts each facet into a price range, a rating or a list. It then builds either one min:max
 * value or one value per entry through readFacetValue, which recurses into nested entries. first
 * picks the first present, non-null field among several names, so one parser can serve services
 * that name the same field differently.
 */
package filter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import filters.Filter;
import filters.FilterValue;
import storefront.ShopifyModels;

/**
 * Turns the filters of a product list answer into Filter objects: the shop's own filters
 * (productFilters of a search or collection) or the facets of a search service answer
 * (SearchSpring "facets", Boost Commerce "filter.options", Searchanise "facets" with buckets).
 */
public final class FilterParser {

    private FilterParser() {
    }

    /**
     * The shop's filters. Each value's input (the ProductFilter it stands for, as JSON) gives the
     * option or metafield name and the value to send.
     */
    public static ArrayList<Filter> fromList(List items) {
        ArrayList<Filter> filters = new ArrayList<>();
        // A null list gives an empty, mutable list rather than null, so callers can iterate
        // without a check.
        if (items == null) {
            return filters;
        }
        for (Object object : items) {
            // The list is raw, so every element has to be a ShopifyModels.FilterItem or this cast
            // throws ClassCastException.
            ShopifyModels.FilterItem item = (ShopifyModels.FilterItem) object;
            Filter filter = new Filter();
            // This is the id's value, or null when the item has no id; the same string is later
            // copied into each value's key.
            filter.id = item.getId() != null ? item.getId().value : null;
            filter.label = item.getLabel();
            filter.type = item.getType();
            if (item.getValues() != null) {
                for (ShopifyModels.FilterValue source : item.getValues()) {
                    FilterValue value = new FilterValue();
                    value.id = source.getId() != null ? source.getId().value : null;
                    value.label = source.getLabel();
                    // A missing count reads as 0 instead of failing on unboxing a null Integer.
                    value.count = source.getCount() != null ? source.getCount() : 0;
                    // Each value keeps the key of the filter it belongs to, so a chosen value
                    // alone is enough to build a request filter later.
                    value.key = filter.id;
                    // readInput has to run after the label is set, because its first step copies
                    // the label into value.
                    readInput(value, source.getInput());
                    filter.values.add(value);
                }
            }
            filters.add(filter);
        }
        return filters;
    }

    /**
     * {"variantOption":{"name":"Color","value":"Red"}}, {"productVendor":"Acme"},
     * {"price":{"min":10,"max":50}}, {"productMetafield":{"namespace":"custom","key":"k","value":"v"}} ...
     */
    public static void readInput(FilterValue value, String input) {
        // The label is the fallback value: it stays when input is null or unparsable or has none
        // of the keys below, and name then stays null.
        value.value = value.label;
        if (input == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(input);
            // The keys are tested in this order and only the first match is read, so an input
            // carrying several keys uses the earliest branch.
            if (json.has("variantOption")) {
                JSONObject option = json.getJSONObject("variantOption");
                value.name = option.optString("name");
                value.value = option.optString("value");
            } else if (json.has("productMetafield") || json.has("variantMetafield")) {
                // productMetafield wins when both metafield keys are present; only key and value
                // are kept here, not the namespace.
                JSONObject metafield = json.has("productMetafield") ? json.getJSONObject("productMetafield") : json.getJSONObject("variantMetafield");
                value.name = metafield.optString("key");
                value.value = metafield.optString("value");
            } else if (json.has("price")) {
                JSONObject price = json.getJSONObject("price");
                value.name = "price";
                // optDouble gives doubles, so the range is written with decimals: min 10 and max
                // 50 give "10.0:50.0", and a missing bound becomes 0.0.
                value.value = price.optDouble("min", 0) + ":" + price.optDouble("max", 0);
            } else if (json.has("available")) {
                value.name = "available";
                // A value that is neither a boolean nor its text makes getBoolean throw, and the
                // catch below then keeps the label.
                value.value = String.valueOf(json.getBoolean("available"));
            } else if (json.has("productVendor")) {
                value.name = "vendor";
                value.value = json.getString("productVendor");
            } else if (json.has("productType")) {
                value.name = "product_type";
                value.value = json.getString("productType");
            } else if (json.has("tag")) {
                value.name = "tag";
                value.value = json.getString("tag");
            }
        } catch (Exception e) {
            // an unreadable input keeps the label as the value
        }
    }

    /**
     * The facets of a search service answer. A value's key is the facet's field and its name the
     * facet's kind, which the service wants back with the value.
     */
    public static ArrayList<Filter> fromJson(JSONObject response) {
        // As in fromList, missing input gives an empty list, never null.
        ArrayList<Filter> filters = new ArrayList<>();
        if (response == null) {
            return filters;
        }
        // The facets array is tried first, and filter.options is read only when facets is absent,
        // so an answer carrying both uses facets.
        JSONArray facets = response.optJSONArray("facets");
        if (facets == null && response.optJSONObject("filter") != null) {
            facets = response.optJSONObject("filter").optJSONArray("options");
        }
        if (facets == null) {
            return filters;
        }
        for (int i = 0; i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            // Entries that are not objects are skipped without ending the loop.
            if (facet == null) {
                continue;
            }
            Filter filter = new Filter();
            // first returns null when none of the names is present, so filter.id can be null; the
            // rating test below guards against that.
            filter.id = first(facet, "field", "filterOptionId", "attribute");
            filter.label = first(facet, "label", "title", "attribute");
            // kind may be null, which the equalsIgnoreCase calls below tolerate because they are
            // made on the literals.
            String kind = first(facet, "type", "displayType", "filterType");
            // A facet counts as a range when its kind says slider or range, or when its shape says
            // so: a range array, or a values object holding max. For example,
            // {"field":"price","values":{"min":5,"max":80}} is a range even with no type.
            boolean range = "slider".equalsIgnoreCase(kind) || "range".equalsIgnoreCase(kind)
                    || facet.has("range") || (facet.optJSONObject("values") != null && facet.optJSONObject("values").has("max"));
            // Rating rests only on the id containing "rating", and it is tested after range, so a
            // rating facet shaped as a slider is still a range.
            boolean rating = filter.id != null && filter.id.contains("rating");
            filter.type = range ? "PRICE_RANGE" : rating ? "RATING" : "LIST";
            // valueKind becomes every value's name; list facets pass on the service's own kind
            // string, which may be null.
            String valueKind = range ? "price" : rating ? "review_ratings" : kind;
            if (range) {
                double min;
                double max;
                JSONArray bounds = facet.optJSONArray("range");
                JSONObject minMax = facet.optJSONObject("values");
                // The bounds come from the first shape present: a two-element range array, then a
                // min/max object, then the spread of the buckets.
                if (bounds != null && bounds.length() > 1) {
                    min = bounds.optDouble(0, 0);
                    max = bounds.optDouble(1, 0);
                } else if (minMax != null) {
                    min = minMax.optDouble("min", 0);
                    max = minMax.optDouble("max", 0);
                } else {
                    JSONArray buckets = facet.optJSONArray("buckets");
                    // min starts at MAX_VALUE so that the first bucket's from replaces it. For
                    // example, buckets 0 to 25 and 25 to 100 give "0.0:100.0".
                    min = Double.MAX_VALUE;
                    max = 0;
                    for (int b = 0; buckets != null && b < buckets.length(); b++) {
                        JSONObject bucket = buckets.optJSONObject(b);
                        min = Math.min(min, bucket.optDouble("from", 0));
                        max = Math.max(max, bucket.optDouble("to", 0));
                    }
                    // When there are no buckets, min is never lowered; resetting it to 0 makes the
                    // value read "0.0:0.0" instead of a huge number.
                    if (min == Double.MAX_VALUE) {
                        min = 0;
                    }
                }
                // A range facet always yields exactly one value, labelled with the facet's label
                // and holding "min:max".
                FilterValue value = new FilterValue();
                value.key = filter.id;
                value.name = valueKind;
                value.label = filter.label;
                value.value = min + ":" + max;
                filter.values.add(value);
            } else {
                // A values array is preferred over buckets; when there is neither, the filter is
                // still added, with no values.
                JSONArray values = facet.optJSONArray("values");
                if (values == null) {
                    values = facet.optJSONArray("buckets");
                }
                for (int v = 0; values != null && v < values.length(); v++) {
                    // Each entry is read with the facet's field as its key and valueKind as its
                    // name.
                    filter.values.add(readFacetValue(values.optJSONObject(v), filter.id, valueKind));
                }
            }
            filters.add(filter);
        }
        return filters;
    }

    public static FilterValue readFacetValue(JSONObject source, String key, String kind) {
        FilterValue value = new FilterValue();
        value.key = key;
        value.name = kind;
        // value falls back to the entry's key, which covers bucket-style entries that hold key and
        // doc_count instead of value and count.
        value.value = first(source, "value", "key");
        // The label tries title and key before the raw value, so an entry holding only a key shows
        // that key.
        value.label = first(source, "label", "title", "key", "value");
        // count is preferred, then doc_count, then 0.
        value.count = source.optInt("count", source.optInt("doc_count", 0));
        // The id joins key and value with a dot, so field brand and value Acme give "brand.Acme";
        // a null part is written as "null".
        value.id = key + "." + value.value;
        // Nested values (a category under its parent) stay under their parent.
        JSONArray children = source.optJSONArray("values");
        if (children == null) {
            children = source.optJSONArray("children");
        }
        // Each child gets the parent's key and kind, and the recursion goes as deep as the nesting
        // does.
        for (int c = 0; children != null && c < children.length(); c++) {
            value.children.add(readFacetValue(children.optJSONObject(c), key, kind));
        }
        return value;
    }

    /**
     * Returns the first name that is present and not JSON null, as text through optString, so
     * numbers and booleans become their text; an empty string counts as present, and null comes
     * back when no name matches.
     */
    public static String first(JSONObject json, String... names) {
        for (String name : names) {
            if (json.has(name) && !json.isNull(name)) {
                return json.optString(name);
            }
        }
        return null;
    }
}
