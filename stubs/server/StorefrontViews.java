// Stands for the Storefront API's object layer: the sample shop's data as the API's objects, in
// the country, currency and language of one request (@inContext). Each object is a map from
// field name to its value, to a Supplier of it, or to a function of the field's arguments; the
// root maps hold the queries and mutations.
package server;

import com.google.gson.JsonObject;

import graphql.GraphQLException;
import graphql.schema.DataFetchingEnvironment;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import static server.SampleShop.bool;
import static server.SampleShop.dec;
import static server.SampleShop.integer;
import static server.SampleShop.obj;
import static server.SampleShop.objects;
import static server.SampleShop.str;
import static server.SampleShop.strings;

final class StorefrontViews {

    // The most items one page of a connection may hold.
    private static final int MAX_PAGE = 250;

    private final SampleShop shop;
    final String country;
    final String currency;
    final String language;

    /**
     * The context of one request; an unknown country or language falls back to the shop's.
     */
    StorefrontViews(SampleShop shop, String country, String language) {
        this.shop = shop;
        JsonObject known = shop.country(country);
        if (known == null) {
            known = shop.country(str(shop.localization, "defaultCountry"));
        }
        this.country = str(known, "isoCode");
        this.currency = str(known, "currency");
        JsonObject knownLanguage = shop.language(language);
        this.language = knownLanguage != null ? str(knownLanguage, "isoCode") : str(shop.localization, "defaultLanguage");
    }

