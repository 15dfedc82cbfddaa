// Stands for the shop behind the Storefront API: the sample shop's catalog, customers, orders
// and checkouts (read from sample-shop.json), and the rules the API applies to them: catalog
// queries, filters and sorting, search, sign-up and log-in, addresses, and checkouts whose lines,
// discount code, gift cards, shipping address and shipping line give their totals.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SampleShop {

    static final String GID = "gid://shopify/";
    // A customer access token works this long after it was made or renewed.
    private static final long TOKEN_DAYS = 30;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[1-9][0-9]{6,14}$");
    private static final Pattern US_ZIP = Pattern.compile("^[0-9]{5}(-[0-9]{4})?$");

    final JsonObject shop;
    final JsonObject localization;
    final List<JsonObject> products;
    final List<JsonObject> collections;
    final List<JsonObject> blogs;
    final List<JsonObject> pages;
    final List<JsonObject> customers;
    final List<JsonObject> discountCodes;
    final List<JsonObject> giftCards;
    final List<JsonObject> shippingZones;
    final JsonObject taxRates;
    // Catalog objects by id, and the product of each variant.
    private final Map<String, JsonObject> catalog = new HashMap<>();
    private final Map<String, JsonObject> productOfVariant = new HashMap<>();
    // Checkouts by id; customer access tokens by token.
    final Map<String, JsonObject> checkouts = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextNumber = 100000;

    private SampleShop(JsonObject data) {
        shop = data.getAsJsonObject("shop");
        localization = data.getAsJsonObject("localization");
        products = objects(data, "products");
        collections = objects(data, "collections");
        blogs = objects(data, "blogs");
        pages = objects(data, "pages");
        customers = objects(data, "customers");
        discountCodes = objects(data, "discountCodes");
        giftCards = objects(data, "giftCards");
        shippingZones = objects(data, "shippingZones");
        taxRates = data.getAsJsonObject("taxRates");
        for (JsonObject product : products) {
            catalog.put(str(product, "id"), product);
            for (JsonObject variant : objects(product, "variants")) {
                catalog.put(str(variant, "id"), variant);
                productOfVariant.put(str(variant, "id"), product);
            }
            for (JsonObject media : objects(product, "media")) {
                catalog.put(str(media, "id"), media);
            }
            for (JsonObject option : objects(product, "options")) {
                catalog.put(str(option, "id"), option);
            }
            for (JsonObject metafield : objects(product, "metafields")) {
                catalog.put(str(metafield, "id"), metafield);
            }
        }
        for (JsonObject collection : collections) {
            catalog.put(str(collection, "id"), collection);
        }
        for (JsonObject page : pages) {
            catalog.put(str(page, "id"), page);
        }
        for (JsonObject blog : blogs) {
            catalog.put(str(blog, "id"), blog);
            for (JsonObject article : objects(blog, "articles")) {
                catalog.put(str(article, "id"), article);
                article.addProperty("blogId", str(blog, "id"));
            }
        }
    }

    /**
     * The shop in the JSON file of this name, next to this class on the class path.
     */
    static SampleShop load(String resource) {
        return new SampleShop(readJson(resource).getAsJsonObject());
    }

    static JsonElement readJson(String resource) {
        try (InputStream in = SampleShop.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("Missing " + resource + " beside " + SampleShop.class.getName());
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // JSON access

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static BigDecimal dec(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : new BigDecimal(value.getAsString());
    }

    static int integer(JsonObject object, String key, int fallback) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    static boolean bool(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static JsonObject obj(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || !value.isJsonObject() ? null : value.getAsJsonObject();
    }

    static List<JsonObject> objects(JsonObject object, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement value = object == null ? null : object.get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    static List<String> strings(JsonObject object, String key) {
        List<String> list = new ArrayList<>();
        JsonElement value = object == null ? null : object.get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static BigDecimal round(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        StringBuilder hex = new StringBuilder();
        for (byte b : buffer) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String newId(String type) {
        return GID + type + "/" + (++nextNumber);
    }

    /**
     * The type part of a global id: "Product" for gid://shopify/Product/1.
     */
    static String typeOf(String id) {
        if (id == null || !id.startsWith(GID)) {
            return null;
        }
        int slash = id.indexOf('/', GID.length());
        return slash < 0 ? null : id.substring(GID.length(), slash);
    }

    // ---------------------------------------------------------------------------------------
    // Lookups

    /**
     * Any object with a global id: catalog objects, checkouts and their line items and gift
     * cards, customers' addresses and orders. Null for an unknown id.
     */
    JsonObject find(String id) {
        if (id == null) {
            return null;
        }
        JsonObject found = catalog.get(id);
        if (found != null) {
            return found;
        }
        JsonObject checkout = checkouts.get(id);
        if (checkout != null) {
            return checkout;
        }
        for (JsonObject each : checkouts.values()) {
            for (JsonObject line : objects(each, "lineItems")) {
                if (id.equals(str(line, "id"))) {
                    return line;
                }
            }
            for (JsonObject card : objects(each, "giftCards")) {
                if (id.equals(str(card, "id"))) {
                    return card;
                }
            }
            JsonObject payment = obj(each, "payment");
            if (payment != null && id.equals(str(payment, "id"))) {
                return payment;
            }
        }
        for (JsonObject customer : customers) {
            for (JsonObject address : objects(customer, "addresses")) {
                if (id.equals(str(address, "id"))) {
                    return address;
                }
            }
            for (JsonObject order : objects(customer, "orders")) {
                if (id.equals(str(order, "id"))) {
                    return order;
                }
            }
        }
        return null;
    }

    JsonObject productOf(JsonObject variant) {
        return productOfVariant.get(str(variant, "id"));
    }

    JsonObject variant(String id) {
        JsonObject variant = catalog.get(id);
        return variant != null && productOfVariant.containsKey(id) ? variant : null;
    }

    static JsonObject byHandle(List<JsonObject> list, String handle) {
        for (JsonObject each : list) {
            if (handle != null && handle.equals(str(each, "handle"))) {
                return each;
            }
        }
        return null;
    }

    JsonObject image(JsonObject product, String imageId) {
        for (JsonObject image : objects(product, "images")) {
            if (str(image, "id").equals(imageId)) {
                return image;
            }
        }
        return null;
    }

    JsonObject blogOf(JsonObject article) {
        return catalog.get(str(article, "blogId"));
    }

    // ---------------------------------------------------------------------------------------
    // Localization: countries, languages and currencies

    JsonObject country(String isoCode) {
        for (JsonObject country : objects(localization, "countries")) {
            if (str(country, "isoCode").equalsIgnoreCase(isoCode == null ? "" : isoCode)) {
                return country;
            }
        }
        return null;
    }

    JsonObject currency(String isoCode) {
        for (JsonObject currency : objects(localization, "currencies")) {
            if (str(currency, "isoCode").equals(isoCode)) {
                return currency;
            }
        }
        return null;
    }

    JsonObject language(String isoCode) {
        for (JsonObject language : objects(localization, "languages")) {
            if (str(language, "isoCode").equalsIgnoreCase(isoCode == null ? "" : isoCode)) {
                return language;
            }
        }
        return null;
    }

    String shopCurrency() {
        return str(shop, "currencyCode");
    }

    /**
     * An amount in the shop's currency, in another currency at the rate of the sample data,
     * rounded to cents.
     */
    BigDecimal convert(BigDecimal amount, String currency) {
        JsonObject to = currency(currency);
        BigDecimal rate = to == null ? BigDecimal.ONE : dec(to, "rate");
        return round(amount.multiply(rate));
    }

    /**
     * The ISO code of a country given by code or by its English or German name; null when none
     * matches.
     */
    static String countryCode(String country) {
        if (country == null || country.trim().isEmpty()) {
            return null;
        }
        String wanted = country.trim();
        for (String code : Locale.getISOCountries()) {
            Locale locale = new Locale("", code);
            if (code.equalsIgnoreCase(wanted)
                    || locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(wanted)
                    || locale.getDisplayCountry(Locale.GERMAN).equalsIgnoreCase(wanted)) {
                return code;
            }
        }
        return null;
    }

    static String countryName(String code) {
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }

    // ---------------------------------------------------------------------------------------
    // Catalog rules

    boolean available(JsonObject variant) {
        return integer(variant, "quantityAvailable", 0) > 0 || "CONTINUE".equals(str(variant, "inventoryPolicy"));
    }

    boolean productAvailable(JsonObject product) {
        for (JsonObject variant : objects(product, "variants")) {
            if (available(variant)) {
                return true;
            }
        }
        return false;
    }

    int totalInventory(JsonObject product) {
        int total = 0;
        for (JsonObject variant : objects(product, "variants")) {
            total += integer(variant, "quantityAvailable", 0);
        }
        return total;
    }

    BigDecimal minPrice(JsonObject product) {
        BigDecimal min = null;
        for (JsonObject variant : objects(product, "variants")) {
            BigDecimal price = dec(variant, "price");
            min = min == null || price.compareTo(min) < 0 ? price : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    static boolean priceReduced(JsonObject product) {
        for (JsonObject variant : objects(product, "variants")) {
            BigDecimal compare = dec(variant, "compareAtPrice");
            if (compare != null && compare.compareTo(dec(variant, "price")) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The products of a collection in its own order: the listed ones for a manual collection,
     * the matching ones for a collection of rules (all rules must hold).
     */
    List<JsonObject> collectionProducts(JsonObject collection) {
        List<JsonObject> list = new ArrayList<>();
        if (collection.has("productIds")) {
            for (String id : strings(collection, "productIds")) {
                JsonObject product = catalog.get(id);
                if (product != null) {
                    list.add(product);
                }
            }
        } else {
            for (JsonObject product : products) {
                boolean matches = true;
                for (JsonObject rule : objects(collection, "rules")) {
                    matches &= ruleHolds(rule, product);
                }
                if (matches) {
                    list.add(product);
                }
            }
        }
        String order = str(collection, "sortOrder");
        return "MANUAL".equals(order) ? list : sortBySortOrder(list, order);
    }

    private boolean ruleHolds(JsonObject rule, JsonObject product) {
        String condition = str(rule, "condition");
        switch (str(rule, "column")) {
            case "TAG":
                return containsIgnoreCase(strings(product, "tags"), condition);
            case "TYPE":
                return condition.equalsIgnoreCase(str(product, "productType"));
            case "VENDOR":
                return condition.equalsIgnoreCase(str(product, "vendor"));
            case "IS_PRICE_REDUCED":
                return priceReduced(product) == Boolean.parseBoolean(condition);
            default:
                return false;
        }
    }

    private List<JsonObject> sortBySortOrder(List<JsonObject> list, String order) {
        switch (order == null ? "" : order) {
            case "BEST_SELLING":
                return sortProducts(list, "BEST_SELLING", false);
            case "CREATED_DESC":
                return sortProducts(list, "CREATED_AT", true);
            case "CREATED":
                return sortProducts(list, "CREATED_AT", false);
            case "PRICE_ASC":
                return sortProducts(list, "PRICE", false);
            case "PRICE_DESC":
                return sortProducts(list, "PRICE", true);
            case "ALPHA_ASC":
                return sortProducts(list, "TITLE", false);
            case "ALPHA_DESC":
                return sortProducts(list, "TITLE", true);
            default:
                return list;
        }
    }

    List<JsonObject> collectionsOf(JsonObject product) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject collection : collections) {
            if (collectionProducts(collection).contains(product)) {
                list.add(collection);
            }
        }
        return list;
    }

    /**
     * Products in the order of a ProductSortKeys or ProductCollectionSortKeys value; RELEVANCE,
     * MANUAL and COLLECTION_DEFAULT keep the given order.
     */
    List<JsonObject> sortProducts(List<JsonObject> list, String sortKey, boolean reverse) {
        Comparator<JsonObject> comparator;
        switch (sortKey == null ? "" : sortKey) {
            case "TITLE":
                comparator = Comparator.comparing(p -> str(p, "title").toLowerCase(Locale.ROOT));
                break;
            case "PRICE":
                comparator = Comparator.comparing(this::minPrice);
                break;
            case "BEST_SELLING":
                comparator = Comparator.comparing((JsonObject p) -> integer(p, "salesCount", 0)).reversed();
                break;
            case "CREATED_AT":
            case "CREATED":
                comparator = Comparator.comparing(p -> str(p, "createdAt"));
                break;
            case "UPDATED_AT":
                comparator = Comparator.comparing(p -> str(p, "updatedAt"));
                break;
            case "PRODUCT_TYPE":
                comparator = Comparator.comparing(p -> str(p, "productType"));
                break;
            case "VENDOR":
                comparator = Comparator.comparing(p -> str(p, "vendor"));
                break;
            case "ID":
                comparator = Comparator.comparing(p -> numericId(str(p, "id")));
                break;
            default:
                comparator = null;
        }
        List<JsonObject> sorted = new ArrayList<>(list);
        if (comparator != null) {
            sorted.sort(comparator);
        }
        if (reverse) {
            java.util.Collections.reverse(sorted);
        }
        return sorted;
    }

    static long numericId(String id) {
        Matcher matcher = Pattern.compile("([0-9]+)$").matcher(id == null ? "" : id);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : 0L;
    }

    /**
     * Hides or moves last the products that can't be bought, as SearchUnavailableProductsType
     * says (HIDE, LAST or SHOW).
     */
    List<JsonObject> unavailable(List<JsonObject> list, String mode) {
        if (mode == null || "SHOW".equals(mode)) {
            return list;
        }
        List<JsonObject> inStock = new ArrayList<>();
        List<JsonObject> soldOut = new ArrayList<>();
        for (JsonObject product : list) {
            (productAvailable(product) ? inStock : soldOut).add(product);
        }
        if ("LAST".equals(mode)) {
            inStock.addAll(soldOut);
        }
        return inStock;
    }

    // Words of a text, lower case, for matching search terms.
    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        if (text != null) {
            for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    static String stripHtml(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    // How well a product matches the search terms: 0 when a term matches no word of it; title
    // words count most, then type, vendor and tags, then variant titles, SKUs and barcodes.
    int score(JsonObject product, List<String> terms) {
        List<String> title = words(str(product, "title"));
        List<String> kind = words(str(product, "productType") + " " + str(product, "vendor") + " " + String.join(" ", strings(product, "tags")));
        StringBuilder variantText = new StringBuilder();
        for (JsonObject variant : objects(product, "variants")) {
            variantText.append(' ').append(str(variant, "sku")).append(' ').append(str(variant, "barcode"));
            for (JsonObject option : objects(variant, "selectedOptions")) {
                variantText.append(' ').append(str(option, "value"));
            }
        }
        List<String> rest = words(variantText + " " + stripHtml(str(product, "descriptionHtml")));
        int score = 0;
        for (String term : terms) {
            int best = prefixOf(term, title) ? 3 : prefixOf(term, kind) ? 2 : prefixOf(term, rest) ? 1 : 0;
            if (best == 0) {
                return 0;
            }
            score += best;
        }
        return score;
    }

    static boolean prefixOf(String term, List<String> words) {
        for (String word : words) {
            if (word.startsWith(term)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The products a search finds, best first (RELEVANCE), or by price.
     */
    List<JsonObject> searchProducts(String query, String sortKey, boolean reverse) {
        List<String> terms = words(query);
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Integer> scores = new HashMap<>();
        // A query with field terms (title:tee AND tag:summer, as the app joins them) picks its
        // products like a products(query:) argument; those all score the same.
        boolean fielded = query != null && Pattern.compile("[\\w.]+:").matcher(query).find();
        for (JsonObject product : fielded ? matchQuery(products, query) : products) {
            int score = fielded ? 1 : terms.isEmpty() ? 0 : score(product, terms);
            if (score > 0) {
                found.add(product);
                scores.put(product, score);
            }
        }
        if ("PRICE".equals(sortKey)) {
            return sortProducts(found, "PRICE", reverse);
        }
        found.sort(Comparator.comparing((JsonObject p) -> scores.get(p)).reversed()
                .thenComparing(Comparator.comparing((JsonObject p) -> integer(p, "salesCount", 0)).reversed()));
        if (reverse) {
            java.util.Collections.reverse(found);
        }
        return found;
    }

    /**
     * Articles or pages whose title or text has every term.
     */
    List<JsonObject> searchContent(List<JsonObject> list, String query, String textKey) {
        List<String> terms = words(query);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : list) {
            List<String> text = words(str(item, "title") + " " + stripHtml(str(item, textKey)) + " " + String.join(" ", strings(item, "tags")));
            boolean all = !terms.isEmpty();
            for (String term : terms) {
                all &= prefixOf(term, text);
            }
            if (all) {
                found.add(item);
            }
        }
        return found;
    }

    List<JsonObject> articles() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject blog : blogs) {
            list.addAll(objects(blog, "articles"));
        }
        return list;
    }

    /**
     * The products a products(query:) argument picks, in the search syntax of the API: terms
     * such as title:tee, tag:summer, product_type:Shoes, vendor:Stride, available_for_sale:true,
     * variants.price:<50 or created_at:>2023-01-01, a leading - to negate one, bare words that
     * must match the product, "AND" between terms, and "OR" between groups of terms.
     */
    List<JsonObject> matchQuery(List<JsonObject> list, String query) {
        if (query == null || query.trim().isEmpty()) {
            return list;
        }
        List<List<String>> groups = new ArrayList<>();
        List<String> group = new ArrayList<>();
        Matcher matcher = Pattern.compile("-?[\\w.]+:\\s*(\"[^\"]*\"|'[^']*'|[^\\s()]+)|\"[^\"]*\"|[^\\s()]+").matcher(query);
        while (matcher.find()) {
            String term = matcher.group();
            if (term.equals("OR")) {
                groups.add(group);
                group = new ArrayList<>();
            } else if (!term.equals("AND")) {
                group.add(term);
            }
        }
        groups.add(group);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : list) {
            for (List<String> terms : groups) {
                boolean all = !terms.isEmpty();
                for (String term : terms) {
                    all &= termHolds(product, term);
                }
                if (all) {
                    found.add(product);
                    break;
                }
            }
        }
        return found;
    }

    private boolean termHolds(JsonObject product, String term) {
        boolean negate = term.startsWith("-");
        if (negate) {
            term = term.substring(1);
        }
        int colon = term.indexOf(':');
        boolean holds;
        if (colon < 0) {
            holds = score(product, words(term.replace("\"", ""))) > 0;
        } else {
            String field = term.substring(0, colon).toLowerCase(Locale.ROOT);
            String value = term.substring(colon + 1).trim().replaceAll("^[\"']|[\"']$", "");
            holds = fieldHolds(product, field, value);
        }
        return negate != holds;
    }

    private boolean fieldHolds(JsonObject product, String field, String value) {
        boolean wildcard = value.endsWith("*");
        String text = wildcard ? value.substring(0, value.length() - 1).toLowerCase(Locale.ROOT) : value.toLowerCase(Locale.ROOT);
        switch (field) {
            case "title":
                return wildcard ? str(product, "title").toLowerCase(Locale.ROOT).startsWith(text)
                        : words(str(product, "title")).containsAll(words(text));
            case "tag":
                return containsIgnoreCase(strings(product, "tags"), value);
            case "product_type":
                return text.equals(str(product, "productType").toLowerCase(Locale.ROOT));
            case "vendor":
                return text.equals(str(product, "vendor").toLowerCase(Locale.ROOT));
            case "handle":
                return text.equals(str(product, "handle"));
            case "id":
                return value.equals(String.valueOf(numericId(str(product, "id"))));
            case "available_for_sale":
                return productAvailable(product) == Boolean.parseBoolean(value);
            case "variants.price":
                return compares(minPrice(product), value);
            case "created_at":
                return comparesText(str(product, "createdAt"), value);
            case "updated_at":
                return comparesText(str(product, "updatedAt"), value);
            default:
                return false;
        }
    }

    private static boolean compares(BigDecimal actual, String condition) {
        Matcher matcher = Pattern.compile("^(<=|>=|<|>)?(.*)$").matcher(condition);
        matcher.find();
        int cmp = actual.compareTo(new BigDecimal(matcher.group(2)));
        String op = matcher.group(1) == null ? "" : matcher.group(1);
        switch (op) {
            case "<":
                return cmp < 0;
            case "<=":
                return cmp <= 0;
            case ">":
                return cmp > 0;
            case ">=":
                return cmp >= 0;
            default:
                return cmp == 0;
        }
    }

    private static boolean comparesText(String actual, String condition) {
        Matcher matcher = Pattern.compile("^(<=|>=|<|>)?(.*)$").matcher(condition);
        matcher.find();
        String wanted = matcher.group(2);
        String prefix = actual.substring(0, Math.min(actual.length(), wanted.length()));
        int cmp = prefix.compareTo(wanted);
        String op = matcher.group(1) == null ? "" : matcher.group(1);
        switch (op) {
            case "<":
                return cmp < 0;
            case "<=":
                return cmp <= 0;
            case ">":
                return cmp > 0;
            case ">=":
                return cmp >= 0;
            default:
                return cmp == 0;
        }
    }

    static boolean containsIgnoreCase(List<String> values, String value) {
        for (String each : values) {
            if (each.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Product filters

    /**
     * The products that pass the ProductFilter inputs: filters of one kind (two sizes, say)
     * widen the choice, filters of different kinds narrow it. Prices are compared in the given
     * currency.
     */
    List<JsonObject> filter(List<JsonObject> list, List<Map<String, Object>> filters, String currency) {
        if (filters == null || filters.isEmpty()) {
            return list;
        }
        Map<String, List<Map<String, Object>>> byKind = new LinkedHashMap<>();
        for (Map<String, Object> filter : filters) {
            for (Map.Entry<String, Object> entry : filter.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                String kind = entry.getKey();
                if (kind.equals("variantOption")) {
                    kind += "." + String.valueOf(((Map<?, ?>) entry.getValue()).get("name")).toLowerCase(Locale.ROOT);
                }
                byKind.computeIfAbsent(kind, k -> new ArrayList<>()).add(filter);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : list) {
            boolean all = true;
            for (Map.Entry<String, List<Map<String, Object>>> kind : byKind.entrySet()) {
                boolean any = false;
                for (Map<String, Object> filter : kind.getValue()) {
                    any |= filterHolds(product, filter, kind.getKey().split("\\.")[0], currency);
                }
                all &= any;
            }
            if (all) {
                found.add(product);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private boolean filterHolds(JsonObject product, Map<String, Object> filter, String kind, String currency) {
        Object value = filter.get(kind);
        switch (kind) {
            case "available":
                return productAvailable(product) == (Boolean) value;
            case "price": {
                Map<String, Object> range = (Map<String, Object>) value;
                BigDecimal price = convert(minPrice(product), currency);
                Object min = range.get("min");
                Object max = range.get("max");
                return (min == null || price.compareTo(BigDecimal.valueOf(((Number) min).doubleValue())) >= 0)
                        && (max == null || price.compareTo(BigDecimal.valueOf(((Number) max).doubleValue())) <= 0);
            }
            case "productType":
                return String.valueOf(value).equalsIgnoreCase(str(product, "productType"));
            case "productVendor":
                return String.valueOf(value).equalsIgnoreCase(str(product, "vendor"));
            case "tag":
                return containsIgnoreCase(strings(product, "tags"), String.valueOf(value));
            case "variantOption": {
                Map<String, Object> option = (Map<String, Object>) value;
                for (JsonObject variant : objects(product, "variants")) {
                    for (JsonObject selected : objects(variant, "selectedOptions")) {
                        if (str(selected, "name").equalsIgnoreCase(String.valueOf(option.get("name")))
                                && str(selected, "value").equalsIgnoreCase(String.valueOf(option.get("value")))) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case "productMetafield":
                return metafieldMatches(objects(product, "metafields"), (Map<String, Object>) value);
            case "variantMetafield":
                for (JsonObject variant : objects(product, "variants")) {
                    if (metafieldMatches(objects(variant, "metafields"), (Map<String, Object>) value)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    private static boolean metafieldMatches(List<JsonObject> metafields, Map<String, Object> wanted) {
        for (JsonObject metafield : metafields) {
            if (str(metafield, "namespace").equals(wanted.get("namespace")) && str(metafield, "key").equals(wanted.get("key"))
                    && str(metafield, "value").equals(wanted.get("value"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The filters that can narrow a list of products, with how many of them each value fits:
     * availability, price range, product type, vendor, tags and each variant option.
     */
    List<Map<String, Object>> filtersFor(List<JsonObject> list, String currency) {
        Gson gson = new Gson();
        List<Map<String, Object>> filters = new ArrayList<>();
        int inStock = 0;
        BigDecimal maxPrice = BigDecimal.ZERO;
        Map<String, Integer> types = new java.util.TreeMap<>();
        Map<String, Integer> vendors = new java.util.TreeMap<>();
        Map<String, Integer> tags = new java.util.TreeMap<>();
        Map<String, Map<String, Integer>> options = new LinkedHashMap<>();
        for (JsonObject product : list) {
            inStock += productAvailable(product) ? 1 : 0;
            for (JsonObject variant : objects(product, "variants")) {
                maxPrice = maxPrice.max(convert(dec(variant, "price"), currency));
            }
            types.merge(str(product, "productType"), 1, Integer::sum);
            vendors.merge(str(product, "vendor"), 1, Integer::sum);
            for (String tag : strings(product, "tags")) {
                tags.merge(tag, 1, Integer::sum);
            }
            Map<String, Set<String>> seen = new LinkedHashMap<>();
            for (JsonObject variant : objects(product, "variants")) {
                for (JsonObject selected : objects(variant, "selectedOptions")) {
                    if (!"Title".equals(str(selected, "name"))) {
                        seen.computeIfAbsent(str(selected, "name"), k -> new LinkedHashSet<>()).add(str(selected, "value"));
                    }
                }
            }
            for (Map.Entry<String, Set<String>> option : seen.entrySet()) {
                for (String value : option.getValue()) {
                    options.computeIfAbsent(option.getKey(), k -> new LinkedHashMap<>()).merge(value, 1, Integer::sum);
                }
            }
        }
        if (list.isEmpty()) {
            return filters;
        }
        List<Map<String, Object>> availability = new ArrayList<>();
        availability.add(filterValue("filter.v.availability.1", "In stock", inStock, gson.toJson(Map.of("available", true))));
        availability.add(filterValue("filter.v.availability.0", "Out of stock", list.size() - inStock, gson.toJson(Map.of("available", false))));
        filters.add(filter("filter.v.availability", "Availability", "LIST", availability));
        Map<String, Object> range = new LinkedHashMap<>();
        range.put("min", 0);
        range.put("max", maxPrice.setScale(0, RoundingMode.CEILING).intValue());
        filters.add(filter("filter.v.price", "Price", "PRICE_RANGE",
                List.of(filterValue("filter.v.price", "Price", 0, gson.toJson(Map.of("price", range))))));
        filters.add(countFilter("filter.p.product_type", "Product type", types, "productType", gson));
        filters.add(countFilter("filter.p.vendor", "Brand", vendors, "productVendor", gson));
        filters.add(countFilter("filter.p.tag", "Tags", tags, "tag", gson));
        for (Map.Entry<String, Map<String, Integer>> option : options.entrySet()) {
            String id = "filter.v.option." + option.getKey().toLowerCase(Locale.ROOT).replace(' ', '-');
            List<Map<String, Object>> values = new ArrayList<>();
            for (Map.Entry<String, Integer> value : option.getValue().entrySet()) {
                Map<String, Object> input = new LinkedHashMap<>();
                input.put("name", option.getKey());
                input.put("value", value.getKey());
                values.add(filterValue(id + "." + value.getKey().toLowerCase(Locale.ROOT).replace(' ', '-'), value.getKey(),
                        value.getValue(), gson.toJson(Map.of("variantOption", input))));
            }
            filters.add(filter(id, option.getKey(), "LIST", values));
        }
        return filters;
    }

    private static Map<String, Object> countFilter(String id, String label, Map<String, Integer> counts, String inputKey, Gson gson) {
        List<Map<String, Object>> values = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            values.add(filterValue(id + "." + entry.getKey().toLowerCase(Locale.ROOT).replace(' ', '-'), entry.getKey(),
                    entry.getValue(), gson.toJson(Map.of(inputKey, entry.getKey()))));
        }
        return filter(id, label, "LIST", values);
    }

    private static Map<String, Object> filter(String id, String label, String type, List<Map<String, Object>> values) {
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("id", id);
        filter.put("label", label);
        filter.put("type", type);
        filter.put("values", values);
        return filter;
    }

    private static Map<String, Object> filterValue(String id, String label, int count, String input) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("id", id);
        value.put("label", label);
        value.put("count", count);
        value.put("input", input);
        return value;
    }

    // ---------------------------------------------------------------------------------------
    // Customers

    /**
     * A problem with the input of a mutation: its error code, the path of the input field and
     * the message.
     */
    static final class Problem {
        final String code;
        final List<String> field;
        final String message;

        Problem(String code, List<String> field, String message) {
            this.code = code;
            this.field = field;
            this.message = message;
        }
    }

    static List<String> path(Object... parts) {
        List<String> path = new ArrayList<>();
        for (Object part : parts) {
            path.add(String.valueOf(part));
        }
        return path;
    }

    JsonObject customerByEmail(String email) {
        for (JsonObject customer : customers) {
            if (email != null && email.trim().equalsIgnoreCase(str(customer, "email"))) {
                return customer;
            }
        }
        return null;
    }

    /**
     * The customer a live access token belongs to; null for an unknown or expired token.
     */
    JsonObject customerByToken(String token) {
        JsonObject entry = token == null ? null : tokens.get(token);
        if (entry == null || Instant.parse(str(entry, "expiresAt")).isBefore(Instant.now())) {
            return null;
        }
        for (JsonObject customer : customers) {
            if (str(customer, "id").equals(str(entry, "customerId"))) {
                return customer;
            }
        }
        return null;
    }

    JsonObject accessToken(String token) {
        return tokens.get(token);
    }

    private JsonObject issueToken(JsonObject customer) {
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", randomHex(16));
        token.addProperty("expiresAt", Instant.now().plus(TOKEN_DAYS, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        token.addProperty("customerId", str(customer, "id"));
        tokens.put(str(token, "accessToken"), token);
        return token;
    }

    private List<Problem> checkEmail(String email, JsonObject self, List<String> field) {
        List<Problem> problems = new ArrayList<>();
        if (email == null || email.trim().isEmpty()) {
            problems.add(new Problem("BLANK", field, "Email can't be blank"));
        } else if (!EMAIL.matcher(email.trim()).matches()) {
            problems.add(new Problem("INVALID", field, "Email is invalid"));
        } else {
            JsonObject owner = customerByEmail(email);
            if (owner != null && owner != self) {
                problems.add(new Problem("TAKEN", field, "Email has already been taken"));
            }
        }
        return problems;
    }

    private static List<Problem> checkPassword(String password, List<String> field) {
        List<Problem> problems = new ArrayList<>();
        if (password.length() < 5) {
            problems.add(new Problem("TOO_SHORT", field, "Password is too short (minimum is 5 characters)"));
        } else if (password.length() > 40) {
            problems.add(new Problem("TOO_LONG", field, "Password is too long (maximum is 40 characters)"));
        } else if (!password.equals(password.trim())) {
            problems.add(new Problem("PASSWORD_STARTS_OR_ENDS_WITH_WHITESPACE", field, "Password cannot start or end with whitespace"));
        }
        return problems;
    }

    private List<Problem> checkPhone(String phone, JsonObject self, List<String> field) {
        List<Problem> problems = new ArrayList<>();
        if (phone == null || phone.isEmpty()) {
            return problems;
        }
        String digits = phone.replaceAll("[\\s()-]", "");
        if (!PHONE.matcher(digits).matches()) {
            problems.add(new Problem("INVALID", field, "Phone is invalid"));
            return problems;
        }
        for (JsonObject customer : customers) {
            if (customer != self && digits.equals(str(customer, "phone"))) {
                problems.add(new Problem("TAKEN", field, "Phone has already been taken"));
            }
        }
        return problems;
    }

    /**
     * customerCreate: a new customer with a hashed password, or the problems of the input.
     */
    JsonObject createCustomer(Map<String, Object> input, List<Problem> problems) {
        String email = (String) input.get("email");
        String password = (String) input.get("password");
        String phone = (String) input.get("phone");
        problems.addAll(checkEmail(email, null, path("input", "email")));
        problems.addAll(checkPassword(password, path("input", "password")));
        problems.addAll(checkPhone(phone, null, path("input", "phone")));
        if (!problems.isEmpty()) {
            return null;
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", newId("Customer"));
        customer.addProperty("email", email.trim());
        customer.addProperty("passwordSha256", sha256(password));
        customer.addProperty("firstName", (String) input.get("firstName"));
        customer.addProperty("lastName", (String) input.get("lastName"));
        customer.addProperty("phone", phone == null || phone.isEmpty() ? null : phone.replaceAll("[\\s()-]", ""));
        customer.addProperty("acceptsMarketing", Boolean.TRUE.equals(input.get("acceptsMarketing")));
        customer.add("tags", new JsonArray());
        customer.addProperty("createdAt", now());
        customer.addProperty("updatedAt", now());
        customer.add("addresses", new JsonArray());
        customer.add("orders", new JsonArray());
        customers.add(customer);
        return customer;
    }

    /**
     * customerAccessTokenCreate: a token for the right email and password, else null and the
     * problem.
     */
    JsonObject logIn(String email, String password, List<Problem> problems) {
        JsonObject customer = customerByEmail(email);
        if (customer == null || password == null || !sha256(password).equals(str(customer, "passwordSha256"))) {
            problems.add(new Problem("UNIDENTIFIED_CUSTOMER", path("input"), "Unidentified customer"));
            return null;
        }
        return issueToken(customer);
    }

    /**
     * customerAccessTokenRenew: the same token, working for longer; null for a dead token.
     */
    JsonObject renewToken(String token, List<Problem> problems) {
        if (customerByToken(token) == null) {
            problems.add(new Problem(null, path("customerAccessToken"), "access token does not exist"));
            return null;
        }
        JsonObject entry = tokens.get(token);
        entry.addProperty("expiresAt", Instant.now().plus(TOKEN_DAYS, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        return entry;
    }

    JsonObject deleteToken(String token, List<Problem> problems) {
        JsonObject entry = tokens.remove(token);
        if (entry == null) {
            problems.add(new Problem(null, path("customerAccessToken"), "access token does not exist"));
        }
        return entry;
    }

    /**
     * customerRecover: a known email gets the reset mail (here noted on the customer).
     */
    void recover(String email, List<Problem> problems) {
        JsonObject customer = customerByEmail(email);
        if (customer == null) {
            problems.add(new Problem("UNIDENTIFIED_CUSTOMER", path("email"), "Could not find customer"));
            return;
        }
        customer.addProperty("passwordResetRequestedAt", now());
    }

    /**
     * customerUpdate: changes the given fields. A new password ends every token of the customer
     * and the new token is returned through newToken.
     */
    JsonObject updateCustomer(String token, Map<String, Object> input, List<Problem> problems, JsonObject[] newToken) {
        JsonObject customer = customerByToken(token);
        if (customer == null) {
            problems.add(new Problem("TOKEN_INVALID", path("customerAccessToken"), "Customer access token is invalid"));
            return null;
        }
        if (input.containsKey("email")) {
            problems.addAll(checkEmail((String) input.get("email"), customer, path("customer", "email")));
        }
        if (input.get("password") != null) {
            problems.addAll(checkPassword((String) input.get("password"), path("customer", "password")));
        }
        if (input.containsKey("phone")) {
            problems.addAll(checkPhone((String) input.get("phone"), customer, path("customer", "phone")));
        }
        if (!problems.isEmpty()) {
            return null;
        }
        for (String key : new String[]{"firstName", "lastName", "email"}) {
            if (input.containsKey(key)) {
                customer.addProperty(key, (String) input.get(key));
            }
        }
        if (input.containsKey("phone")) {
            String phone = (String) input.get("phone");
            customer.addProperty("phone", phone == null || phone.isEmpty() ? null : phone.replaceAll("[\\s()-]", ""));
        }
        if (input.get("acceptsMarketing") != null) {
            customer.addProperty("acceptsMarketing", (Boolean) input.get("acceptsMarketing"));
        }
        if (input.get("password") != null) {
            customer.addProperty("passwordSha256", sha256((String) input.get("password")));
            tokens.values().removeIf(entry -> str(customer, "id").equals(str(entry, "customerId")));
            newToken[0] = issueToken(customer);
        }
        customer.addProperty("updatedAt", now());
        return customer;
    }

    /**
     * Writes a MailingAddressInput into an address, with the country stored by its name; the
     * problems tell what is wrong with it. The path starts with the input's name.
     */
    static List<Problem> applyAddress(JsonObject address, Map<String, Object> input, String inputName) {
        List<Problem> problems = new ArrayList<>();
        if (input.containsKey("country") && input.get("country") != null) {
            String code = countryCode((String) input.get("country"));
            if (code == null) {
                problems.add(new Problem("INVALID", path(inputName, "country"), "Country is not a valid country"));
                return problems;
            }
        }
        for (String key : new String[]{"firstName", "lastName", "company", "address1", "address2", "city", "province", "zip", "phone"}) {
            if (input.containsKey(key)) {
                address.addProperty(key, (String) input.get(key));
            }
        }
        if (input.containsKey("country")) {
            String code = countryCode((String) input.get("country"));
            address.addProperty("country", code == null ? null : countryName(code));
        }
        return problems;
    }

    JsonObject createAddress(String token, Map<String, Object> input, List<Problem> problems) {
        JsonObject customer = customerByToken(token);
        if (customer == null) {
            problems.add(new Problem("TOKEN_INVALID", path("customerAccessToken"), "Customer access token is invalid"));
            return null;
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", newId("MailingAddress"));
        problems.addAll(applyAddress(address, input, "address"));
        if (!problems.isEmpty()) {
            return null;
        }
        customer.getAsJsonArray("addresses").add(address);
        if (str(customer, "defaultAddressId") == null) {
            customer.addProperty("defaultAddressId", str(address, "id"));
        }
        return address;
    }

    private JsonObject ownAddress(JsonObject customer, String id) {
        for (JsonObject address : objects(customer, "addresses")) {
            if (str(address, "id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    JsonObject updateAddress(String token, String id, Map<String, Object> input, List<Problem> problems) {
        JsonObject customer = customerByToken(token);
        if (customer == null) {
            problems.add(new Problem("TOKEN_INVALID", path("customerAccessToken"), "Customer access token is invalid"));
            return null;
        }
        JsonObject address = ownAddress(customer, id);
        if (address == null) {
            problems.add(new Problem("NOT_FOUND", path("id"), "Address does not exist"));
            return null;
        }
        JsonObject changed = address.deepCopy();
        problems.addAll(applyAddress(changed, input, "address"));
        if (!problems.isEmpty()) {
            return null;
        }
        for (String key : changed.keySet()) {
            address.add(key, changed.get(key));
        }
        return address;
    }

    /**
     * customerAddressDelete: the deleted id; the next address becomes the default one when the
     * default is deleted.
     */
    String deleteAddress(String token, String id, List<Problem> problems) {
        JsonObject customer = customerByToken(token);
        if (customer == null) {
            problems.add(new Problem("TOKEN_INVALID", path("customerAccessToken"), "Customer access token is invalid"));
            return null;
        }
        JsonObject address = ownAddress(customer, id);
        if (address == null) {
            problems.add(new Problem("NOT_FOUND", path("id"), "Address does not exist"));
            return null;
        }
        customer.getAsJsonArray("addresses").remove(address);
        if (id.equals(str(customer, "defaultAddressId"))) {
            List<JsonObject> rest = objects(customer, "addresses");
            customer.addProperty("defaultAddressId", rest.isEmpty() ? null : str(rest.get(0), "id"));
        }
        return id;
    }

    JsonObject setDefaultAddress(String token, String addressId, List<Problem> problems) {
        JsonObject customer = customerByToken(token);
        if (customer == null) {
            problems.add(new Problem("TOKEN_INVALID", path("customerAccessToken"), "Customer access token is invalid"));
            return null;
        }
        if (ownAddress(customer, addressId) == null) {
            problems.add(new Problem("NOT_FOUND", path("addressId"), "Address does not exist"));
            return null;
        }
        customer.addProperty("defaultAddressId", addressId);
        return customer;
    }

    JsonObject defaultAddress(JsonObject customer) {
        return ownAddress(customer, str(customer, "defaultAddressId"));
    }

    /**
     * Removes a customer with their tokens, as the app's backend asks the shop to; false when
     * the id and email name no customer.
     */
    boolean deleteCustomer(String customerId, String email) {
        for (JsonObject customer : customers) {
            String id = str(customer, "id");
            boolean sameId = id.equals(customerId) || String.valueOf(numericId(id)).equals(customerId);
            if (sameId && (email == null || email.equalsIgnoreCase(str(customer, "email")))) {
                customers.remove(customer);
                tokens.values().removeIf(entry -> id.equals(str(entry, "customerId")));
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Orders

    /**
     * The money of an order, from its lines, discount, shipping and tax rate: subtotal after
     * discount, tax on it, and the total with shipping; a refunded order has all of it refunded.
     */
    static Map<String, BigDecimal> orderTotals(JsonObject order) {
        BigDecimal lines = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        for (JsonObject line : objects(order, "lineItems")) {
            BigDecimal lineTotal = dec(line, "price").multiply(BigDecimal.valueOf(integer(line, "quantity", 0)));
            lines = lines.add(lineTotal);
            discount = discount.add(orderLineDiscount(order, line));
        }
        BigDecimal subtotal = round(lines.subtract(discount));
        BigDecimal shipping = round(dec(order, "shippingPrice"));
        BigDecimal tax = round(subtotal.multiply(dec(order, "taxRate")));
        BigDecimal total = subtotal.add(shipping).add(tax);
        boolean refunded = "REFUNDED".equals(str(order, "financialStatus"));
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        totals.put("lines", round(lines));
        totals.put("subtotal", subtotal);
        totals.put("shipping", shipping);
        totals.put("tax", tax);
        totals.put("total", round(total));
        totals.put("refunded", refunded ? round(total) : BigDecimal.ZERO.setScale(2));
        return totals;
    }

    static BigDecimal orderLineDiscount(JsonObject order, JsonObject line) {
        JsonObject discount = obj(order, "discount");
        if (discount == null || !discount.has("percentage")) {
            return BigDecimal.ZERO;
        }
        BigDecimal lineTotal = dec(line, "price").multiply(BigDecimal.valueOf(integer(line, "quantity", 0)));
        return round(lineTotal.multiply(dec(discount, "percentage")).divide(BigDecimal.valueOf(100)));
    }

    JsonObject orderAddress(JsonObject order) {
        JsonObject address = obj(order, "shippingAddress");
        if (address != null) {
            return address;
        }
        for (JsonObject customer : customers) {
            if (objects(customer, "orders").contains(order)) {
                return ownAddress(customer, str(order, "shippingAddressId"));
            }
        }
        return null;
    }

    JsonObject customerOf(JsonObject order) {
        for (JsonObject customer : customers) {
            if (objects(customer, "orders").contains(order)) {
                return customer;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Checkouts

    /**
     * The money of a checkout in its currency, as the API reports it.
     */
    final class Totals {
        final String currency;
        final Map<JsonObject, BigDecimal> unitPrice = new HashMap<>();
        final Map<JsonObject, BigDecimal> lineDiscount = new HashMap<>();
        BigDecimal linesSubtotal = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        boolean discountApplicable;
        BigDecimal subtotal;
        List<JsonObject> shippingRates = new ArrayList<>();
        Map<JsonObject, BigDecimal> ratePrice = new HashMap<>();
        JsonObject shippingLine;
        BigDecimal shipping = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        BigDecimal total;
        final Map<JsonObject, BigDecimal> giftCardUsed = new LinkedHashMap<>();
        BigDecimal paymentDue;
        boolean requiresShipping;

        Totals(JsonObject checkout) {
            currency = str(checkout, "currencyCode");
            List<JsonObject> lines = objects(checkout, "lineItems");
            for (JsonObject line : lines) {
                JsonObject variant = variant(str(line, "variantId"));
                BigDecimal price = convert(dec(variant, "price"), currency);
                unitPrice.put(line, price);
                linesSubtotal = linesSubtotal.add(price.multiply(BigDecimal.valueOf(integer(line, "quantity", 0))));
                requiresShipping |= bool(variant, "requiresShipping");
            }
            // A code here is checked only against its minimum subtotal and then reaches every
            // line, unlike Shopify, whose discount codes can also be limited to certain products,
            // customers, dates or numbers of uses.
            JsonObject code = discountCode(str(checkout, "discountCode"));
            if (code != null) {
                BigDecimal minimum = dec(code, "minimumSubtotal");
                discountApplicable = minimum == null || linesSubtotal.compareTo(convert(minimum, currency)) >= 0;
                if (discountApplicable) {
                    allocate(code, lines);
                }
            }
            subtotal = round(linesSubtotal.subtract(discount));
            JsonObject address = obj(checkout, "shippingAddress");
            String country = address == null ? null : countryCode(str(address, "country"));
            if (requiresShipping && country != null) {
                for (JsonObject zone : shippingZones) {
                    if (strings(zone, "countries").contains(country)) {
                        for (JsonObject rate : objects(zone, "rates")) {
                            BigDecimal freeAbove = dec(rate, "freeAbove");
                            boolean free = freeAbove != null && subtotal.compareTo(convert(freeAbove, currency)) >= 0;
                            shippingRates.add(rate);
                            ratePrice.put(rate, free ? BigDecimal.ZERO.setScale(2) : convert(dec(rate, "price"), currency));
                        }
                    }
                }
            }
            for (JsonObject rate : shippingRates) {
                if (str(rate, "handle").equals(str(checkout, "shippingRateHandle"))) {
                    shippingLine = rate;
                    shipping = ratePrice.get(rate);
                }
            }
            // Tax here is one flat rate per country of the shipping address, charged only on the
            // discounted subtotal and always added on top of prices, unlike Shopify, where the
            // rate can also depend on the province or state, shipping can be taxed and prices can
            // already include tax.
            if (country != null && taxRates.has(country)) {
                tax = round(subtotal.multiply(dec(taxRates, country)));
            }
            total = round(subtotal.add(shipping).add(tax));
            BigDecimal left = total;
            for (JsonObject applied : objects(checkout, "giftCards")) {
                BigDecimal balance = convert(dec(giftCard(str(applied, "code")), "balance"), currency);
                BigDecimal used = balance.min(left);
                giftCardUsed.put(applied, used);
                left = left.subtract(used);
            }
            paymentDue = round(left);
        }

        private void allocate(JsonObject code, List<JsonObject> lines) {
            if (code.has("percentage")) {
                for (JsonObject line : lines) {
                    BigDecimal lineTotal = unitPrice.get(line).multiply(BigDecimal.valueOf(integer(line, "quantity", 0)));
                    BigDecimal off = round(lineTotal.multiply(dec(code, "percentage")).divide(BigDecimal.valueOf(100)));
                    lineDiscount.put(line, off);
                    discount = discount.add(off);
                }
                return;
            }
            // A fixed amount is spread over the lines by their share of the subtotal; the last
            // line takes what rounding left over.
            BigDecimal amount = convert(dec(code, "amount"), currency).min(linesSubtotal);
            BigDecimal spread = BigDecimal.ZERO;
            for (int i = 0; i < lines.size(); i++) {
                JsonObject line = lines.get(i);
                BigDecimal lineTotal = unitPrice.get(line).multiply(BigDecimal.valueOf(integer(line, "quantity", 0)));
                BigDecimal off = i == lines.size() - 1 ? amount.subtract(spread)
                        : round(amount.multiply(lineTotal).divide(linesSubtotal, 10, RoundingMode.HALF_UP));
                lineDiscount.put(line, off);
                spread = spread.add(off);
            }
            discount = amount;
        }
    }

    Totals totals(JsonObject checkout) {
        return new Totals(checkout);
    }

    JsonObject discountCode(String code) {
        for (JsonObject each : discountCodes) {
            if (code != null && str(each, "code").equalsIgnoreCase(code.trim())) {
                return each;
            }
        }
        return null;
    }

    JsonObject giftCard(String code) {
        String wanted = code == null ? "" : code.replaceAll("\\s", "");
        for (JsonObject each : giftCards) {
            if (str(each, "code").equalsIgnoreCase(wanted)) {
                return each;
            }
        }
        return null;
    }

    String webUrl(JsonObject checkout) {
        return str(obj(shop, "primaryDomain"), "url") + "/" + numericId(str(shop, "id")) + "/checkouts/" + str(checkout, "token");
    }

    /**
     * Checks the lines' variants, quantities and stock: problems name the lines by their place
     * in the input.
     */
    private List<JsonObject> lines(List<Map<String, Object>> input, String inputName, List<Problem> problems) {
        List<JsonObject> lines = new ArrayList<>();
        for (int i = 0; input != null && i < input.size(); i++) {
            Map<String, Object> item = input.get(i);
            String variantId = (String) item.get("variantId");
            int quantity = ((Number) item.get("quantity")).intValue();
            JsonObject variant = variant(variantId);
            if (variant == null) {
                problems.add(new Problem("INVALID", path(inputName, i, "variantId"), "Variant is invalid"));
                continue;
            }
            if (quantity < 1) {
                problems.add(new Problem("GREATER_THAN_OR_EQUAL_TO", path(inputName, i, "quantity"), "Quantity must be greater than or equal to 1"));
                continue;
            }
            JsonObject line = null;
            JsonArray attributes = attributes(item.get("customAttributes"));
            for (JsonObject existing : lines) {
                if (variantId.equals(str(existing, "variantId")) && attributes.equals(existing.get("customAttributes"))) {
                    line = existing;
                }
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("id", newId("CheckoutLineItem"));
                line.addProperty("variantId", variantId);
                line.addProperty("quantity", 0);
                line.add("customAttributes", attributes);
                lines.add(line);
            }
            line.addProperty("quantity", integer(line, "quantity", 0) + quantity);
        }
        checkStock(lines, inputName, problems);
        return lines;
    }

    private void checkStock(List<JsonObject> lines, String inputName, List<Problem> problems) {
        Map<String, Integer> wanted = new HashMap<>();
        for (JsonObject line : lines) {
            wanted.merge(str(line, "variantId"), integer(line, "quantity", 0), Integer::sum);
        }
        for (int i = 0; i < lines.size(); i++) {
            JsonObject variant = variant(str(lines.get(i), "variantId"));
            int stock = integer(variant, "quantityAvailable", 0);
            if (!"CONTINUE".equals(str(variant, "inventoryPolicy")) && wanted.get(str(variant, "id")) > stock) {
                problems.add(new Problem("NOT_ENOUGH_IN_STOCK", path(inputName, i, "quantity"),
                        stock == 0 ? "This item is sold out" : "Only " + stock + " items were added to your cart due to availability."));
            }
        }
    }

    static JsonArray attributes(Object input) {
        JsonArray array = new JsonArray();
        if (input instanceof List) {
            for (Object each : (List<?>) input) {
                Map<?, ?> attribute = (Map<?, ?>) each;
                JsonObject object = new JsonObject();
                object.addProperty("key", (String) attribute.get("key"));
                object.addProperty("value", (String) attribute.get("value"));
                array.add(object);
            }
        }
        return array;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /**
     * checkoutCreate: a checkout in the currency of the buyer's country (from the input or the
     * query's context), with the given lines, email, address, note and attributes.
     */
    JsonObject createCheckout(Map<String, Object> input, String contextCountry, List<Problem> problems) {
        @SuppressWarnings("unchecked")
        List<JsonObject> lines = lines((List<Map<String, Object>>) input.get("lineItems"), "lineItems", problems);
        String email = (String) input.get("email");
        if (email != null && !EMAIL.matcher(email.trim()).matches()) {
            problems.add(new Problem("INVALID", path("input", "email"), "Email is invalid"));
        }
        Map<?, ?> buyer = (Map<?, ?>) input.get("buyerIdentity");
        String countryCode = buyer != null ? (String) buyer.get("countryCode") : contextCountry;
        JsonObject country = country(countryCode);
        if (country == null) {
            country = country(str(localization, "defaultCountry"));
        }
        JsonObject checkout = new JsonObject();
        String token = randomHex(16);
        checkout.addProperty("id", GID + "Checkout/" + token);
        checkout.addProperty("token", token);
        checkout.addProperty("createdAt", now());
        checkout.addProperty("updatedAt", now());
        checkout.add("completedAt", JsonNull.INSTANCE);
        checkout.addProperty("countryCode", str(country, "isoCode"));
        checkout.addProperty("currencyCode", str(country, "currency"));
        checkout.addProperty("email", email == null ? null : email.trim());
        checkout.addProperty("note", (String) input.get("note"));
        checkout.add("customAttributes", attributes(input.get("customAttributes")));
        checkout.add("lineItems", array(lines));
        checkout.add("giftCards", new JsonArray());
        if (input.get("shippingAddress") != null) {
            JsonObject address = new JsonObject();
            @SuppressWarnings("unchecked")
            Map<String, Object> addressInput = (Map<String, Object>) input.get("shippingAddress");
            problems.addAll(checkShippingAddress(addressInput, "shippingAddress"));
            applyAddress(address, addressInput, "shippingAddress");
            checkout.add("shippingAddress", address);
        }
        if (!problems.isEmpty()) {
            return null;
        }
        checkouts.put(str(checkout, "id"), checkout);
        return checkout;
    }

    /**
     * The checkout of an id that can still change; problems tell when it is unknown or already
     * completed.
     */
    JsonObject openCheckout(String id, List<Problem> problems) {
        JsonObject checkout = checkouts.get(id);
        if (checkout == null) {
            problems.add(new Problem("INVALID", path("checkoutId"), "Checkout does not exist"));
            return null;
        }
        if (str(checkout, "completedAt") != null) {
            problems.add(new Problem("ALREADY_COMPLETED", path("checkoutId"), "Checkout is already completed."));
            return null;
        }
        return checkout;
    }

    private static void touch(JsonObject checkout) {
        checkout.addProperty("updatedAt", now());
    }

    JsonObject replaceLines(String id, List<Map<String, Object>> input, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        List<JsonObject> lines = lines(input, "lineItems", problems);
        if (problems.isEmpty()) {
            checkout.add("lineItems", array(lines));
            touch(checkout);
        }
        return checkout;
    }

    JsonObject addLines(String id, List<Map<String, Object>> input, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject line : objects(checkout, "lineItems")) {
            all.add(lineInput(line));
        }
        all.addAll(input);
        List<JsonObject> lines = lines(all, "lineItems", problems);
        if (problems.isEmpty()) {
            keepIds(objects(checkout, "lineItems"), lines);
            checkout.add("lineItems", array(lines));
            touch(checkout);
        }
        return checkout;
    }

    JsonObject updateLines(String id, List<Map<String, Object>> input, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        List<JsonObject> current = objects(checkout, "lineItems");
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        for (JsonObject line : current) {
            byId.put(str(line, "id"), lineInput(line));
        }
        for (int i = 0; i < input.size(); i++) {
            Map<String, Object> change = input.get(i);
            Map<String, Object> line = byId.get((String) change.get("id"));
            if (line == null) {
                problems.add(new Problem("LINE_ITEM_NOT_FOUND", path("lineItems", i, "id"), "Line item with id " + change.get("id") + " not found"));
                continue;
            }
            for (String key : new String[]{"quantity", "variantId", "customAttributes"}) {
                if (change.get(key) != null) {
                    line.put(key, change.get(key));
                }
            }
        }
        if (!problems.isEmpty()) {
            return checkout;
        }
        // A quantity of 0 takes the line out.
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> line : byId.values()) {
            if (((Number) line.get("quantity")).intValue() > 0) {
                kept.add(line);
            }
        }
        List<JsonObject> lines = lines(kept, "lineItems", problems);
        if (problems.isEmpty()) {
            keepIds(current, lines);
            checkout.add("lineItems", array(lines));
            touch(checkout);
        }
        return checkout;
    }

    JsonObject removeLines(String id, List<String> lineIds, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        List<JsonObject> lines = objects(checkout, "lineItems");
        for (int i = 0; i < lineIds.size(); i++) {
            boolean found = false;
            for (JsonObject line : lines) {
                found |= str(line, "id").equals(lineIds.get(i));
            }
            if (!found) {
                problems.add(new Problem("LINE_ITEM_NOT_FOUND", path("lineItemIds", i), "Line item with id " + lineIds.get(i) + " not found"));
            }
        }
        if (problems.isEmpty()) {
            lines.removeIf(line -> lineIds.contains(str(line, "id")));
            checkout.add("lineItems", array(lines));
            touch(checkout);
        }
        return checkout;
    }

    private static Map<String, Object> lineInput(JsonObject line) {
        Map<String, Object> input = new LinkedHashMap<>();
        input.put("variantId", str(line, "variantId"));
        input.put("quantity", integer(line, "quantity", 0));
        List<Map<String, Object>> attributes = new ArrayList<>();
        for (JsonObject attribute : objects(line, "customAttributes")) {
            Map<String, Object> each = new LinkedHashMap<>();
            each.put("key", str(attribute, "key"));
            each.put("value", str(attribute, "value"));
            attributes.add(each);
        }
        input.put("customAttributes", attributes);
        return input;
    }

    // Lines that stay keep their ids.
    private static void keepIds(List<JsonObject> before, List<JsonObject> after) {
        for (JsonObject line : after) {
            for (JsonObject old : before) {
                if (str(old, "variantId").equals(str(line, "variantId")) && old.get("customAttributes").equals(line.get("customAttributes"))) {
                    line.addProperty("id", str(old, "id"));
                }
            }
        }
    }

    JsonObject applyDiscount(String id, String code, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        JsonObject discount = discountCode(code);
        if (discount == null) {
            problems.add(new Problem("DISCOUNT_NOT_FOUND", path("discountCode"), "Discount code Unable to find a valid discount matching the code entered"));
            return checkout;
        }
        checkout.addProperty("discountCode", str(discount, "code"));
        touch(checkout);
        return checkout;
    }

    JsonObject removeDiscount(String id, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout != null) {
            checkout.remove("discountCode");
            touch(checkout);
        }
        return checkout;
    }

    JsonObject appendGiftCards(String id, List<String> codes, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        List<JsonObject> applied = objects(checkout, "giftCards");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            JsonObject card = giftCard(codes.get(i));
            if (card == null) {
                problems.add(new Problem("GIFT_CARD_NOT_FOUND", path("giftCardCodes", i), "Gift card code is invalid"));
                continue;
            }
            if (dec(card, "balance").signum() <= 0) {
                problems.add(new Problem("GIFT_CARD_DEPLETED", path("giftCardCodes", i), "Gift card has no funds left"));
                continue;
            }
            boolean twice = false;
            for (JsonObject each : applied) {
                twice |= str(each, "code").equals(str(card, "code"));
            }
            if (twice) {
                problems.add(new Problem("GIFT_CARD_ALREADY_APPLIED", path("giftCardCodes", i), "Code has already been applied"));
                continue;
            }
            JsonObject use = new JsonObject();
            use.addProperty("id", newId("AppliedGiftCard"));
            use.addProperty("code", str(card, "code"));
            added.add(use);
        }
        if (problems.isEmpty()) {
            applied.addAll(added);
            checkout.add("giftCards", array(applied));
            touch(checkout);
        }
        return checkout;
    }

    JsonObject removeGiftCard(String id, String appliedId, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        List<JsonObject> applied = objects(checkout, "giftCards");
        if (!applied.removeIf(card -> str(card, "id").equals(appliedId))) {
            problems.add(new Problem("GIFT_CARD_NOT_FOUND", path("appliedGiftCardId"), "Applied gift card does not exist"));
            return checkout;
        }
        checkout.add("giftCards", array(applied));
        touch(checkout);
        return checkout;
    }

    /**
     * The shop ships only to the countries of its shipping zones; a US zip has five digits.
     */
    List<Problem> checkShippingAddress(Map<String, Object> input, String inputName) {
        List<Problem> problems = new ArrayList<>();
        String code = countryCode((String) input.get("country"));
        if (code == null) {
            problems.add(new Problem("INVALID", path(inputName, "country"), "Country is not a valid country"));
            return problems;
        }
        boolean ships = false;
        for (JsonObject zone : shippingZones) {
            ships |= strings(zone, "countries").contains(code);
        }
        if (!ships) {
            problems.add(new Problem("NOT_SUPPORTED", path(inputName, "country"), "Country is not supported"));
        }
        // Only United States ZIP codes are checked here, and no province is required, unlike
        // Shopify, which also checks the postal code format of other countries.
        String zip = (String) input.get("zip");
        if ("US".equals(code) && (zip == null || !US_ZIP.matcher(zip.trim()).matches())) {
            problems.add(new Problem("INVALID_FOR_COUNTRY", path(inputName, "zip"), "Enter a valid ZIP code for United States"));
        }
        return problems;
    }

    JsonObject updateShippingAddress(String id, Map<String, Object> input, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        problems.addAll(checkShippingAddress(input, "shippingAddress"));
        if (!problems.isEmpty()) {
            return checkout;
        }
        JsonObject address = new JsonObject();
        applyAddress(address, input, "shippingAddress");
        checkout.add("shippingAddress", address);
        // A shipping line the new address can't have is dropped.
        if (totals(checkout).shippingLine == null) {
            checkout.remove("shippingRateHandle");
        }
        touch(checkout);
        return checkout;
    }

    JsonObject updateShippingLine(String id, String handle, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        boolean offered = false;
        for (JsonObject rate : totals(checkout).shippingRates) {
            offered |= str(rate, "handle").equals(handle);
        }
        if (!offered) {
            problems.add(new Problem("SHIPPING_RATE_EXPIRED", path("shippingRateHandle"), "Shipping rate is not available for this checkout"));
            return checkout;
        }
        checkout.addProperty("shippingRateHandle", handle);
        touch(checkout);
        return checkout;
    }

    JsonObject updateEmail(String id, String email, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            problems.add(new Problem("INVALID", path("email"), "Email is invalid"));
            return checkout;
        }
        checkout.addProperty("email", email.trim());
        touch(checkout);
        return checkout;
    }

    JsonObject updateAttributes(String id, Map<String, Object> input, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        if (input.containsKey("note")) {
            checkout.addProperty("note", (String) input.get("note"));
        }
        if (input.containsKey("customAttributes")) {
            checkout.add("customAttributes", attributes(input.get("customAttributes")));
        }
        touch(checkout);
        return checkout;
    }

    JsonObject associateCustomer(String id, String token, List<Problem> problems, JsonObject[] customerOut) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        JsonObject customer = customerByToken(token);
        if (customer == null) {
            problems.add(new Problem("INVALID", path("customerAccessToken"), "Customer access token is invalid"));
            return checkout;
        }
        checkout.addProperty("customerId", str(customer, "id"));
        checkout.addProperty("email", str(customer, "email"));
        touch(checkout);
        customerOut[0] = customer;
        return checkout;
    }

    JsonObject disassociateCustomer(String id, List<Problem> problems) {
        JsonObject checkout = openCheckout(id, problems);
        if (checkout != null) {
            checkout.remove("customerId");
            touch(checkout);
        }
        return checkout;
    }

    /**
     * checkoutCompleteWithCreditCardV2: once the checkout can be paid and the amount is the
     * payment due, the order is made: stock and gift cards are used, and the order goes to the
     * customer of the checkout (or of its email). A second call with the same idempotency key
     * gives the same payment.
     */
    JsonObject complete(String id, Map<String, Object> payment, List<Problem> problems) {
        JsonObject known = checkouts.get(id);
        JsonObject earlier = known == null ? null : obj(known, "payment");
        if (earlier != null && str(earlier, "idempotencyKey").equals(payment.get("idempotencyKey"))) {
            return earlier;
        }
        JsonObject checkout = openCheckout(id, problems);
        if (checkout == null) {
            return null;
        }
        Totals totals = totals(checkout);
        List<JsonObject> lines = objects(checkout, "lineItems");
        if (lines.isEmpty()) {
            problems.add(new Problem("EMPTY", path("checkoutId"), "Checkout has no line items"));
        }
        if (str(checkout, "email") == null) {
            problems.add(new Problem("BLANK", path("email"), "Email can't be blank"));
        }
        if (totals.requiresShipping && totals.shippingLine == null) {
            problems.add(new Problem("BLANK", path("shippingLine"), "Shipping line can't be blank"));
        }
        checkStock(lines, "lineItems", problems);
        // Only the amount and its currency are checked, and the test flag is only recorded: the
        // card's vault id and billing address never affect the outcome here, while the Storefront
        // API requires a vault id for the card it charges.
        Map<?, ?> amount = (Map<?, ?>) payment.get("paymentAmount");
        BigDecimal paid = new BigDecimal(String.valueOf(amount.get("amount")));
        if (paid.compareTo(totals.paymentDue) != 0 || !totals.currency.equals(amount.get("currencyCode"))) {
            problems.add(new Problem("TOTAL_PRICE_MISMATCH", path("payment", "paymentAmount"),
                    "Payment amount does not match the payment due of " + totals.paymentDue + " " + totals.currency));
        }
        if (!problems.isEmpty()) {
            return null;
        }
        // The order is made and the checkout is completed within this call, unlike the Storefront
        // API, where a card payment is processed asynchronously and the payment and the checkout's
        // completion are read back once ready.
        JsonObject order = new JsonObject();
        order.addProperty("id", newId("Order"));
        int number = 1000;
        for (JsonObject customer : customers) {
            for (JsonObject each : objects(customer, "orders")) {
                number = Math.max(number, integer(each, "orderNumber", 0));
            }
        }
        order.addProperty("orderNumber", number + 1);
        order.addProperty("processedAt", now());
        order.addProperty("currencyCode", totals.currency);
        order.addProperty("financialStatus", "PAID");
        order.addProperty("fulfillmentStatus", "UNFULFILLED");
        order.addProperty("email", str(checkout, "email"));
        JsonArray orderLines = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject variant = variant(str(line, "variantId"));
            JsonObject orderLine = new JsonObject();
            orderLine.addProperty("variantId", str(variant, "id"));
            orderLine.addProperty("title", str(productOf(variant), "title"));
            orderLine.addProperty("quantity", integer(line, "quantity", 0));
            orderLine.addProperty("price", totals.unitPrice.get(line).toPlainString());
            orderLines.add(orderLine);
            variant.addProperty("quantityAvailable", integer(variant, "quantityAvailable", 0) - integer(line, "quantity", 0));
        }
        order.add("lineItems", orderLines);
        JsonObject code = discountCode(str(checkout, "discountCode"));
        if (code != null && totals.discountApplicable && code.has("percentage")) {
            JsonObject discount = new JsonObject();
            discount.addProperty("code", str(code, "code"));
            discount.add("percentage", code.get("percentage"));
            order.add("discount", discount);
        }
        order.add("shippingAddress", obj(checkout, "shippingAddress"));
        order.addProperty("shippingPrice", totals.shipping.toPlainString());
        JsonObject address = obj(checkout, "shippingAddress");
        String country = address == null ? null : countryCode(str(address, "country"));
        order.addProperty("taxRate", country != null && taxRates.has(country) ? str(taxRates, country) : "0");
        order.add("fulfillments", new JsonArray());
        for (Map.Entry<JsonObject, BigDecimal> use : totals.giftCardUsed.entrySet()) {
            JsonObject card = giftCard(str(use.getKey(), "code"));
            BigDecimal inShopCurrency = round(use.getValue().divide(dec(currency(totals.currency), "rate"), 10, RoundingMode.HALF_UP));
            card.addProperty("balance", dec(card, "balance").subtract(inShopCurrency).max(BigDecimal.ZERO).toPlainString());
        }
        JsonObject customer = null;
        for (JsonObject each : customers) {
            if (str(each, "id").equals(str(checkout, "customerId"))) {
                customer = each;
            }
        }
        if (customer == null) {
            customer = customerByEmail(str(checkout, "email"));
        }
        if (customer != null) {
            customer.getAsJsonArray("orders").add(order);
        } else {
            catalog.put(str(order, "id"), order);
        }
        JsonObject paymentObject = new JsonObject();
        paymentObject.addProperty("id", newId("Payment"));
        paymentObject.addProperty("amount", paid.toPlainString());
        paymentObject.addProperty("currencyCode", totals.currency);
        paymentObject.addProperty("idempotencyKey", String.valueOf(payment.get("idempotencyKey")));
        paymentObject.addProperty("test", Boolean.TRUE.equals(payment.get("test")));
        paymentObject.addProperty("checkoutId", str(checkout, "id"));
        checkout.add("payment", paymentObject);
        checkout.addProperty("orderId", str(order, "id"));
        checkout.addProperty("completedAt", now());
        touch(checkout);
        return paymentObject;
    }
}
