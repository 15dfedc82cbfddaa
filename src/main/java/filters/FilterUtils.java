/*
 * Reads search service answers and converts chosen filters for outgoing requests. parseProducts,
 * parsePaging, hasNextPage and parseCategories each try the field names of several services in
 * turn and consult the local Realm store. There, stored products replace parsed ones, the shop's
 * page size supplies paging when the answer has none, and facet values are matched to stored
 * collections. buildFilterItems flattens a hierarchy filter into rows, while toRequestFilters and
 * toSearchFilters map the app's chosen filter items to the two request shapes.
 */
package filters;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.LocalDataStore;
import analytics.ShopUtils;
import filter.FilterParser;
import io.realm.Realm;
import model.Category;
import model.Product;

/**
 * Reading a search service answer (products, paging, the collections it can be narrowed to) and
 * turning the chosen filters into what the shop or the search service takes.
 */
public final class FilterUtils {

    private FilterUtils() {
    }

    /**
     * Result of parsePaging; a null answer leaves total at 0 and hasNext false.
     */
    public static class Paging {
        public int total;
        public boolean hasNext;
    }

    /**
     * The products of the answer (SearchSpring "results", Boost Commerce "products", Searchanise
     * "items"); a product the app has stored is used as stored. Null when the answer has no
     * product list.
     */
    public static ArrayList<Product> parseProducts(JSONObject response) {
        if (response == null) {
            return null;
        }
        // The arrays are tried in a fixed order, so an answer holding several uses results first.
        JSONArray items = response.optJSONArray("results");
        if (items == null) {
            items = response.optJSONArray("products");
        }
        if (items == null) {
            items = response.optJSONArray("items");
        }
        if (items == null) {
            return null;
        }
        ArrayList<Product> products = new ArrayList<>();
        // One default Realm instance serves every lookup in the loop.
        Realm realm = Realm.getDefaultInstance();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // uid wins over product_id and id; entries with none of them, or an empty one, are
            // skipped.
            String id = first(item, "uid", "product_id", "id");
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // The service's id is turned into the shop's global id, so a stored product is found
            // under the key the app uses.
            String productId = ShopUtils.toProductGid(id);
            Product stored = LocalDataStore.findProduct(realm, productId);
            // A stored product is added as it is, and none of the answer's fields are copied onto
            // it.
            if (stored != null) {
                products.add(stored);
                continue;
            }
            Product product = new Product();
            product.setId(productId);
            product.setTitle(first(item, "name", "title"));
            // handle stays null when absent, because optString is given null as its fallback.
            product.setHandle(item.optString("handle", null));
            product.setVendor(first(item, "vendor", "brand"));
            // Prices are set only when present, so a missing price leaves the new product's
            // default.
            String price = first(item, "price", "price_min");
            if (!TextUtils.isEmpty(price)) {
                product.setPrice(ShopUtils.parseAmount(price));
            }
            String comparePrice = first(item, "msrp", "compare_at_price_min", "list_price");
            if (!TextUtils.isEmpty(comparePrice)) {
                product.setCompareAtPrice(ShopUtils.parseAmount(comparePrice));
            }
            product.setImageUrl(imageOf(item));
            products.add(product);
        }
        return products;
    }

    /**
     * Tries a flat image field first, then the first entry of images_info, then one entry of an
     * images map, and returns null when none gives a url.
     */
    public static String imageOf(JSONObject item) {
        String image = first(item, "imageUrl", "thumbnailImageUrl", "image_link");
        if (!TextUtils.isEmpty(image)) {
            return image;
        }
        JSONArray images = item.optJSONArray("images_info");
        if (images != null && images.length() > 0 && images.optJSONObject(0) != null) {
            return images.optJSONObject(0).optString("src", null);
        }
        JSONObject imageMap = item.optJSONObject("images");
        if (imageMap != null && imageMap.keys().hasNext()) {
            // keys() is called again here, so next() reads from a fresh iterator and returns the
            // map's first key.
            return imageMap.optString(imageMap.keys().next(), null);
        }
        return null;
    }

    /**
     * The paging of the answer for the page asked for (zero-based): SearchSpring "pagination",
     * Searchanise "totalItems"/"startIndex", otherwise Boost Commerce "total_product" with the
     * shop's page size.
     */
    public static Paging parsePaging(JSONObject response, int page) {
        // A null answer gives an empty Paging with total 0 and no next page.
        Paging paging = new Paging();
        if (response == null) {
            return paging;
        }
        JSONObject pagination = response.optJSONObject("pagination");
        if (pagination != null) {
            paging.total = pagination.optInt("totalResults");
            // currentPage is compared with totalPages: page 2 of 3 has a next page, while page 3
            // of 3 does not.
            paging.hasNext = pagination.optInt("currentPage") < pagination.optInt("totalPages");
        } else if (response.has("totalItems")) {
            paging.total = response.optInt("totalItems");
            // A next page exists when the items up to the end of this page fall short of the
            // total: start 20, with 20 per page and a total of 45, gives 40 < 45, so true.
            paging.hasNext = response.optInt("startIndex") + response.optInt("itemsPerPage") < paging.total;
        } else {
            paging.total = response.optInt("total_product");
            // The shop settings supply the page size for answers that report only a total, with
            // page counted from zero; page 1, size 24 and total 50 give 48 < 50, so true.
            int pageSize = LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getPageSize();
            paging.hasNext = (page + 1) * pageSize < paging.total;
        }
        return paging;
    }

    /**
     * Whether the answer says another page follows.
     */
    public static boolean hasNextPage(JSONObject response) {
        if (response == null) {
            return false;
        }
        JSONObject pagination = response.optJSONObject("pagination");
        if (pagination != null) {
            // A nextPage of 0, or none, means there is no next page.
            return pagination.optInt("nextPage") > 0;
        }
        // has_next_page wins, and hasNextPage is read only as the default when has_next_page is
        // missing.
        return response.optBoolean("has_next_page", response.optBoolean("hasNextPage", false));
    }

    /**
     * The stored collections the answer's collection facet offers.
     */
    public static List<Category> parseCategories(JSONObject response) {
        List<Category> categories = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (Filter filter : FilterParser.fromJson(response)) {
            // Only facets whose id contains "collection", in any case, are read; all other facets
            // are passed over.
            if (filter.id == null || !filter.id.toLowerCase().contains("collection")) {
                continue;
            }
            for (FilterValue value : filter.values) {
                // A value is looked up first as a collection id and then as a handle, so either
                // form from the service matches.
                Category category = LocalDataStore.findCategoryById(realm, ShopUtils.toCollectionGid(value.value));
                if (category == null) {
                    category = LocalDataStore.findCategoryByHandle(realm, value.value);
                }
                // The contains check keeps each collection once even when several values point to
                // it; it relies on how Category compares.
                if (category != null && !categories.contains(category)) {
                    categories.add(category);
                }
            }
        }
        return categories;
    }

    /**
     * The rows of a hierarchy filter: its top values, and under each value on the chosen path
     * its children, one level further in. A row is marked when its value is applied.
     */
    public static ArrayList<FilterValue> buildFilterItems(Filter filter, List<String> selectedValues, Set<String> activeValues) {
        ArrayList<FilterValue> rows = new ArrayList<>();
        // A null filter gives no rows.
        if (filter != null) {
            addRows(rows, filter.values, 0, selectedValues, activeValues);
        }
        return rows;
    }

    private static void addRows(ArrayList<FilterValue> rows, List<FilterValue> values, int depth, List<String> selectedValues, Set<String> activeValues) {
        for (FilterValue value : values) {
            // depth and selected are written onto the filter's own values, so a later build
            // overwrites the marks left by an earlier one.
            value.depth = depth;
            // selected follows activeValues, the applied values, while expansion below follows
            // selectedValues, the chosen path; the two sets can differ.
            value.selected = activeValues.contains(value.value);
            rows.add(value);
            // Children come right after their parent, so the rows read top-down like a tree: with
            // A chosen and having children A1 and A2, the rows are A(0), A1(1), A2(1), B(0).
            if (selectedValues.contains(value.value) && !value.children.isEmpty()) {
                addRows(rows, value.children, depth + 1, selectedValues, activeValues);
            }
        }
    }

    /**
     * The values of the applied filters.
     */
    public static Set<String> collectValues(List<app.models.FilterItem> filters) {
        // A set, so a value applied under two keys appears once.
        Set<String> values = new HashSet<>();
        for (app.models.FilterItem item : filters) {
            values.add(item.value);
        }
        return values;
    }

    /**
     * The chosen filters as the shop's product requests take them; a metafield's namespace is
     * read from its key (filter.p.m.namespace.key).
     */
    public static ArrayList<FilterItem> toRequestFilters(List<app.models.FilterItem> filters) {
        ArrayList<FilterItem> items = new ArrayList<>();
        // A null list gives an empty list.
        if (filters == null) {
            return items;
        }
        for (app.models.FilterItem source : filters) {
            FilterItem item = new FilterItem();
            // k, h and i are copied straight from key, value and name; only metafield keys replace
            // i below.
            item.k = source.key;
            item.h = source.value;
            item.i = source.name;
            // The product and variant metafield prefixes have the same length, so cutting by the
            // product prefix works for both.
            if (source.key != null && (source.key.startsWith("filter.p.m.") || source.key.startsWith("filter.v.m."))) {
                // For example, filter.p.m.custom.material leaves custom.material, which splits
                // into namespace custom and name material; a key with no dot after the prefix
                // keeps the item's own name and no namespace.
                String[] parts = source.key.substring("filter.p.m.".length()).split("\\.");
                if (parts.length > 1) {
                    item.l = parts[0];
                    item.i = parts[1];
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * The chosen filters as the search services take them; the item's name is the facet kind.
     */
    public static ArrayList<SearchFilter> toSearchFilters(List<app.models.FilterItem> filters) {
        ArrayList<SearchFilter> items = new ArrayList<>();
        if (filters == null) {
            return items;
        }
        for (app.models.FilterItem source : filters) {
            SearchFilter item = new SearchFilter();
            item.key = source.key;
            item.value = source.value;
            // The item's name, which the parsers set to the facet kind, becomes the search
            // filter's type; exactRating keeps its false default.
            item.type = source.name;
            items.add(item);
        }
        return items;
    }

    /**
     * The same lookup as FilterParser.first: the first present, non-null name as text, or null.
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