    private static Map<String, Object> view(String typeName) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("__typename", typeName);
        return view;
    }

    private String domain() {
        return str(obj(shop.shop, "primaryDomain"), "url");
    }

    /**
     * A text field in the request's language when the object has a translation of it.
     */
    private String text(JsonObject object, String field) {
        JsonObject translation = obj(obj(object, "translations"), language);
        String translated = str(translation, field);
        return translated != null ? translated : str(object, field);
    }

    private static String truncate(String text, Integer length) {
        return length == null || text.length() <= length ? text : text.substring(0, length) + "...";
    }

    static Map<String, Object> money(BigDecimal amount, String currency) {
        Map<String, Object> money = view("MoneyV2");
        money.put("amount", amount);
        money.put("currencyCode", currency);
        return money;
    }

    // A price of the catalog, kept in the shop's currency, in the request's currency.
    private Map<String, Object> price(BigDecimal shopAmount) {
        return money(shop.convert(shopAmount, currency), currency);
    }

    // ---------------------------------------------------------------------------------------
    // Connections

    private static String cursor(String key) {
        return Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
    }

    private static int indexOf(List<String> keys, String cursor) {
        String key;
        try {
            key = new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new GraphQLException("Invalid cursor for current pagination sort.");
        }
        int index = keys.indexOf(key);
        if (index < 0) {
            throw new GraphQLException("Invalid cursor for current pagination sort.");
        }
        return index;
    }

    /**
     * One page of a list, as first/after/last/before/reverse ask: edges with cursors, nodes and
     * page info. Items are told apart by their key, which the cursor carries.
     */
    static <T> Map<String, Object> connection(List<T> items, Function<T, String> key, Function<T, Object> view,
                                              DataFetchingEnvironment env) {
        Integer first = env.getArgument("first");
        Integer last = env.getArgument("last");
        if (first == null && last == null) {
            throw new GraphQLException("you must provide one of first or last");
        }
        if ((first != null && (first < 0 || first > MAX_PAGE)) || (last != null && (last < 0 || last > MAX_PAGE))) {
            throw new GraphQLException("first and last must be between 0 and " + MAX_PAGE);
        }
        List<T> list = new ArrayList<>(items);
        if (Boolean.TRUE.equals(env.getArgument("reverse"))) {
            Collections.reverse(list);
        }
        List<String> keys = new ArrayList<>();
        for (T item : list) {
            keys.add(key.apply(item));
        }
        int start = env.getArgument("after") != null ? indexOf(keys, env.getArgument("after")) + 1 : 0;
        int end = env.getArgument("before") != null ? indexOf(keys, env.getArgument("before")) : list.size();
        end = Math.max(start, end);
        boolean hasNext = end < list.size();
        boolean hasPrevious = start > 0;
        if (first != null && end - start > first) {
            end = start + first;
            hasNext = true;
        }
        if (last != null && end - start > last) {
            start = end - last;
            hasPrevious = true;
        }
        List<Object> edges = new ArrayList<>();
        List<Object> nodes = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Object node = view.apply(list.get(i));
            Map<String, Object> edge = new LinkedHashMap<>();
            edge.put("cursor", cursor(keys.get(i)));
            edge.put("node", node);
            edges.add(edge);
            nodes.add(node);
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("hasNextPage", hasNext);
        pageInfo.put("hasPreviousPage", hasPrevious);
        pageInfo.put("startCursor", start < end ? cursor(keys.get(start)) : null);
        pageInfo.put("endCursor", start < end ? cursor(keys.get(end - 1)) : null);
        Map<String, Object> connection = new LinkedHashMap<>();
        connection.put("edges", edges);
        connection.put("nodes", nodes);
        connection.put("pageInfo", pageInfo);
        return connection;
    }

    // The key of an item without an id: its place in the list.
    private static <T> Function<T, String> position(List<T> list) {
        return item -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == item) {
                    return String.valueOf(i);
                }
            }
            return "-1";
        };
    }

    private static String id(JsonObject object) {
        return str(object, "id");
    }

    private Map<String, Object> productConnection(List<JsonObject> products, List<JsonObject> filterBase, DataFetchingEnvironment env) {
        Map<String, Object> connection = connection(products, StorefrontViews::id, this::product, env);
        connection.put("filters", (Supplier<Object>) () -> shop.filtersFor(filterBase, currency));
        return connection;
    }

    // ---------------------------------------------------------------------------------------
    // Catalog

    Map<String, Object> product(JsonObject product) {
        Map<String, Object> view = view("Product");
        for (String key : new String[]{"id", "handle", "vendor", "productType", "createdAt", "updatedAt", "publishedAt"}) {
            view.put(key, str(product, key));
        }
        view.put("title", text(product, "title"));
        view.put("descriptionHtml", text(product, "descriptionHtml"));
        view.put("description", (Function<DataFetchingEnvironment, Object>) env ->
                truncate(SampleShop.stripHtml(text(product, "descriptionHtml")), env.getArgument("truncateAt")));
        view.put("tags", strings(product, "tags"));
        view.put("availableForSale", (Supplier<Object>) () -> shop.productAvailable(product));
        view.put("totalInventory", (Supplier<Object>) () -> shop.totalInventory(product));
        view.put("onlineStoreUrl", domain() + "/products/" + str(product, "handle"));
        // Every product answers false for isGiftCard and requiresSellingPlan in this stub, whereas
        // the Storefront API reports each product's own gift-card and selling-plan setting.
        view.put("isGiftCard", false);
        view.put("requiresSellingPlan", false);
        view.put("options", (Function<DataFetchingEnvironment, Object>) env -> {
            List<Object> options = new ArrayList<>();
            Integer first = env.getArgument("first");
            for (JsonObject option : objects(product, "options")) {
                if (first == null || options.size() < first) {
                    options.add(option(option));
                }
            }
            return options;
        });
        view.put("priceRange", (Supplier<Object>) () -> priceRange(product, "price"));
        view.put("compareAtPriceRange", (Supplier<Object>) () -> priceRange(product, "compareAtPrice"));
        List<JsonObject> images = objects(product, "images");
        view.put("featuredImage", images.isEmpty() ? null : image(images.get(0)));
        view.put("images", (Function<DataFetchingEnvironment, Object>) env -> connection(images, StorefrontViews::id, this::image, env));
        view.put("media", (Function<DataFetchingEnvironment, Object>) env ->
                connection(objects(product, "media"), StorefrontViews::id, media -> media(product, media), env));
        view.put("variants", (Function<DataFetchingEnvironment, Object>) env ->
                connection(objects(product, "variants"), StorefrontViews::id, this::variant, env));
        view.put("variantBySelectedOptions", (Function<DataFetchingEnvironment, Object>) env -> {
            List<Map<String, Object>> wanted = env.getArgument("selectedOptions");
            for (JsonObject variant : objects(product, "variants")) {
                int matches = 0;
                for (JsonObject selected : objects(variant, "selectedOptions")) {
                    for (Map<String, Object> option : wanted) {
                        if (str(selected, "name").equals(option.get("name")) && str(selected, "value").equals(option.get("value"))) {
                            matches++;
                        }
                    }
                }
                if (matches == wanted.size() && matches == objects(variant, "selectedOptions").size()) {
                    return variant(variant);
                }
            }
            return null;
        });
        view.put("collections", (Function<DataFetchingEnvironment, Object>) env ->
                connection(shop.collectionsOf(product), StorefrontViews::id, this::collection, env));
        putMetafields(view, objects(product, "metafields"));
        Map<String, Object> seo = new LinkedHashMap<>();
        seo.put("title", text(product, "title"));
        seo.put("description", SampleShop.stripHtml(text(product, "descriptionHtml")));
        view.put("seo", seo);
        view.put("trackingParameters", null);
        return view;
    }

    private Map<String, Object> priceRange(JsonObject product, String field) {
        BigDecimal min = null;
        BigDecimal max = null;
        for (JsonObject variant : objects(product, "variants")) {
            BigDecimal price = dec(variant, field);
            if (price != null) {
                min = min == null || price.compareTo(min) < 0 ? price : min;
                max = max == null || price.compareTo(max) > 0 ? price : max;
            }
        }
        Map<String, Object> range = new LinkedHashMap<>();
        range.put("minVariantPrice", price(min == null ? BigDecimal.ZERO : min));
        range.put("maxVariantPrice", price(max == null ? BigDecimal.ZERO : max));
        return range;
    }

    private static Map<String, Object> option(JsonObject option) {
        Map<String, Object> view = view("ProductOption");
        view.put("id", str(option, "id"));
        view.put("name", str(option, "name"));
        view.put("values", strings(option, "values"));
        return view;
    }

    private static void putMetafields(Map<String, Object> view, List<JsonObject> metafields) {
        view.put("metafield", (Function<DataFetchingEnvironment, Object>) env ->
                findMetafield(metafields, env.getArgument("namespace"), env.getArgument("key")));
        view.put("metafields", (Function<DataFetchingEnvironment, Object>) env -> {
            List<Object> found = new ArrayList<>();
            List<Map<String, Object>> identifiers = env.getArgument("identifiers");
            for (Map<String, Object> identifier : identifiers) {
                found.add(findMetafield(metafields, (String) identifier.get("namespace"), (String) identifier.get("key")));
            }
            return found;
        });
    }

    private static Map<String, Object> findMetafield(List<JsonObject> metafields, String namespace, String key) {
        for (JsonObject metafield : metafields) {
            if (str(metafield, "namespace").equals(namespace) && str(metafield, "key").equals(key)) {
                return metafield(metafield);
            }
        }
        return null;
    }

    private static Map<String, Object> metafield(JsonObject metafield) {
        Map<String, Object> view = view("Metafield");
        for (String key : new String[]{"id", "namespace", "key", "value", "type", "description"}) {
            view.put(key, str(metafield, key));
        }
        // Every metafield carries the same fixed createdAt and updatedAt here, while the
        // Storefront API reports when each metafield was actually created and last updated.
        view.put("createdAt", "2023-01-01T00:00:00Z");
        view.put("updatedAt", "2023-01-01T00:00:00Z");
        return view;
    }

    Map<String, Object> variant(JsonObject variant) {
        JsonObject product = shop.productOf(variant);
        Map<String, Object> view = view("ProductVariant");
        List<String> values = new ArrayList<>();
        List<Object> selected = new ArrayList<>();
        for (JsonObject option : objects(variant, "selectedOptions")) {
            values.add(str(option, "value"));
            Map<String, Object> each = new LinkedHashMap<>();
            each.put("name", str(option, "name"));
            each.put("value", str(option, "value"));
            selected.add(each);
        }
        view.put("id", str(variant, "id"));
        view.put("title", String.join(" / ", values));
        view.put("sku", str(variant, "sku"));
        view.put("barcode", str(variant, "barcode"));
        view.put("availableForSale", (Supplier<Object>) () -> shop.available(variant));
        view.put("currentlyNotInStock", (Supplier<Object>) () ->
                integer(variant, "quantityAvailable", 0) <= 0 && "CONTINUE".equals(str(variant, "inventoryPolicy")));
        view.put("quantityAvailable", (Supplier<Object>) () -> integer(variant, "quantityAvailable", 0));
        view.put("requiresShipping", bool(variant, "requiresShipping"));
        view.put("price", price(dec(variant, "price")));
        view.put("priceV2", view.get("price"));
        BigDecimal compare = dec(variant, "compareAtPrice");
        view.put("compareAtPrice", compare == null ? null : price(compare));
        view.put("compareAtPriceV2", view.get("compareAtPrice"));
        JsonObject image = shop.image(product, str(variant, "imageId"));
        view.put("image", image == null ? null : image(image));
        view.put("product", (Supplier<Object>) () -> product(product));
        view.put("selectedOptions", selected);
        view.put("weight", dec(variant, "weight"));
        view.put("weightUnit", str(variant, "weightUnit"));
        putMetafields(view, objects(variant, "metafields"));
        return view;
    }

    /**
     * An image; url(transform:) asks the image server for a smaller size, which it names
     * before the file's extension as width x height.
     */
    Map<String, Object> image(JsonObject image) {
        Map<String, Object> view = view("Image");
        view.put("id", str(image, "id"));
        view.put("altText", str(image, "altText"));
        view.put("width", integer(image, "width", 0));
        view.put("height", integer(image, "height", 0));
        view.put("url", (Function<DataFetchingEnvironment, Object>) env -> {
            String url = str(image, "url");
            // Only maxWidth and maxHeight of the transform are read; crop, scale and
            // preferredContentType are ignored in this stub, unlike the Storefront API, whose
            // image transform applies them as well.
            Map<String, Object> transform = env.getArgument("transform");
            if (transform == null || (transform.get("maxWidth") == null && transform.get("maxHeight") == null)) {
                return url;
            }
            Object width = transform.get("maxWidth");
            Object height = transform.get("maxHeight");
            int dot = url.lastIndexOf('.');
            String size = "_" + (width == null ? "" : width) + "x" + (height == null ? "" : height);
            return dot > url.lastIndexOf('/') ? url.substring(0, dot) + size + url.substring(dot) : url + size;
        });
        return view;
    }

    Map<String, Object> media(JsonObject product, JsonObject media) {
        String type = SampleShop.typeOf(str(media, "id"));
        Map<String, Object> view = view(type);
        view.put("id", str(media, "id"));
        view.put("alt", str(media, "alt"));
        JsonObject preview = shop.image(product, str(media, media.has("imageId") ? "imageId" : "previewImageId"));
        view.put("previewImage", preview == null ? null : image(preview));
        switch (type) {
            case "MediaImage":
                view.put("mediaContentType", "IMAGE");
                view.put("image", view.get("previewImage"));
                break;
            case "ExternalVideo":
                view.put("mediaContentType", "EXTERNAL_VIDEO");
                view.put("embedUrl", str(media, "embedUrl"));
                view.put("embeddedUrl", str(media, "embedUrl"));
                view.put("host", str(media, "host"));
                view.put("originUrl", str(media, "originUrl"));
                break;
            case "Video":
                view.put("mediaContentType", "VIDEO");
                view.put("sources", sources(media));
                break;
            default:
                view.put("mediaContentType", "MODEL_3D");
                view.put("sources", sources(media));
                break;
        }
        return view;
    }

    private static List<Object> sources(JsonObject media) {
        List<Object> sources = new ArrayList<>();
        for (JsonObject source : objects(media, "sources")) {
            Map<String, Object> each = new LinkedHashMap<>();
            for (String key : source.keySet()) {
                each.put(key, source.get(key).isJsonPrimitive() && source.get(key).getAsJsonPrimitive().isNumber()
                        ? source.get(key).getAsInt() : str(source, key));
            }
            sources.add(each);
        }
        return sources;
    }

    Map<String, Object> collection(JsonObject collection) {
        Map<String, Object> view = view("Collection");
        view.put("id", str(collection, "id"));
        view.put("handle", str(collection, "handle"));
        view.put("title", text(collection, "title"));
        view.put("descriptionHtml", text(collection, "descriptionHtml"));
        view.put("description", (Function<DataFetchingEnvironment, Object>) env ->
                truncate(SampleShop.stripHtml(text(collection, "descriptionHtml")), env.getArgument("truncateAt")));
        JsonObject image = obj(collection, "image");
        view.put("image", image == null ? null : image(image));
        view.put("updatedAt", str(collection, "updatedAt"));
        view.put("onlineStoreUrl", domain() + "/collections/" + str(collection, "handle"));
        view.put("products", (Function<DataFetchingEnvironment, Object>) env -> {
            List<JsonObject> all = shop.collectionProducts(collection);
            String sortKey = env.getArgument("sortKey");
            List<JsonObject> sorted = "COLLECTION_DEFAULT".equals(sortKey) || "MANUAL".equals(sortKey) || "RELEVANCE".equals(sortKey)
                    ? all : shop.sortProducts(all, sortKey, false);
            List<Map<String, Object>> filters = env.getArgument("filters");
            return productConnection(shop.filter(sorted, filters, currency), all, env);
        });
        putMetafields(view, objects(collection, "metafields"));
        Map<String, Object> seo = new LinkedHashMap<>();
        seo.put("title", text(collection, "title"));
        seo.put("description", SampleShop.stripHtml(text(collection, "descriptionHtml")));
        view.put("seo", seo);
        view.put("trackingParameters", null);
        return view;
    }

    // ---------------------------------------------------------------------------------------
    // Content

    Map<String, Object> page(JsonObject page) {
        Map<String, Object> view = view("Page");
        for (String key : new String[]{"id", "handle", "createdAt", "updatedAt"}) {
            view.put(key, str(page, key));
        }
        view.put("title", text(page, "title"));
        view.put("body", text(page, "body"));
        view.put("bodySummary", truncate(SampleShop.stripHtml(text(page, "body")), 150));
        view.put("onlineStoreUrl", domain() + "/pages/" + str(page, "handle"));
        view.put("trackingParameters", null);
        return view;
    }

    Map<String, Object> blog(JsonObject blog) {
        Map<String, Object> view = view("Blog");
        view.put("id", str(blog, "id"));
        view.put("handle", str(blog, "handle"));
        view.put("title", text(blog, "title"));
        view.put("onlineStoreUrl", domain() + "/blogs/" + str(blog, "handle"));
        List<JsonObject> articles = objects(blog, "articles");
        view.put("authors", (Supplier<Object>) () -> {
            Map<String, Object> authors = new LinkedHashMap<>();
            for (JsonObject article : articles) {
                authors.putIfAbsent(str(obj(article, "author"), "name"), author(obj(article, "author")));
            }
            return new ArrayList<>(authors.values());
        });
        view.put("articleByHandle", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject article = SampleShop.byHandle(articles, env.getArgument("handle"));
            return article == null ? null : article(article);
        });
        view.put("articles", (Function<DataFetchingEnvironment, Object>) env -> articles(articles, env));
        return view;
    }

    private Map<String, Object> articles(List<JsonObject> articles, DataFetchingEnvironment env) {
        String query = env.getArgument("query");
        List<JsonObject> list = query == null || query.isEmpty() ? new ArrayList<>(articles) : shop.searchContent(articles, query, "contentHtml");
        String sortKey = env.getArgument("sortKey");
        if ("PUBLISHED_AT".equals(sortKey) || "UPDATED_AT".equals(sortKey)) {
            list.sort((a, b) -> str(a, "publishedAt").compareTo(str(b, "publishedAt")));
        } else if ("TITLE".equals(sortKey)) {
            list.sort((a, b) -> str(a, "title").compareTo(str(b, "title")));
        } else if ("AUTHOR".equals(sortKey)) {
            list.sort((a, b) -> str(obj(a, "author"), "name").compareTo(str(obj(b, "author"), "name")));
        } else if ("ID".equals(sortKey)) {
            list.sort((a, b) -> Long.compare(SampleShop.numericId(str(a, "id")), SampleShop.numericId(str(b, "id"))));
        }
        return connection(list, StorefrontViews::id, this::article, env);
    }

    private static Map<String, Object> author(JsonObject author) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String key : new String[]{"name", "firstName", "lastName", "email", "bio"}) {
            view.put(key, str(author, key));
        }
        return view;
    }

    Map<String, Object> article(JsonObject article) {
        Map<String, Object> view = view("Article");
        JsonObject blog = shop.blogOf(article);
        view.put("id", str(article, "id"));
        view.put("handle", str(article, "handle"));
        view.put("title", text(article, "title"));
        view.put("contentHtml", text(article, "contentHtml"));
        view.put("content", (Function<DataFetchingEnvironment, Object>) env ->
                truncate(SampleShop.stripHtml(text(article, "contentHtml")), env.getArgument("truncateAt")));
        view.put("excerpt", (Function<DataFetchingEnvironment, Object>) env -> {
            Integer length = env.getArgument("truncateAt");
            return truncate(SampleShop.stripHtml(text(article, "contentHtml")), length == null ? 150 : length);
        });
        view.put("excerptHtml", "<p>" + truncate(SampleShop.stripHtml(text(article, "contentHtml")), 150) + "</p>");
        view.put("publishedAt", str(article, "publishedAt"));
        view.put("tags", strings(article, "tags"));
        JsonObject image = obj(article, "image");
        view.put("image", image == null ? null : image(image));
        view.put("onlineStoreUrl", domain() + "/blogs/" + str(blog, "handle") + "/" + str(article, "handle"));
        view.put("author", author(obj(article, "author")));
        view.put("authorV2", view.get("author"));
        view.put("blog", (Supplier<Object>) () -> blog(blog));
        view.put("trackingParameters", null);
        return view;
    }

    // ---------------------------------------------------------------------------------------
    // Shop and localization

    Map<String, Object> shopView() {
        JsonObject data = shop.shop;
        Map<String, Object> view = view("Shop");
        view.put("id", str(data, "id"));
        view.put("name", str(data, "name"));
        view.put("description", str(data, "description"));
        view.put("moneyFormat", str(data, "moneyFormat"));
        JsonObject domain = obj(data, "primaryDomain");
        Map<String, Object> primaryDomain = new LinkedHashMap<>();
        primaryDomain.put("host", str(domain, "host"));
        primaryDomain.put("url", str(domain, "url"));
        primaryDomain.put("sslEnabled", bool(domain, "sslEnabled"));
        view.put("primaryDomain", primaryDomain);
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("acceptedCardBrands", strings(data, "acceptedCardBrands"));
        payment.put("cardVaultUrl", "https://deposit." + str(domain, "host") + "/sessions");
        payment.put("countryCode", str(data, "countryCode"));
        payment.put("currencyCode", str(data, "currencyCode"));
        List<String> currencies = new ArrayList<>();
        for (JsonObject each : objects(shop.localization, "currencies")) {
            currencies.add(str(each, "isoCode"));
        }
        payment.put("enabledPresentmentCurrencies", currencies);
        payment.put("supportedDigitalWallets", strings(data, "supportedDigitalWallets"));
        view.put("paymentSettings", payment);
        Set<String> countries = new LinkedHashSet<>();
        for (JsonObject zone : shop.shippingZones) {
            countries.addAll(strings(zone, "countries"));
        }
        view.put("shipsToCountries", new ArrayList<>(countries));
        JsonObject policies = obj(data, "policies");
        for (String name : new String[]{"privacyPolicy", "refundPolicy", "shippingPolicy", "termsOfService"}) {
            JsonObject policy = obj(policies, name);
            Map<String, Object> each = null;
            if (policy != null) {
                each = view("ShopPolicy");
                for (String key : new String[]{"id", "title", "body", "handle"}) {
                    each.put(key, str(policy, key));
                }
                each.put("url", str(domain, "url") + "/policies/" + str(policy, "handle"));
            }
            view.put(name, each);
        }
        return view;
    }

    Map<String, Object> localizationView() {
        Map<String, Object> view = new LinkedHashMap<>();
        List<Object> countries = new ArrayList<>();
        for (JsonObject each : objects(shop.localization, "countries")) {
            countries.add(countryView(each));
        }
        view.put("availableCountries", countries);
        List<Object> languages = new ArrayList<>();
        for (JsonObject each : objects(shop.localization, "languages")) {
            languages.add(languageView(each));
        }
        view.put("availableLanguages", languages);
        view.put("country", countryView(shop.country(country)));
        view.put("language", languageView(shop.language(language)));
        return view;
    }

    private Map<String, Object> countryView(JsonObject country) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("isoCode", str(country, "isoCode"));
        view.put("name", str(country, "name"));
        JsonObject currency = shop.currency(str(country, "currency"));
        Map<String, Object> currencyView = new LinkedHashMap<>();
        currencyView.put("isoCode", str(currency, "isoCode"));
        currencyView.put("name", str(currency, "name"));
        currencyView.put("symbol", str(currency, "symbol"));
        view.put("currency", currencyView);
        List<Object> languages = new ArrayList<>();
        for (String code : strings(country, "languages")) {
            languages.add(languageView(shop.language(code)));
        }
        view.put("availableLanguages", languages);
        view.put("unitSystem", str(country, "unitSystem"));
        return view;
    }

    private static Map<String, Object> languageView(JsonObject language) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("isoCode", str(language, "isoCode"));
        view.put("name", str(language, "name"));
        view.put("endonymName", str(language, "endonymName"));
        return view;
    }

    // ---------------------------------------------------------------------------------------
    // Customers and orders

    Map<String, Object> customer(JsonObject customer) {
        Map<String, Object> view = view("Customer");
        for (String key : new String[]{"id", "firstName", "lastName", "email", "phone", "createdAt", "updatedAt"}) {
            view.put(key, str(customer, key));
        }
        String name = ((str(customer, "firstName") == null ? "" : str(customer, "firstName")) + " "
                + (str(customer, "lastName") == null ? "" : str(customer, "lastName"))).trim();
        view.put("displayName", name.isEmpty() ? str(customer, "email") : name);
        view.put("acceptsMarketing", bool(customer, "acceptsMarketing"));
        view.put("tags", strings(customer, "tags"));
        view.put("numberOfOrders", String.valueOf(objects(customer, "orders").size()));
        JsonObject defaultAddress = shop.defaultAddress(customer);
        view.put("defaultAddress", defaultAddress == null ? null : address(defaultAddress));
        view.put("addresses", (Function<DataFetchingEnvironment, Object>) env ->
                connection(objects(customer, "addresses"), StorefrontViews::id, StorefrontViews::address, env));
        view.put("orders", (Function<DataFetchingEnvironment, Object>) env -> {
            List<JsonObject> orders = objects(customer, "orders");
            String query = env.getArgument("query");
            if (query != null && !query.isEmpty()) {
                orders.removeIf(order -> !matchesOrder(order, query));
            }
            String sortKey = env.getArgument("sortKey");
            if ("PROCESSED_AT".equals(sortKey)) {
                orders.sort((a, b) -> str(a, "processedAt").compareTo(str(b, "processedAt")));
            } else if ("TOTAL_PRICE".equals(sortKey)) {
                orders.sort((a, b) -> SampleShop.orderTotals(a).get("total").compareTo(SampleShop.orderTotals(b).get("total")));
            } else {
                orders.sort((a, b) -> Long.compare(SampleShop.numericId(str(a, "id")), SampleShop.numericId(str(b, "id"))));
            }
            Map<String, Object> connection = connection(orders, StorefrontViews::id, this::order, env);
            connection.put("totalCount", String.valueOf(orders.size()));
            return connection;
        });
        return view;
    }

    // An order query: name:#1001, financial_status:paid, fulfillment_status:unfulfilled, or a
    // bare order number.
    private static boolean matchesOrder(JsonObject order, String query) {
        for (String term : query.trim().split("\\s+")) {
            String[] parts = term.split(":", 2);
            String value = parts[parts.length - 1].replace("#", "");
            boolean holds;
            switch (parts.length == 2 ? parts[0] : "") {
                case "financial_status":
                    holds = value.equalsIgnoreCase(str(order, "financialStatus"));
                    break;
                case "fulfillment_status":
                    holds = value.equalsIgnoreCase(str(order, "fulfillmentStatus"));
                    break;
                default:
                    holds = value.equals(String.valueOf(integer(order, "orderNumber", 0)));
            }
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    static Map<String, Object> address(JsonObject address) {
        Map<String, Object> view = view("MailingAddress");
        for (String key : new String[]{"id", "address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "zip"}) {
            view.put(key, str(address, key));
        }
        String code = SampleShop.countryCode(str(address, "country"));
        view.put("countryCodeV2", code);
        String name = ((str(address, "firstName") == null ? "" : str(address, "firstName")) + " "
                + (str(address, "lastName") == null ? "" : str(address, "lastName"))).trim();
        view.put("name", name);
        // provinceCode is always null in this stub, whereas the Storefront API gives the
        // province's code for an address that has a province.
        view.put("provinceCode", null);
        List<String> area = new ArrayList<>();
        for (String key : new String[]{"city", "province", "country"}) {
            if (str(address, key) != null && !str(address, key).isEmpty()) {
                area.add(str(address, key));
            }
        }
        view.put("formattedArea", area.isEmpty() ? null : String.join(", ", area));
        view.put("formatted", (Function<DataFetchingEnvironment, Object>) env -> {
            List<String> lines = new ArrayList<>();
            if (Boolean.TRUE.equals(env.getArgument("withName")) && !name.isEmpty()) {
                lines.add(name);
            }
            if (!Boolean.FALSE.equals(env.getArgument("withCompany")) && str(address, "company") != null) {
                lines.add(str(address, "company"));
            }
            for (String key : new String[]{"address1", "address2"}) {
                if (str(address, key) != null && !str(address, key).isEmpty()) {
                    lines.add(str(address, key));
                }
            }
            List<String> cityLine = new ArrayList<>();
            for (String key : new String[]{"city", "province", "zip"}) {
                if (str(address, key) != null && !str(address, key).isEmpty()) {
                    cityLine.add(str(address, key));
                }
            }
            if (!cityLine.isEmpty()) {
                lines.add(String.join(" ", cityLine));
            }
            if (str(address, "country") != null) {
                lines.add(str(address, "country"));
            }
            return lines;
        });
        return view;
    }

    Map<String, Object> order(JsonObject order) {
        Map<String, Object> view = view("Order");
        String currency = str(order, "currencyCode");
        Map<String, BigDecimal> totals = SampleShop.orderTotals(order);
        view.put("id", str(order, "id"));
        view.put("name", "#" + integer(order, "orderNumber", 0));
        view.put("orderNumber", integer(order, "orderNumber", 0));
        for (String key : new String[]{"processedAt", "financialStatus", "fulfillmentStatus", "canceledAt", "cancelReason", "customerLocale"}) {
            view.put(key, str(order, key));
        }
        view.put("currencyCode", currency);
        JsonObject customer = shop.customerOf(order);
        view.put("email", str(order, "email") != null ? str(order, "email") : str(customer, "email"));
        view.put("phone", customer == null ? null : str(customer, "phone"));
        String token = SampleShop.sha256(str(order, "id")).substring(0, 32);
        view.put("customerUrl", domain() + "/account/orders/" + token);
        view.put("statusUrl", domain() + "/" + SampleShop.numericId(str(shop.shop, "id")) + "/orders/" + token + "/authenticate");
        // edited is fixed at false here, while the Storefront API reports whether the order was
        // edited after it was placed.
        view.put("edited", false);
        boolean refunded = totals.get("refunded").signum() > 0;
        BigDecimal zero = BigDecimal.ZERO.setScale(2);
        view.put("originalTotalPrice", money(totals.get("total"), currency));
        // Any refund at all sets the current totals to zero in this stub, whereas the Storefront
        // API's current totals subtract only what was refunded, so a partial refund leaves the
        // rest of the price.
        view.put("currentTotalPrice", money(refunded ? zero : totals.get("total"), currency));
        view.put("currentSubtotalPrice", money(refunded ? zero : totals.get("subtotal"), currency));
        view.put("currentTotalTax", money(refunded ? zero : totals.get("tax"), currency));
        view.put("subtotalPrice", money(totals.get("subtotal"), currency));
        view.put("subtotalPriceV2", view.get("subtotalPrice"));
        view.put("totalPrice", money(totals.get("total"), currency));
        view.put("totalPriceV2", view.get("totalPrice"));
        view.put("totalTax", money(totals.get("tax"), currency));
        view.put("totalTaxV2", view.get("totalTax"));
        view.put("totalShippingPrice", money(totals.get("shipping"), currency));
        view.put("totalShippingPriceV2", view.get("totalShippingPrice"));
        view.put("totalRefunded", money(totals.get("refunded"), currency));
        view.put("totalRefundedV2", view.get("totalRefunded"));
        JsonObject address = shop.orderAddress(order);
        view.put("shippingAddress", address == null ? null : address(address));
        // shippingDiscountAllocations is always an empty list here, unlike the Storefront API,
        // which lists the discounts applied to the order's shipping.
        view.put("shippingDiscountAllocations", new ArrayList<>());
        JsonObject discount = obj(order, "discount");
        Map<String, Object> application = discount == null ? null : codeApplication(str(discount, "code"), true, discount, currency);
        view.put("discountApplications", (Function<DataFetchingEnvironment, Object>) env ->
                connection(application == null ? List.of() : List.of(application), a -> (String) a.get("code"), a -> a, env));
        List<JsonObject> lines = objects(order, "lineItems");
        List<Map<String, Object>> lineViews = new ArrayList<>();
        for (JsonObject line : lines) {
            lineViews.add(orderLine(order, line, refunded, application));
        }
        view.put("lineItems", (Function<DataFetchingEnvironment, Object>) env ->
                connection(lineViews, position(lineViews), l -> l, env));
        view.put("successfulFulfillments", (Function<DataFetchingEnvironment, Object>) env -> {
            List<Object> fulfillments = new ArrayList<>();
            Integer first = env.getArgument("first");
            for (JsonObject fulfillment : objects(order, "fulfillments")) {
                if (first == null || fulfillments.size() < first) {
                    fulfillments.add(fulfillment(fulfillment, lineViews));
                }
            }
            return fulfillments;
        });
        return view;
    }

    private Map<String, Object> orderLine(JsonObject order, JsonObject line, boolean refunded, Map<String, Object> application) {
        String currency = str(order, "currencyCode");
        Map<String, Object> view = new LinkedHashMap<>();
        int quantity = integer(line, "quantity", 0);
        BigDecimal total = SampleShop.round(dec(line, "price").multiply(BigDecimal.valueOf(quantity)));
        BigDecimal discount = SampleShop.orderLineDiscount(order, line);
        view.put("title", str(line, "title"));
        view.put("quantity", quantity);
        // A refund of any amount sets every line's currentQuantity to zero in this stub, whereas
        // the Storefront API removes only the refunded units.
        view.put("currentQuantity", refunded ? 0 : quantity);
        view.put("originalTotalPrice", money(total, currency));
        view.put("discountedTotalPrice", money(total.subtract(discount), currency));
        JsonObject variant = shop.variant(str(line, "variantId"));
        view.put("variant", variant == null ? null : (Supplier<Object>) () -> variant(variant));
        // Order lines never carry custom attributes in this stub, while the Storefront API returns
        // the attributes the line was bought with.
        view.put("customAttributes", new ArrayList<>());
        List<Object> allocations = new ArrayList<>();
        if (application != null && discount.signum() > 0) {
            allocations.add(allocation(money(discount, currency), application));
        }
        view.put("discountAllocations", allocations);
        return view;
    }

    private static Map<String, Object> fulfillment(JsonObject fulfillment, List<Map<String, Object>> lineViews) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("trackingCompany", str(fulfillment, "trackingCompany"));
        Map<String, Object> tracking = new LinkedHashMap<>();
        tracking.put("number", str(fulfillment, "trackingNumber"));
        tracking.put("url", str(fulfillment, "trackingUrl"));
        view.put("trackingInfo", (Function<DataFetchingEnvironment, Object>) env -> {
            Integer first = env.getArgument("first");
            return first != null && first < 1 ? List.of() : List.of(tracking);
        });
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject item : objects(fulfillment, "lineItems")) {
            Map<String, Object> each = new LinkedHashMap<>();
            each.put("quantity", integer(item, "quantity", 0));
            each.put("lineItem", lineViews.get(integer(item, "line", 0)));
            items.add(each);
        }
        view.put("fulfillmentLineItems", (Function<DataFetchingEnvironment, Object>) env ->
                connection(items, position(items), i -> i, env));
        return view;
    }

    // A discount code as a DiscountCodeApplication; its value is a percentage or an amount.
    private Map<String, Object> codeApplication(String code, boolean applicable, JsonObject discount, String currency) {
        Map<String, Object> view = view("DiscountCodeApplication");
        view.put("code", code);
        view.put("applicable", applicable);
        // The allocation method, target selection and target type are the same for every code
        // here, whereas the Storefront API reports each discount's own settings.
        view.put("allocationMethod", "ACROSS");
        view.put("targetSelection", "ALL");
        view.put("targetType", "LINE_ITEM");
        if (discount.has("percentage")) {
            Map<String, Object> value = view("PricingPercentageValue");
            value.put("percentage", dec(discount, "percentage").doubleValue());
            view.put("value", value);
        } else {
            view.put("value", money(shop.convert(dec(discount, "amount"), currency), currency));
        }
        return view;
    }

    private static Map<String, Object> allocation(Map<String, Object> amount, Map<String, Object> application) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("allocatedAmount", amount);
        view.put("discountApplication", application);
        return view;
    }

    // ---------------------------------------------------------------------------------------
    // Checkouts

    Map<String, Object> checkout(JsonObject checkout) {
        SampleShop.Totals totals = shop.totals(checkout);
        String currency = totals.currency;
        Map<String, Object> view = view("Checkout");
        for (String key : new String[]{"id", "createdAt", "updatedAt", "completedAt", "email", "note"}) {
            view.put(key, str(checkout, key));
        }
        view.put("webUrl", shop.webUrl(checkout));
        // ready is always true in this stub, while the Storefront API answers false while a
        // checkout's totals are still being calculated, so clients poll until it turns true.
        view.put("ready", true);
        view.put("currencyCode", currency);
        view.put("taxesIncluded", bool(shop.shop, "taxesIncluded"));
        // taxExempt is fixed at false here, whereas the Storefront API reports the checkout's own
        // tax exemption.
        view.put("taxExempt", false);
        view.put("requiresShipping", totals.requiresShipping);
        List<Object> attributes = new ArrayList<>();
        for (JsonObject attribute : objects(checkout, "customAttributes")) {
            Map<String, Object> each = new LinkedHashMap<>();
            each.put("key", str(attribute, "key"));
            each.put("value", str(attribute, "value"));
            attributes.add(each);
        }
        view.put("customAttributes", attributes);
        JsonObject code = shop.discountCode(str(checkout, "discountCode"));
        Map<String, Object> application = code == null ? null : codeApplication(str(code, "code"), totals.discountApplicable, code, currency);
        view.put("discountApplications", (Function<DataFetchingEnvironment, Object>) env ->
                connection(application == null ? List.of() : List.of(application), a -> (String) a.get("code"), a -> a, env));
        view.put("lineItems", (Function<DataFetchingEnvironment, Object>) env ->
                connection(objects(checkout, "lineItems"), StorefrontViews::id, line -> lineItem(line, totals, application), env));
        view.put("lineItemsSubtotalPrice", money(SampleShop.round(totals.linesSubtotal), currency));
        view.put("subtotalPrice", money(totals.subtotal, currency));
        view.put("subtotalPriceV2", view.get("subtotalPrice"));
        view.put("totalTax", money(totals.tax, currency));
        view.put("totalTaxV2", view.get("totalTax"));
        view.put("totalPrice", money(totals.total, currency));
        view.put("totalPriceV2", view.get("totalPrice"));
        view.put("paymentDue", money(totals.paymentDue, currency));
        view.put("paymentDueV2", view.get("paymentDue"));
        List<Object> giftCards = new ArrayList<>();
        for (Map.Entry<JsonObject, BigDecimal> use : totals.giftCardUsed.entrySet()) {
            giftCards.add(appliedGiftCard(use.getKey(), use.getValue(), currency));
        }
        view.put("appliedGiftCards", giftCards);
        JsonObject address = obj(checkout, "shippingAddress");
        view.put("shippingAddress", address == null ? null : address(address));
        Map<String, Object> rates = null;
        if (address != null && totals.requiresShipping) {
            rates = new LinkedHashMap<>();
            // The rates are marked ready at once in this stub, while the Storefront API can answer
            // false while shipping rates are still being fetched, so clients poll again.
            rates.put("ready", true);
            List<Object> list = new ArrayList<>();
            for (JsonObject rate : totals.shippingRates) {
                list.add(shippingRate(rate, totals.ratePrice.get(rate), currency));
            }
            rates.put("shippingRates", list);
        }
        view.put("availableShippingRates", rates);
        view.put("shippingLine", totals.shippingLine == null ? null : shippingRate(totals.shippingLine, totals.shipping, currency));
        // shippingDiscountAllocations is always empty here, unlike the Storefront API, which lists
        // the discounts on the checkout's shipping.
        view.put("shippingDiscountAllocations", new ArrayList<>());
        Map<String, Object> buyer = new LinkedHashMap<>();
        buyer.put("countryCode", str(checkout, "countryCode"));
        view.put("buyerIdentity", buyer);
        JsonObject order = shop.find(str(checkout, "orderId"));
        view.put("order", order == null ? null : (Supplier<Object>) () -> order(order));
        view.put("orderStatusUrl", order == null ? null : (Supplier<Object>) () -> order(order).get("statusUrl"));
        return view;
    }

    private Map<String, Object> lineItem(JsonObject line, SampleShop.Totals totals, Map<String, Object> application) {
        JsonObject variant = shop.variant(str(line, "variantId"));
        Map<String, Object> view = view("CheckoutLineItem");
        view.put("id", str(line, "id"));
        view.put("title", text(shop.productOf(variant), "title"));
        view.put("quantity", integer(line, "quantity", 0));
        view.put("variant", variant(variant));
        view.put("unitPrice", money(totals.unitPrice.get(line), totals.currency));
        List<Object> attributes = new ArrayList<>();
        for (JsonObject attribute : objects(line, "customAttributes")) {
            Map<String, Object> each = new LinkedHashMap<>();
            each.put("key", str(attribute, "key"));
            each.put("value", str(attribute, "value"));
            attributes.add(each);
        }
        view.put("customAttributes", attributes);
        List<Object> allocations = new ArrayList<>();
        BigDecimal discount = totals.lineDiscount.get(line);
        if (application != null && discount != null && discount.signum() > 0) {
            allocations.add(allocation(money(discount, totals.currency), application));
        }
        view.put("discountAllocations", allocations);
        return view;
    }

    // The gift card's balance is what is left on it after this checkout; amounts used are in the
    // checkout's currency.
    private Map<String, Object> appliedGiftCard(JsonObject applied, BigDecimal used, String currency) {
        JsonObject card = shop.giftCard(str(applied, "code"));
        Map<String, Object> view = view("AppliedGiftCard");
        view.put("id", str(applied, "id"));
        String code = str(card, "code");
        view.put("lastCharacters", code.substring(Math.max(0, code.length() - 4)));
        view.put("balance", money(shop.convert(dec(card, "balance"), currency).subtract(used), currency));
        view.put("balanceV2", view.get("balance"));
        view.put("amountUsed", money(used, currency));
        view.put("amountUsedV2", view.get("amountUsed"));
        view.put("presentmentAmountUsed", money(used, currency));
        return view;
    }

    private static Map<String, Object> shippingRate(JsonObject rate, BigDecimal price, String currency) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("handle", str(rate, "handle"));
        view.put("title", str(rate, "title"));
        view.put("price", money(price, currency));
        view.put("priceV2", view.get("price"));
        return view;
    }

    private Map<String, Object> payment(JsonObject payment) {
        Map<String, Object> view = view("Payment");
        view.put("id", str(payment, "id"));
        view.put("amount", money(dec(payment, "amount"), str(payment, "currencyCode")));
        view.put("amountV2", view.get("amount"));
        // A payment is always ready and never has an error message in this stub, whereas the
        // Storefront API processes payments asynchronously and reports a failure through
        // errorMessage.
        view.put("ready", true);
        view.put("test", bool(payment, "test"));
        view.put("errorMessage", null);
        view.put("idempotencyKey", str(payment, "idempotencyKey"));
        view.put("checkout", (Supplier<Object>) () -> checkout(shop.checkouts.get(str(payment, "checkoutId"))));
        return view;
    }

    /**
     * Any object with a global id, as the type its id names; null for an unknown id.
     */
    Map<String, Object> node(String id) {
        JsonObject object = shop.find(id);
        if (object == null) {
            return null;
        }
        switch (SampleShop.typeOf(id)) {
            case "Product":
                return product(object);
            case "ProductVariant":
                return variant(object);
            case "Collection":
                return collection(object);
            case "Page":
                return page(object);
            case "Blog":
                return blog(object);
            case "Article":
                return article(object);
            case "ProductOption":
                return option(object);
            case "Metafield":
                return metafield(object);
            case "MediaImage":
            case "ExternalVideo":
            case "Video":
            case "Model3d":
                for (JsonObject product : shop.products) {
                    if (objects(product, "media").contains(object)) {
                        return media(product, object);
                    }
                }
                return null;
            case "Checkout":
                return checkout(object);
            case "MailingAddress":
                return address(object);
            case "Order":
                return order(object);
            case "Payment":
                return payment(object);
            default:
                // Line items and applied gift cards are read through their checkout.
                for (JsonObject checkout : shop.checkouts.values()) {
                    if (objects(checkout, "lineItems").contains(object)) {
                        return lineItem(object, shop.totals(checkout), null);
                    }
                    if (objects(checkout, "giftCards").contains(object)) {
                        SampleShop.Totals totals = shop.totals(checkout);
                        return appliedGiftCard(object, totals.giftCardUsed.get(object), totals.currency);
                    }
                }
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Search

    private Map<String, Object> search(DataFetchingEnvironment env) {
        String query = env.getArgument("query");
        List<String> types = env.getArgument("types");
        if (types == null) {
            types = List.of("ARTICLE", "PAGE", "PRODUCT");
        }
        List<Map<String, Object>> filters = env.getArgument("productFilters");
        List<JsonObject> products = types.contains("PRODUCT")
                ? shop.unavailable(shop.searchProducts(query, env.getArgument("sortKey"), false), env.getArgument("unavailableProducts"))
                : List.of();
        List<JsonObject> found = new ArrayList<>(shop.filter(products, filters, currency));
        if (types.contains("PAGE")) {
            found.addAll(shop.searchContent(shop.pages, query, "body"));
        }
        if (types.contains("ARTICLE")) {
            found.addAll(shop.searchContent(shop.articles(), query, "contentHtml"));
        }
        Map<String, Object> connection = connection(found, StorefrontViews::id, this::searchItem, env);
        connection.put("productFilters", (Supplier<Object>) () -> shop.filtersFor(products, currency));
        connection.put("totalCount", found.size());
        return connection;
    }

    private Object searchItem(JsonObject item) {
        return node(str(item, "id"));
    }

    // Whether every term starts a word of the chosen fields of a product.
    private boolean predictiveMatch(JsonObject product, List<String> terms, List<String> fields) {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            switch (field) {
                case "TITLE":
                    text.append(' ').append(text(product, "title"));
                    break;
                case "PRODUCT_TYPE":
                    text.append(' ').append(str(product, "productType"));
                    break;
                case "VENDOR":
                    text.append(' ').append(str(product, "vendor"));
                    break;
                case "TAG":
                    text.append(' ').append(String.join(" ", strings(product, "tags")));
                    break;
                case "BODY":
                    text.append(' ').append(SampleShop.stripHtml(text(product, "descriptionHtml")));
                    break;
                default:
                    for (JsonObject variant : objects(product, "variants")) {
                        if (field.equals("VARIANTS_SKU")) {
                            text.append(' ').append(str(variant, "sku"));
                        } else if (field.equals("VARIANTS_BARCODE")) {
                            text.append(' ').append(str(variant, "barcode"));
                        } else if (field.equals("VARIANTS_TITLE")) {
                            for (JsonObject option : objects(variant, "selectedOptions")) {
                                text.append(' ').append(str(option, "value"));
                            }
                        }
                    }
            }
        }
        List<String> words = SampleShop.words(text.toString());
        for (String term : terms) {
            if (!SampleShop.prefixOf(term, words)) {
                return false;
            }
        }
        return !terms.isEmpty();
    }

    /**
     * predictiveSearch: products, collections, pages, articles and query suggestions that start
     * like what was typed, at most limit of each (EACH) or in all (ALL).
     */
    private Map<String, Object> predictiveSearch(DataFetchingEnvironment env) {
        String query = env.getArgument("query");
        List<String> terms = SampleShop.words(query);
        Integer limitArgument = env.getArgument("limit");
        int limit = limitArgument == null ? 10 : limitArgument;
        boolean all = "ALL".equals(env.getArgument("limitScope"));
        List<String> types = env.getArgument("types");
        if (types == null) {
            types = List.of("ARTICLE", "COLLECTION", "PAGE", "PRODUCT", "QUERY");
        }
        List<String> fields = env.getArgument("searchableFields");
        if (fields == null) {
            fields = List.of("TITLE", "PRODUCT_TYPE", "VARIANTS_TITLE", "VENDOR");
        }
        int[] left = {limit};
        Map<String, Object> result = new LinkedHashMap<>();
        List<Object> queries = new ArrayList<>();
        if (types.contains("QUERY")) {
            for (String suggestion : suggestions(query)) {
                if (queries.size() < limit && (!all || left[0] > 0)) {
                    queries.add(suggestion(suggestion, query, queries.size() + 1));
                    left[0]--;
                }
            }
        }
        result.put("queries", queries);
        List<Object> products = new ArrayList<>();
        if (types.contains("PRODUCT")) {
            List<JsonObject> candidates = shop.unavailable(shop.products, env.getArgument("unavailableProducts"));
            for (JsonObject product : candidates) {
                if (predictiveMatch(product, terms, fields) && products.size() < limit && (!all || left[0] > 0)) {
                    products.add(product(product));
                    left[0]--;
                }
            }
        }
        result.put("products", products);
        List<Object> collections = new ArrayList<>();
        if (types.contains("COLLECTION")) {
            for (JsonObject collection : shop.collections) {
                List<String> words = SampleShop.words(text(collection, "title"));
                boolean match = !terms.isEmpty();
                for (String term : terms) {
                    match &= SampleShop.prefixOf(term, words);
                }
                if (match && collections.size() < limit && (!all || left[0] > 0)) {
                    collections.add(collection(collection));
                    left[0]--;
                }
            }
        }
        result.put("collections", collections);
        List<Object> pages = new ArrayList<>();
        if (types.contains("PAGE")) {
            for (JsonObject page : shop.searchContent(shop.pages, query, "body")) {
                if (pages.size() < limit && (!all || left[0] > 0)) {
                    pages.add(page(page));
                    left[0]--;
                }
            }
        }
        result.put("pages", pages);
        List<Object> articles = new ArrayList<>();
        if (types.contains("ARTICLE")) {
            for (JsonObject article : shop.searchContent(shop.articles(), query, "contentHtml")) {
                if (articles.size() < limit && (!all || left[0] > 0)) {
                    articles.add(article(article));
                    left[0]--;
                }
            }
        }
        result.put("articles", articles);
        return result;
    }

    // Product titles, types and tags whose words start like the typed text, best sellers first.
    private List<String> suggestions(String query) {
        String typed = query.trim().toLowerCase(Locale.ROOT);
        Set<String> found = new LinkedHashSet<>();
        if (typed.isEmpty()) {
            return new ArrayList<>(found);
        }
        for (JsonObject product : shop.sortProducts(shop.products, "BEST_SELLING", false)) {
            List<String> candidates = new ArrayList<>();
            candidates.add(text(product, "title"));
            candidates.add(str(product, "productType"));
            candidates.addAll(strings(product, "tags"));
            for (String candidate : candidates) {
                String lower = candidate.toLowerCase(Locale.ROOT);
                if (lower.startsWith(typed) || lower.contains(" " + typed)) {
                    found.add(lower);
                }
            }
        }
        return new ArrayList<>(found);
    }

    private static Map<String, Object> suggestion(String text, String query, int position) {
        String typed = query.trim().toLowerCase(Locale.ROOT);
        int at = text.startsWith(typed) ? 0 : text.indexOf(" " + typed) + 1;
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("text", text);
        view.put("styledText", text.substring(0, at) + "<mark>" + text.substring(at, at + typed.length()) + "</mark>"
                + text.substring(at + typed.length()));
        view.put("trackingParameters", "_pos=" + position + "&_psq=" + typed.replace(' ', '+') + "&_ss=e&_v=1.0");
        return view;
    }

    // ---------------------------------------------------------------------------------------
    // The query root

    Map<String, Object> queryRoot() {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("node", (Function<DataFetchingEnvironment, Object>) env -> node(env.getArgument("id")));
        root.put("nodes", (Function<DataFetchingEnvironment, Object>) env -> {
            List<Object> nodes = new ArrayList<>();
            List<String> ids = env.getArgument("ids");
            for (String id : ids) {
                nodes.add(node(id));
            }
            return nodes;
        });
        root.put("shop", (Supplier<Object>) this::shopView);
        root.put("localization", (Supplier<Object>) this::localizationView);
        root.put("product", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject product = env.getArgument("id") != null ? shop.find(env.getArgument("id"))
                    : SampleShop.byHandle(shop.products, env.getArgument("handle"));
            return product == null || !shop.products.contains(product) ? null : product(product);
        });
        root.put("productByHandle", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject product = SampleShop.byHandle(shop.products, env.getArgument("handle"));
            return product == null ? null : product(product);
        });
        root.put("products", (Function<DataFetchingEnvironment, Object>) env -> {
            String query = env.getArgument("query");
            List<JsonObject> found = shop.matchQuery(shop.products, query);
            String sortKey = env.getArgument("sortKey");
            if ("RELEVANCE".equals(sortKey) && query != null) {
                found = shop.sortProducts(found, "BEST_SELLING", false);
                List<String> terms = SampleShop.words(query.replaceAll("[\\w.]+:\\S+", ""));
                found.sort((a, b) -> shop.score(b, terms) - shop.score(a, terms));
            } else {
                found = shop.sortProducts(found, sortKey, false);
            }
            return productConnection(found, found, env);
        });
        root.put("productRecommendations", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject product = shop.find(env.getArgument("productId"));
            if (product == null || !shop.products.contains(product)) {
                return null;
            }
            // Only the product is used; an intent argument is never read in this stub, whereas the
            // Storefront API uses intent to choose related or complementary recommendations.
            return recommendations(product);
        });
        root.put("productTags", (Function<DataFetchingEnvironment, Object>) env -> {
            Set<String> tags = new java.util.TreeSet<>();
            for (JsonObject product : shop.products) {
                tags.addAll(strings(product, "tags"));
            }
            return connection(new ArrayList<>(tags), tag -> tag, tag -> tag, env);
        });
        root.put("productTypes", (Function<DataFetchingEnvironment, Object>) env -> {
            Set<String> kinds = new java.util.TreeSet<>();
            for (JsonObject product : shop.products) {
                kinds.add(str(product, "productType"));
            }
            return connection(new ArrayList<>(kinds), kind -> kind, kind -> kind, env);
        });
        root.put("collection", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject collection = env.getArgument("id") != null ? shop.find(env.getArgument("id"))
                    : SampleShop.byHandle(shop.collections, env.getArgument("handle"));
            return collection == null || !shop.collections.contains(collection) ? null : collection(collection);
        });
        root.put("collectionByHandle", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject collection = SampleShop.byHandle(shop.collections, env.getArgument("handle"));
            return collection == null ? null : collection(collection);
        });
        root.put("collections", (Function<DataFetchingEnvironment, Object>) env -> {
            List<JsonObject> list = new ArrayList<>(shop.collections);
            String query = env.getArgument("query");
            if (query != null && !query.isEmpty()) {
                List<String> terms = SampleShop.words(query.replace("title:", ""));
                list.removeIf(collection -> {
                    List<String> words = SampleShop.words(text(collection, "title"));
                    for (String term : terms) {
                        if (!SampleShop.prefixOf(term, words)) {
                            return true;
                        }
                    }
                    return false;
                });
            }
            String sortKey = env.getArgument("sortKey");
            if ("TITLE".equals(sortKey)) {
                list.sort((a, b) -> text(a, "title").compareToIgnoreCase(text(b, "title")));
            } else if ("UPDATED_AT".equals(sortKey)) {
                list.sort((a, b) -> str(a, "updatedAt").compareTo(str(b, "updatedAt")));
            } else if ("ID".equals(sortKey)) {
                list.sort((a, b) -> Long.compare(SampleShop.numericId(str(a, "id")), SampleShop.numericId(str(b, "id"))));
            }
            return connection(list, StorefrontViews::id, this::collection, env);
        });
        root.put("search", (Function<DataFetchingEnvironment, Object>) this::search);
        root.put("predictiveSearch", (Function<DataFetchingEnvironment, Object>) this::predictiveSearch);
        root.put("customer", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject customer = shop.customerByToken(env.getArgument("customerAccessToken"));
            return customer == null ? null : customer(customer);
        });
        root.put("blog", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject blog = env.getArgument("id") != null ? shop.find(env.getArgument("id"))
                    : SampleShop.byHandle(shop.blogs, env.getArgument("handle"));
            return blog == null || !shop.blogs.contains(blog) ? null : blog(blog);
        });
        root.put("blogByHandle", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject blog = SampleShop.byHandle(shop.blogs, env.getArgument("handle"));
            return blog == null ? null : blog(blog);
        });
        root.put("blogs", (Function<DataFetchingEnvironment, Object>) env ->
                connection(shop.blogs, StorefrontViews::id, this::blog, env));
        root.put("articles", (Function<DataFetchingEnvironment, Object>) env -> articles(shop.articles(), env));
        root.put("page", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject page = env.getArgument("id") != null ? shop.find(env.getArgument("id"))
                    : SampleShop.byHandle(shop.pages, env.getArgument("handle"));
            return page == null || !shop.pages.contains(page) ? null : page(page);
        });
        root.put("pageByHandle", (Function<DataFetchingEnvironment, Object>) env -> {
            JsonObject page = SampleShop.byHandle(shop.pages, env.getArgument("handle"));
            return page == null ? null : page(page);
        });
        root.put("pages", (Function<DataFetchingEnvironment, Object>) env -> {
            List<JsonObject> list = new ArrayList<>(shop.pages);
            String query = env.getArgument("query");
            if (query != null && !query.isEmpty()) {
                list = shop.searchContent(list, query, "body");
            }
            if ("TITLE".equals(env.getArgument("sortKey"))) {
                list.sort((a, b) -> text(a, "title").compareToIgnoreCase(text(b, "title")));
            }
            return connection(list, StorefrontViews::id, this::page, env);
        });
        return root;
    }

    // Products to show with one: those sharing most collections, type and tags with it, in
    // stock first, then best sellers.
    private List<Object> recommendations(JsonObject product) {
        List<JsonObject> collections = shop.collectionsOf(product);
        List<JsonObject> others = shop.sortProducts(shop.products, "BEST_SELLING", false);
        others.remove(product);
        Map<JsonObject, Integer> score = new LinkedHashMap<>();
        for (JsonObject other : others) {
            int points = str(other, "productType").equals(str(product, "productType")) ? 2 : 0;
            for (JsonObject collection : shop.collectionsOf(other)) {
                points += collections.contains(collection) ? 1 : 0;
            }
            for (String tag : strings(other, "tags")) {
                points += strings(product, "tags").contains(tag) ? 1 : 0;
            }
            if (points > 0) {
                score.put(other, points + (shop.productAvailable(other) ? 10 : 0));
            }
        }
        List<JsonObject> ranked = new ArrayList<>(score.keySet());
        ranked.sort((a, b) -> score.get(b) - score.get(a));
        List<Object> list = new ArrayList<>();
        for (JsonObject each : ranked.subList(0, Math.min(10, ranked.size()))) {
            list.add(product(each));
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // The mutation root

    private static List<Object> errors(List<SampleShop.Problem> problems, boolean withCode) {
        List<Object> errors = new ArrayList<>();
        for (SampleShop.Problem problem : problems) {
            Map<String, Object> error = new LinkedHashMap<>();
            if (withCode) {
                error.put("code", problem.code);
            }
            error.put("field", problem.field);
            error.put("message", problem.message);
            errors.add(error);
        }
        return errors;
    }

    // The payload of a checkout mutation: the checkout and its errors both as checkoutUserErrors
    // and as the older userErrors.
    private Map<String, Object> checkoutPayload(JsonObject checkout, List<SampleShop.Problem> problems) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("checkout", checkout == null ? null : checkout(checkout));
        payload.put("checkoutUserErrors", errors(problems, true));
        payload.put("userErrors", errors(problems, false));
        return payload;
    }

    private Map<String, Object> customerPayload(List<SampleShop.Problem> problems) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("customerUserErrors", errors(problems, true));
        payload.put("userErrors", errors(problems, false));
        return payload;
    }

    private static Map<String, Object> tokenView(JsonObject token) {
        if (token == null) {
            return null;
        }
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("accessToken", str(token, "accessToken"));
        view.put("expiresAt", str(token, "expiresAt"));
        return view;
    }

    /**
     * The mutations; each changes the shop and answers with its payload. countryOfContext is
     * the @inContext country, which a new checkout takes its currency from.
     */
    Map<String, Object> mutationRoot(String countryOfContext) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("checkoutCreate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject checkout = shop.createCheckout(env.getArgument("input"), countryOfContext, problems);
            Map<String, Object> payload = checkoutPayload(checkout, problems);
            payload.put("queueToken", env.getArgument("queueToken"));
            return payload;
        });
        root.put("checkoutLineItemsAdd", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.addLines(env.getArgument("checkoutId"), env.getArgument("lineItems"), problems), problems);
        });
        root.put("checkoutLineItemsReplace", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject checkout = shop.replaceLines(env.getArgument("checkoutId"), env.getArgument("lineItems"), problems);
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("checkout", checkout == null ? null : checkout(checkout));
            payload.put("userErrors", errors(problems, true));
            return payload;
        });
        root.put("checkoutLineItemsUpdate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.updateLines(env.getArgument("checkoutId"), env.getArgument("lineItems"), problems), problems);
        });
        root.put("checkoutLineItemsRemove", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.removeLines(env.getArgument("checkoutId"), env.getArgument("lineItemIds"), problems), problems);
        });
        root.put("checkoutDiscountCodeApplyV2", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.applyDiscount(env.getArgument("checkoutId"), env.getArgument("discountCode"), problems), problems);
        });
        root.put("checkoutDiscountCodeRemove", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.removeDiscount(env.getArgument("checkoutId"), problems), problems);
        });
        root.put("checkoutGiftCardsAppend", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.appendGiftCards(env.getArgument("checkoutId"), env.getArgument("giftCardCodes"), problems), problems);
        });
        root.put("checkoutGiftCardRemoveV2", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.removeGiftCard(env.getArgument("checkoutId"), env.getArgument("appliedGiftCardId"), problems), problems);
        });
        root.put("checkoutShippingAddressUpdateV2", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.updateShippingAddress(env.getArgument("checkoutId"), env.getArgument("shippingAddress"), problems), problems);
        });
        root.put("checkoutShippingLineUpdate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.updateShippingLine(env.getArgument("checkoutId"), env.getArgument("shippingRateHandle"), problems), problems);
        });
        root.put("checkoutEmailUpdateV2", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.updateEmail(env.getArgument("checkoutId"), env.getArgument("email"), problems), problems);
        });
        root.put("checkoutAttributesUpdateV2", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.updateAttributes(env.getArgument("checkoutId"), env.getArgument("input"), problems), problems);
        });
        root.put("checkoutCustomerAssociateV2", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject[] customer = new JsonObject[1];
            JsonObject checkout = shop.associateCustomer(env.getArgument("checkoutId"), env.getArgument("customerAccessToken"), problems, customer);
            Map<String, Object> payload = checkoutPayload(checkout, problems);
            payload.put("customer", customer[0] == null ? null : customer(customer[0]));
            return payload;
        });
        root.put("checkoutCustomerDisassociateV2", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            return checkoutPayload(shop.disassociateCustomer(env.getArgument("checkoutId"), problems), problems);
        });
        root.put("checkoutCompleteWithCreditCardV2", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            String id = env.getArgument("checkoutId");
            JsonObject payment = shop.complete(id, env.getArgument("payment"), problems);
            Map<String, Object> payload = checkoutPayload(shop.checkouts.get(id), problems);
            payload.put("payment", payment == null ? null : payment(payment));
            return payload;
        });
        root.put("customerCreate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject customer = shop.createCustomer(env.getArgument("input"), problems);
            Map<String, Object> payload = customerPayload(problems);
            payload.put("customer", customer == null ? null : customer(customer));
            return payload;
        });
        root.put("customerAccessTokenCreate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            Map<String, Object> input = env.getArgument("input");
            JsonObject token = shop.logIn((String) input.get("email"), (String) input.get("password"), problems);
            Map<String, Object> payload = customerPayload(problems);
            payload.put("customerAccessToken", tokenView(token));
            return payload;
        });
        root.put("customerAccessTokenRenew", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject token = shop.renewToken(env.getArgument("customerAccessToken"), problems);
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("customerAccessToken", tokenView(token));
            payload.put("userErrors", errors(problems, false));
            return payload;
        });
        root.put("customerAccessTokenDelete", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject token = shop.deleteToken(env.getArgument("customerAccessToken"), problems);
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("deletedAccessToken", token == null ? null : str(token, "accessToken"));
            payload.put("deletedCustomerAccessTokenId", token == null ? null : SampleShop.sha256(str(token, "accessToken")).substring(0, 16));
            payload.put("userErrors", errors(problems, false));
            return payload;
        });
        root.put("customerRecover", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            shop.recover(env.getArgument("email"), problems);
            return customerPayload(problems);
        });
        root.put("customerUpdate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject[] newToken = new JsonObject[1];
            JsonObject customer = shop.updateCustomer(env.getArgument("customerAccessToken"), env.getArgument("customer"), problems, newToken);
            Map<String, Object> payload = customerPayload(problems);
            payload.put("customer", customer == null ? null : customer(customer));
            payload.put("customerAccessToken", tokenView(newToken[0]));
            return payload;
        });
        root.put("customerAddressCreate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject address = shop.createAddress(env.getArgument("customerAccessToken"), env.getArgument("address"), problems);
            Map<String, Object> payload = customerPayload(problems);
            payload.put("customerAddress", address == null ? null : address(address));
            return payload;
        });
        root.put("customerAddressUpdate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject address = shop.updateAddress(env.getArgument("customerAccessToken"), env.getArgument("id"), env.getArgument("address"), problems);
            Map<String, Object> payload = customerPayload(problems);
            payload.put("customerAddress", address == null ? null : address(address));
            return payload;
        });
        root.put("customerAddressDelete", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            String deleted = shop.deleteAddress(env.getArgument("customerAccessToken"), env.getArgument("id"), problems);
            Map<String, Object> payload = customerPayload(problems);
            payload.put("deletedCustomerAddressId", deleted);
            return payload;
        });
        root.put("customerDefaultAddressUpdate", (Function<DataFetchingEnvironment, Object>) env -> {
            List<SampleShop.Problem> problems = new ArrayList<>();
            JsonObject customer = shop.setDefaultAddress(env.getArgument("customerAccessToken"), env.getArgument("addressId"), problems);
            Map<String, Object> payload = customerPayload(problems);
            payload.put("customer", customer == null ? null : customer(customer));
            return payload;
        });
        return root;
    }
}
