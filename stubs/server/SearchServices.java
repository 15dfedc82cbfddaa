// Stands for the search services that the app asks when the shop's backend turns one on:
// Searchspring (api.searchspring.net search and autocomplete, suggest.searchspring.net suggest),
// Boost Commerce (services.mybcapps.com bc-sf-filter filter, search and suggest) and Searchanise
// (searchserverapi.com getwidgets). Each finds the sample shop's products for the request's words,
// narrows them by the collection and the filters the request carries, sorts and pages them, and
// answers with them and with the facets and suggestions of what it found, in its own format.
package server;

import static server.SampleShop.dec;
import static server.SampleShop.obj;
import static server.SampleShop.objects;
import static server.SampleShop.str;
import static server.SampleShop.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Each endpoint method first checks its path and its site, shop domain or API key, throwing
 * BackendServer.Failure with 404, 400 or 401, then turns its own parameter dialect into a map from
 * filter name to accepted values. That map goes through find, where fieldOf gives every spelling
 * one field name, a product must meet every filter, and it meets a filter if holds is true for any
 * one of that filter's values. The results then pass through sort and are cut to the requested
 * page. Facets are computed over all the products found, not only the page shown, and suggestions
 * rank lowercased catalog phrases by how many products a search for them returns.
 */
final class SearchServices {

    private final SampleShop shop;
    // services-sample.json's "searchServices": the Searchspring sites and Searchanise keys served.
    private final JsonObject data;

    SearchServices(SampleShop shop, JsonObject data) {
        this.shop = shop;
        this.data = data.getAsJsonObject("searchServices");
    }

    /**
     * One facet of the products found: a list of values with their counts, or a price range.
     */
    private static final class Facet {
        final String field;
        final String label;
        // Each value with its label and count, in the order shown.
        final Map<String, String> labels = new LinkedHashMap<>();
        final Map<String, Integer> counts = new LinkedHashMap<>();
        BigDecimal min;
        BigDecimal max;

        Facet(String field, String label) {
            this.field = field;
            this.label = label;
        }

        boolean range() {
            return min != null;
        }

        void add(String value, String label) {
            labels.put(value, label);
            counts.merge(value, 1, Integer::sum);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Searchspring

    /**
     * search.json and autocomplete.json: siteId, q, bgfilter.collection_id, filter.<field>=value,
     * sort.<field>=asc|desc, page (from 1) and resultsPerPage.
     */
    Object searchspring(ServicesServer.Call call) {
        siteOf(call.param("siteId"));
        if (!call.path.equals("/api/search/search.json") && !call.path.equals("/api/search/autocomplete.json")) {
            throw new BackendServer.Failure(404, "No Searchspring endpoint " + call.path);
        }
        Map<String, List<String>> filters = new LinkedHashMap<>();
        String sortKey = null;
        boolean reverse = false;
        for (Map.Entry<String, List<String>> param : call.query.entrySet()) {
            if (param.getKey().startsWith("filter.")) {
                filters.put(param.getKey().substring("filter.".length()), param.getValue());
            } else if (param.getKey().startsWith("sort.")) {
                sortKey = param.getKey().substring("sort.".length());
                reverse = "desc".equalsIgnoreCase(param.getValue().get(0));
            }
        }
        List<JsonObject> found = sort(find(call.param("q"), call.param("bgfilter.collection_id"), filters), sortKey, reverse);
        int perPage = number(call.param("resultsPerPage"), 30);
        int page = Math.max(1, number(call.param("page"), 1));
        int pages = (found.size() + perPage - 1) / perPage;
        List<JsonObject> shown = found.subList(Math.min(found.size(), (page - 1) * perPage), Math.min(found.size(), page * perPage));

        JsonObject answer = new JsonObject();
        JsonObject pagination = new JsonObject();
        pagination.addProperty("totalResults", found.size());
        pagination.addProperty("begin", shown.isEmpty() ? 0 : (page - 1) * perPage + 1);
        pagination.addProperty("end", (page - 1) * perPage + shown.size());
        pagination.addProperty("currentPage", page);
        pagination.addProperty("totalPages", pages);
        pagination.addProperty("previousPage", page > 1 ? page - 1 : 0);
        pagination.addProperty("nextPage", page < pages ? page + 1 : 0);
        pagination.addProperty("perPage", perPage);
        answer.add("pagination", pagination);
        JsonArray results = new JsonArray();
        for (JsonObject product : shown) {
            JsonObject result = new JsonObject();
            result.addProperty("uid", String.valueOf(SampleShop.numericId(str(product, "id"))));
            result.addProperty("name", str(product, "title"));
            result.addProperty("handle", str(product, "handle"));
            result.addProperty("url", "/products/" + str(product, "handle"));
            result.addProperty("brand", str(product, "vendor"));
            result.addProperty("product_type", str(product, "productType"));
            result.addProperty("price", shop.minPrice(product).toPlainString());
            if (compareAt(product) != null) {
                result.addProperty("msrp", compareAt(product).toPlainString());
            }
            result.addProperty("imageUrl", image(product));
            result.addProperty("thumbnailImageUrl", image(product));
            results.add(result);
        }
        answer.add("results", results);
        JsonArray facets = new JsonArray();
        for (Facet facet : facets(found)) {
            JsonObject each = new JsonObject();
            each.addProperty("field", facet.field);
            each.addProperty("label", facet.label);
            if (facet.range()) {
                each.addProperty("type", "slider");
                JsonArray range = new JsonArray();
                range.add(facet.min);
                range.add(facet.max);
                each.add("range", range);
            } else {
                each.addProperty("type", "value");
                JsonArray values = new JsonArray();
                for (String value : facet.counts.keySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", "value");
                    item.addProperty("value", value);
                    item.addProperty("label", facet.labels.get(value));
                    item.addProperty("count", facet.counts.get(value));
                    item.addProperty("active", filters.getOrDefault(facet.field, new ArrayList<>()).contains(value));
                    values.add(item);
                }
                each.add("values", values);
            }
            facets.add(each);
        }
        answer.add("facets", facets);
        return answer;
    }

    /**
     * The suggest POST: {siteId, query, suggestionCount}; the best completion is "suggested", the
     * others "alternatives".
     */
    Object searchspringSuggest(ServicesServer.Call call) {
        if (!call.path.equals("/api/suggest/query")) {
            throw new BackendServer.Failure(404, "No Searchspring endpoint " + call.path);
        }
        JsonObject body = call.json();
        siteOf(str(body, "siteId"));
        String query = str(body, "query");
        List<String> suggestions = suggestions(query, body.has("suggestionCount") ? body.get("suggestionCount").getAsInt() : 4);
        JsonObject answer = new JsonObject();
        answer.addProperty("query", query);
        JsonArray alternatives = new JsonArray();
        for (String text : suggestions) {
            JsonObject item = new JsonObject();
            item.addProperty("text", text);
            if (!answer.has("suggested")) {
                item.addProperty("type", "completed");
                item.addProperty("source", "catalog");
                answer.add("suggested", item);
            } else {
                alternatives.add(item);
            }
        }
        answer.add("alternatives", alternatives);
        return answer;
    }

    private void siteOf(String siteId) {
        if (siteId == null || !strings(data, "searchspringSiteIds").contains(siteId)) {
            throw new BackendServer.Failure(400, "Unknown siteId " + siteId);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Boost Commerce

    /**
     * /bc-sf-filter/filter (a collection's products), /bc-sf-filter/search (a search) and
     * /bc-sf-filter/search/suggest, for the shop's own domains: collection_scope, q, the filters
     * (pf_<kind>_<field>=value), sort (price-ascending, title-descending, ...), page (from 1) and
     * limit; product_available=true leaves out what can't be bought.
     */
    Object boost(ServicesServer.Call call) {
        String domain = call.param("shop");
        if (!str(shop.shop, "myshopifyDomain").equals(domain) && !str(obj(shop.shop, "primaryDomain"), "host").equals(domain)) {
            throw new BackendServer.Failure(401, "Unknown shop " + call.param("shop"));
        }
        boolean suggest = call.path.equals("/bc-sf-filter/search/suggest");
        if (!suggest && !call.path.equals("/bc-sf-filter/filter") && !call.path.equals("/bc-sf-filter/search")) {
            throw new BackendServer.Failure(404, "No Boost Commerce endpoint " + call.path);
        }
        List<String> settings = List.of("shop", "q", "page", "limit", "sort", "collection_scope", "currency",
                "build_filter_tree", "product_available", "variant_available", "pf_r_review_ratings_show_exact_rating");
        Map<String, List<String>> filters = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> param : call.query.entrySet()) {
            if (!settings.contains(param.getKey())) {
                filters.put(param.getKey(), param.getValue());
            }
        }
        if ("true".equals(call.param("product_available"))) {
            filters.put("available", List.of("true"));
        }
        String sort = call.param("sort") == null ? "" : call.param("sort");
        List<JsonObject> found = sort(find(call.param("q"), call.param("collection_scope"), filters),
                sort.replaceAll("-(ascending|descending)$", ""), sort.endsWith("-descending"));
        int limit = number(call.param("limit"), suggest ? 4 : 24);
        int page = Math.max(1, number(call.param("page"), 1));
        JsonObject answer = new JsonObject();
        answer.addProperty("total_product", found.size());
        JsonArray products = new JsonArray();
        for (JsonObject product : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", SampleShop.numericId(str(product, "id")));
            item.addProperty("title", str(product, "title"));
            item.addProperty("handle", str(product, "handle"));
            item.addProperty("vendor", str(product, "vendor"));
            item.addProperty("product_type", str(product, "productType"));
            item.add("tags", product.get("tags"));
            item.addProperty("available", shop.productAvailable(product));
            item.addProperty("price_min", shop.minPrice(product));
            if (compareAt(product) != null) {
                item.addProperty("compare_at_price_min", compareAt(product));
            }
            JsonArray images = new JsonArray();
            if (image(product) != null) {
                JsonObject first = new JsonObject();
                first.addProperty("src", image(product));
                images.add(first);
            }
            item.add("images_info", images);
            products.add(item);
        }
        answer.add("products", products);
        if (suggest) {
            JsonArray suggestions = new JsonArray();
            suggestions(call.param("q"), 4).forEach(suggestions::add);
            answer.add("suggestions", suggestions);
            return answer;
        }
        answer.addProperty("event_type", call.path.endsWith("search") ? "search" : "filter");
        JsonArray options = new JsonArray();
        for (Facet facet : facets(found)) {
            JsonObject option = new JsonObject();
            String kind = facet.range() ? "p" : facet.field.equals("collection") ? "c" : facet.field.equals("vendor") ? "v"
                    : facet.field.equals("product_type") ? "pt" : facet.field.equals("tag") ? "t" : "opt";
            option.addProperty("filterOptionId", "pf_" + kind + "_" + facet.field);
            option.addProperty("label", facet.label);
            option.addProperty("filterType", facet.field);
            option.addProperty("displayType", facet.range() ? "range" : "list");
            if (facet.range()) {
                JsonObject values = new JsonObject();
                values.addProperty("min", facet.min);
                values.addProperty("max", facet.max);
                option.add("values", values);
            } else {
                JsonArray values = new JsonArray();
                for (String value : facet.counts.keySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("key", value);
                    item.addProperty("label", facet.labels.get(value));
                    item.addProperty("doc_count", facet.counts.get(value));
                    values.add(item);
                }
                option.add("values", values);
            }
            options.add(option);
        }
        JsonObject filter = new JsonObject();
        filter.add("options", options);
        answer.add("filter", filter);
        return answer;
    }

    // ---------------------------------------------------------------------------------------
    // Searchanise

    /**
     * getwidgets: apiKey, q, restrictBy[<field>]=a|b (a price as min,max), sortBy and sortOrder,
     * startIndex and maxResults; facets=true adds the facets, suggestions=true the suggestions
     * for q.
     */
    Object searchanise(ServicesServer.Call call) {
        if (!call.path.equals("/getwidgets")) {
            throw new BackendServer.Failure(404, "No Searchanise endpoint " + call.path);
        }
        if (!strings(data, "searchaniseApiKeys").contains(call.param("apiKey"))) {
            throw new BackendServer.Failure(401, "Unknown apiKey " + call.param("apiKey"));
        }
        Map<String, List<String>> filters = new LinkedHashMap<>();
        String collection = null;
        for (Map.Entry<String, List<String>> param : call.query.entrySet()) {
            if (param.getKey().startsWith("restrictBy[") && param.getKey().endsWith("]")) {
                String field = param.getKey().substring("restrictBy[".length(), param.getKey().length() - 1);
                if (field.equals("collections")) {
                    collection = param.getValue().get(0);
                } else {
                    for (String value : param.getValue()) {
                        filters.computeIfAbsent(field, key -> new ArrayList<>()).addAll(List.of(value.split("\\|")));
                    }
                }
            }
        }
        List<JsonObject> found = sort(find(call.param("q"), collection, filters), call.param("sortBy"), "desc".equalsIgnoreCase(call.param("sortOrder")));
        int maxResults = number(call.param("maxResults"), 10);
        int start = Math.max(0, number(call.param("startIndex"), 0));
        JsonObject answer = new JsonObject();
        answer.addProperty("totalItems", found.size());
        answer.addProperty("startIndex", start);
        answer.addProperty("itemsPerPage", maxResults);
        List<JsonObject> shown = found.subList(Math.min(found.size(), start), Math.min(found.size(), start + maxResults));
        answer.addProperty("currentItemCount", shown.size());
        JsonArray items = new JsonArray();
        for (JsonObject product : shown) {
            JsonObject item = new JsonObject();
            item.addProperty("product_id", String.valueOf(SampleShop.numericId(str(product, "id"))));
            item.addProperty("title", str(product, "title"));
            item.addProperty("link", "/products/" + str(product, "handle"));
            item.addProperty("vendor", str(product, "vendor"));
            item.addProperty("product_type", str(product, "productType"));
            item.addProperty("tags", String.join(", ", strings(product, "tags")));
            item.addProperty("price", shop.minPrice(product).toPlainString());
            if (compareAt(product) != null) {
                item.addProperty("list_price", compareAt(product).toPlainString());
            }
            item.addProperty("quantity", shop.totalInventory(product));
            item.addProperty("image_link", image(product));
            items.add(item);
        }
        answer.add("items", items);
        if ("true".equals(call.param("facets"))) {
            JsonArray facets = new JsonArray();
            for (Facet facet : facets(found)) {
                JsonObject each = new JsonObject();
                each.addProperty("attribute", facet.field.equals("collection") ? "collections" : facet.field);
                each.addProperty("title", facet.label);
                each.addProperty("type", facet.range() ? "slider" : "select");
                JsonArray buckets = new JsonArray();
                if (facet.range()) {
                    JsonObject bucket = new JsonObject();
                    bucket.addProperty("from", facet.min);
                    bucket.addProperty("to", facet.max);
                    bucket.addProperty("count", found.size());
                    buckets.add(bucket);
                } else {
                    for (String value : facet.counts.keySet()) {
                        JsonObject bucket = new JsonObject();
                        bucket.addProperty("value", value);
                        bucket.addProperty("title", facet.labels.get(value));
                        bucket.addProperty("count", facet.counts.get(value));
                        buckets.add(bucket);
                    }
                }
                each.add("buckets", buckets);
                facets.add(each);
            }
            answer.add("facets", facets);
        }
        if ("true".equals(call.param("suggestions"))) {
            JsonArray suggestions = new JsonArray();
            suggestions(call.param("q"), maxResults).forEach(suggestions::add);
            answer.add("suggestions", suggestions);
        }
        return answer;
    }

    // ---------------------------------------------------------------------------------------
    // Finding, narrowing and sorting

    /**
     * The products for the words (all of the shop's without any, best match first), in the
     * collection (its id, number or handle), with each filter holding for one of its values.
     */
    private List<JsonObject> find(String query, String collection, Map<String, List<String>> filters) {
        List<JsonObject> found = query == null || query.trim().isEmpty() ? new ArrayList<>(shop.products) : shop.searchProducts(query, null, false);
        if (collection != null && !collection.isEmpty()) {
            JsonObject scope = collection(collection);
            found.retainAll(scope == null ? new ArrayList<>() : shop.collectionProducts(scope));
        }
        for (Map.Entry<String, List<String>> filter : filters.entrySet()) {
            String field = fieldOf(filter.getKey());
            found.removeIf(product -> filter.getValue().stream().noneMatch(value -> holds(product, field, value)));
        }
        return found;
    }

    private JsonObject collection(String reference) {
        for (JsonObject collection : shop.collections) {
            String id = str(collection, "id");
            if (reference.equals(id) || reference.equals(str(collection, "handle"))
                    || reference.equals(String.valueOf(SampleShop.numericId(id)))) {
                return collection;
            }
        }
        return null;
    }

    /**
     * The product field a filter's name stands for, whichever way the service or the shop writes
     * it (filter.p.tag, pf_t_tag, tags; filter.v.option.color, pf_opt_color, color; ...).
     */
    private static String fieldOf(String name) {
        String field = name.toLowerCase(Locale.ROOT).replace("[]", "")
                .replaceFirst("^(filter\\.)+", "").replaceFirst("^[pv]\\.", "").replaceFirst("^option\\.", "")
                .replaceFirst("^pf_[a-z]+_", "");
        switch (field) {
            case "tags":
                return "tag";
            case "brand":
                return "vendor";
            case "type":
            case "producttype":
                return "product_type";
            case "collections":
            case "collection_id":
            case "collection_handle":
                return "collection";
            case "availability":
            case "stock_status":
                return "available";
            default:
                return field;
        }
    }

    private boolean holds(JsonObject product, String field, String value) {
        switch (field) {
            case "tag":
                return SampleShop.containsIgnoreCase(strings(product, "tags"), value);
            case "vendor":
                return value.equalsIgnoreCase(str(product, "vendor"));
            case "product_type":
                return value.equalsIgnoreCase(str(product, "productType"));
            case "collection":
                JsonObject collection = collection(value);
                return collection != null && shop.collectionProducts(collection).contains(product);
            case "available":
                boolean wanted = value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("In Stock");
                return shop.productAvailable(product) == wanted;
            case "price":
                // min:max, min,max or min-max; an open end is written empty
                String[] bounds = value.split(value.contains(":") ? ":" : value.contains(",") ? "," : "-", -1);
                BigDecimal price = shop.minPrice(product);
                return (bounds[0].isEmpty() || price.compareTo(new BigDecimal(bounds[0])) >= 0)
                        && (bounds.length < 2 || bounds[1].isEmpty() || price.compareTo(new BigDecimal(bounds[1])) <= 0);
            default:
                for (JsonObject variant : objects(product, "variants")) {
                    for (JsonObject option : objects(variant, "selectedOptions")) {
                        if (field.equals(optionField(str(option, "name"))) && value.equalsIgnoreCase(str(option, "value"))) {
                            return true;
                        }
                    }
                }
                return false;
        }
    }

    private static String optionField(String name) {
        return name.toLowerCase(Locale.ROOT).replace(' ', '-');
    }

    /**
     * In the order of a service's sort field (price, title or name, created, best selling);
     * relevance and unknown fields keep the order found.
     */
    private List<JsonObject> sort(List<JsonObject> list, String field, boolean reverse) {
        String key;
        switch (field == null ? "" : field.toLowerCase(Locale.ROOT)) {
            case "price":
                key = "PRICE";
                break;
            case "title":
            case "name":
                key = "TITLE";
                break;
            case "created":
            case "created_at":
            case "created_date":
                key = "CREATED_AT";
                break;
            case "best-selling":
            case "best_selling":
            case "sales_amount":
                key = "BEST_SELLING";
                break;
            default:
                return list;
        }
        return shop.sortProducts(list, key, reverse);
    }

    // ---------------------------------------------------------------------------------------
    // Facets and suggestions

    /**
     * The facets of the products found: collections, vendors, types, tags, each option, and the
     * price range; a list facet with no value is left out.
     */
    private List<Facet> facets(List<JsonObject> found) {
        Facet collections = new Facet("collection", "Collection");
        Facet vendors = new Facet("vendor", "Vendor");
        Facet types = new Facet("product_type", "Product type");
        Facet tags = new Facet("tag", "Tags");
        Map<String, Facet> options = new LinkedHashMap<>();
        Facet price = new Facet("price", "Price");
        for (JsonObject product : found) {
            for (JsonObject collection : shop.collectionsOf(product)) {
                collections.add(String.valueOf(SampleShop.numericId(str(collection, "id"))), str(collection, "title"));
            }
            vendors.add(str(product, "vendor"), str(product, "vendor"));
            types.add(str(product, "productType"), str(product, "productType"));
            for (String tag : strings(product, "tags")) {
                tags.add(tag, tag);
            }
            // Each option value counts once for a product, however many variants have it.
            Set<String> seen = new HashSet<>();
            for (JsonObject variant : objects(product, "variants")) {
                for (JsonObject option : objects(variant, "selectedOptions")) {
                    String name = str(option, "name");
                    if (!"Title".equals(name) && seen.add(name + "=" + str(option, "value"))) {
                        options.computeIfAbsent(optionField(name), key -> new Facet(key, name)).add(str(option, "value"), str(option, "value"));
                    }
                }
            }
            BigDecimal productPrice = shop.minPrice(product);
            price.min = price.min == null || productPrice.compareTo(price.min) < 0 ? productPrice : price.min;
            price.max = price.max == null || productPrice.compareTo(price.max) > 0 ? productPrice : price.max;
        }
        List<Facet> facets = new ArrayList<>();
        for (Facet facet : List.of(collections, vendors, types, tags)) {
            sortValues(facet);
            facets.add(facet);
        }
        facets.addAll(options.values());
        if (price.min != null) {
            price.min = price.min.setScale(0, RoundingMode.FLOOR);
            price.max = price.max.setScale(0, RoundingMode.CEILING);
            facets.add(price);
        }
        facets.removeIf(facet -> !facet.range() && facet.counts.isEmpty());
        return facets;
    }

    private static void sortValues(Facet facet) {
        Map<String, Integer> counts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        counts.putAll(facet.counts);
        facet.counts.clear();
        facet.counts.putAll(counts);
    }

    /**
     * Up to max completions of the typed words: the shop's product types, tags, titles and
     * vendors (lower case) with a word that starts with each typed word, those that find the most
     * products first.
     */
    private List<String> suggestions(String query, int max) {
        List<String> terms = SampleShop.words(query);
        Map<String, Integer> found = new LinkedHashMap<>();
        if (terms.isEmpty()) {
            return new ArrayList<>();
        }
        for (JsonObject product : shop.products) {
            List<String> phrases = new ArrayList<>();
            phrases.add(str(product, "productType"));
            phrases.addAll(strings(product, "tags"));
            phrases.add(str(product, "title"));
            phrases.add(str(product, "vendor"));
            for (String phrase : phrases) {
                String text = phrase.toLowerCase(Locale.ROOT);
                List<String> words = SampleShop.words(text);
                if (!found.containsKey(text) && terms.stream().allMatch(term -> SampleShop.prefixOf(term, words))) {
                    found.put(text, shop.searchProducts(text, null, false).size());
                }
            }
        }
        List<String> suggestions = new ArrayList<>(found.keySet());
        suggestions.sort((a, b) -> found.get(b) - found.get(a));
        return suggestions.size() > max ? suggestions.subList(0, max) : suggestions;
    }

    // ---------------------------------------------------------------------------------------
    // Products

    // The highest price the product was reduced from, or null when it is not reduced.
    private static BigDecimal compareAt(JsonObject product) {
        BigDecimal compare = null;
        for (JsonObject variant : objects(product, "variants")) {
            BigDecimal value = dec(variant, "compareAtPrice");
            if (value != null && value.compareTo(dec(variant, "price")) > 0 && (compare == null || value.compareTo(compare) > 0)) {
                compare = value;
            }
        }
        return compare;
    }

    private static String image(JsonObject product) {
        List<JsonObject> images = objects(product, "images");
        return images.isEmpty() ? null : str(images.get(0), "url");
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
