// Stands for the app's own backend (a server that can't be had here): a small replacement on
// 127.0.0.1 that serves every endpoint of the io.swagger.client endpoint classes from the sample
// data in backend-sample.json. /authenticate signs an app in for its shop and gives the token that
// every other call must carry as "Authorization: Bearer <token>" (401 otherwise); the answers are
// the configuration, showcases, stores, notifications, reviews, currency rates and loyalty
// sessions of that app, with texts in the language asked for.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.SampleShop.bool;
import static server.SampleShop.dec;
import static server.SampleShop.integer;
import static server.SampleShop.obj;
import static server.SampleShop.objects;
import static server.SampleShop.str;
import static server.SampleShop.strings;

/**
 * Answers every request from one JSON tree read at start. The HttpServer passes each exchange, on
 * a single worker thread, to handle, which asks route for an answer and writes it out. route picks
 * the endpoint from method and path and lets sign-ins and owner pages through without a bearer
 * token. Every other call is resolved to its app through app(), which finds the token that
 * authenticate stored in sessions. New reviews are appended to the tree, and votes, notification
 * flags and customisation ids are set on the records looked up in it. An endpoint returns a JSON
 * element, an HTML String or null for an empty answer.
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    /**
     * The sample data as read at start. Only the executor's one thread reads or changes it.
     */
    private final JsonObject data;
    // The app each issued token signs in.
    private final Map<String, JsonObject> sessions = new HashMap<>();
    // The shop owner each issued preview-app sign-in is for.
    private final Map<String, JsonObject> owners = new HashMap<>();
    /**
     * Tokens are never removed from sessions or owners, so each one stays valid until the server
     * stops.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Incremented before use, so the first review written gets the id rev-1001.
     */
    private int nextReview = 1000;

    private BackendServer(JsonObject data) {
        this.data = data;
    }

    /**
     * Starts the backend with a fresh copy of the sample data on 127.0.0.1 at this port (0: any
     * free port).
     */
    public static Handle start(int port) throws IOException {
        // Each start reads the sample file again, so changes made while one server ran never reach
        // the next.
        BackendServer server = new BackendServer(SampleShop.readJson("backend-sample.json").getAsJsonObject());
        // Bound to the loopback address only. With port 0 the system chooses the port and port()
        // tells which. A backlog of 0 leaves the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One request at a time, so the state needs no other locking.
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "backend-server");
            // A daemon thread does not keep the JVM alive when a caller never calls stop().
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        // One context for "/" takes every path. route does all the dispatching and answers unknown
        // routes with 404.
        http.createContext("/", server::handle);
        http.start();
        return new Handle(http, executor, server);
    }

    /**
     * A running backend.
     */
    public static final class Handle {
        private final HttpServer http;
        private final ExecutorService executor;
        private final BackendServer server;

        private Handle(HttpServer http, ExecutorService executor, BackendServer server) {
            this.http = http;
            this.executor = executor;
            this.server = server;
        }

        /**
         * The reviews of a product as the backend holds them, in the order they were written.
         */
        public List<JsonObject> reviews(String productId) throws InterruptedException, java.util.concurrent.ExecutionException {
            // Runs on the same single thread that handles requests, so the list is read between
            // two requests and never while one is being served. get() blocks until then, and after
            // stop() the executor rejects the task.
            return executor.submit(() -> server.reviewsOf(productId)).get();
        }

        public int port() {
            // The port actually bound, which differs from the one passed to start when that was 0.
            return http.getAddress().getPort();
        }

        public void stop() {
            // Stops at once without waiting for open exchanges, then interrupts the worker thread.
            http.stop(0);
            executor.shutdownNow();
        }
    }

    /**
     * An answer other than 200 with a JSON body; the message says why. The services' replacement
     * answers it with the message alone.
     */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = route(exchange);
        } catch (Failure failure) {
            status = failure.status;
            JsonObject error = new JsonObject();
            error.addProperty("status", failure.status);
            error.addProperty("message", failure.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("status", 500);
            error.addProperty("message", "Internal error");
            answer = error;
        }
        // A sample text may name this server's own address as {backend}; a text answer is a page.
        String text = answer instanceof String ? (String) answer : GSON.toJson(answer)
                .replace("{backend}", "http://127.0.0.1:" + exchange.getLocalAddress().getPort());
        // A null answer, from endpoints that only change state, sends 200 with no body and no
        // Content-Type.
        byte[] bytes = answer == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (answer != null) {
            exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        }
        // HttpExchange reads a length of 0 as a chunked body of unknown size, so an empty body
        // must be announced as -1.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        // The body is read before dispatch for every method, so GET requests consume it too.
        // Endpoints that need JSON parse it with object().
        String body = read(exchange);
        // Sign-ins need no token.
        switch (method + " " + path) {
            case "POST /authenticate":
                return authenticate(object(body), false);
            case "POST /authenticate/preview":
                return authenticate(object(body), true);
            case "POST /login/mobile":
                return loginMobile(object(body));
            case "GET /loyaltylion/page":
                // The loyalty page's template, as LoyaltyLion serves it to anyone.
                integration(null, "loyaltylion");
                // Reached only when integration() did not throw 404 for loyaltylion. The template
                // is a String, so handle sends it as an HTML page.
                return str(data, "loyaltyLionPage");
            default:
                break;
        }
        // The owner's pages of the preview app carry the owner's sign-in as "token".
        if ("GET".equals(method) && path.startsWith("/mobile/")) {
            return ownerPage(path.substring("/mobile/".length()), owners.get(query.get("token")));
        }
        // Every route below needs a valid bearer token, so an unknown path sent without one gets
        // 401 before it could get 404.
        JsonObject app = app(exchange);
        String route = method + " " + path;
        // The notification id is the rest of the path, so these two routes are matched by prefix:
        // "POST /api/notification/read/n1" marks n1 as read.
        if (route.startsWith("POST /api/notification/read/")) {
            return markNotification(path.substring("/api/notification/read/".length()), "read");
        }
        if (route.startsWith("POST /api/notification/delivered/")) {
            return markNotification(path.substring("/api/notification/delivered/".length()), "delivered");
        }
        switch (route) {
            case "GET /api/config/initial-data":
                // The language goes through language(), which may replace the one asked for with
                // the app's default.
                return initialData(app, language(app, query.get("lang")));
            case "GET /api/config/multi-store":
                return stores(app);
            case "POST /api/config/deleteAccount":
                return deleteAccount(app, object(body));
            case "POST /api/config/convert/shopify-pdp-richtext":
                return richText(body);
            case "GET /api/showcasesV3":
                return showcases(app, language(app, query.get("lang")));
            case "GET /api/notification/paginated":
                // Page and size default to 0 and 10. Negative or non-numeric values are answered
                // 400 by number().
                return notifications(app, number(query.get("page"), 0), number(query.get("size"), 10));
            case "POST /api/location/currency/rate":
                return currencyRate(object(body));
            case "GET /api/integration/productReview/sortOptions":
                integration(app, "review");
                return data.get("reviewSortOptions");
            case "GET /api/integration/productReviewSummary":
                integration(app, "review");
                return reviewSummary(required(query.get("shopifyProductId"), "shopifyProductId"));
            case "GET /api/integration/productReviewPaginated":
                integration(app, "review");
                return reviews(required(query.get("shopifyProductId"), "shopifyProductId"), number(query.get("page"), 0), query.get("sortKey"));
            case "POST /api/integration/productReviewVoteUp":
                integration(app, "review");
                return vote(object(body), "upVotes");
            case "POST /api/integration/productReviewVoteDown":
                integration(app, "review");
                return vote(object(body), "downVotes");
            case "POST /api/integration/productReview":
                integration(app, "review");
                return createReview(object(body));
            case "POST /api/integration/mobileZakekeEnableById":
                return enableCustomisation(app, object(body));
            case "POST /api/integration/loyalty/smile/init":
                return smile(app, object(body));
            case "POST /api/integration/loyalty/loyaltylion/init":
                return loyaltyLion(app, object(body));
            default:
                throw new Failure(404, "No endpoint " + method + " " + path);
        }
    }

    /**
     * Reads the whole body as UTF-8. A request without a body gives an empty string.
     */
    private static String read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Splits key=value pairs on & and URL-decodes each side, so + becomes a space. A pair with no
     * = or with an empty key is dropped, and a repeated key keeps its last value: "a=1&a=2&flag"
     * gives {a=2}.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    /**
     * Gson parses an empty body to JSON null. That gets 400, as do an array, a primitive and
     * malformed JSON.
     */
    private static JsonObject object(String body) {
        try {
            JsonElement parsed = JsonParser.parseString(body);
            if (parsed.isJsonObject()) {
                return parsed.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Failure(400, "The body must be a JSON object");
    }

    /**
     * Whitespace alone counts as missing, and the value is returned trimmed: " 42 " gives "42".
     */
    private static String required(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(400, "Missing " + name);
        }
        return value.trim();
    }

    /**
     * An absent value means the fallback. "-1" and "abc" get 400, and so does a value past the int
     * range, because parseInt rejects it. The Failure for a negative number is not a
     * NumberFormatException, so the catch leaves its message alone.
     */
    private static int number(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            int number = Integer.parseInt(value);
            if (number < 0) {
                throw new Failure(400, "Negative number: " + value);
            }
            return number;
        } catch (NumberFormatException e) {
            throw new Failure(400, "Not a number: " + value);
        }
    }

    /**
     * 24 random bytes make exactly 32 URL-safe Base64 characters, so a token fits both a Bearer
     * header and the owner pages' token query parameter without encoding.
     */
    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ---------------------------------------------------------------------------------------
    // Sign-in

    private JsonObject appByShop(String shopName) {
        // Returns the first app whose shop name equals the given one, ignoring case, or null when
        // none does.
        for (JsonObject app : objects(data, "apps")) {
            if (str(app, "shopName").equalsIgnoreCase(shopName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * An app signs in by its shop name; the preview of an app (environment PREVIEW) also needs
     * its preview token.
     */
    private JsonObject authenticate(JsonObject body, boolean preview) {
        String shopName = required(str(body, "shopName"), "shopName");
        JsonObject app = appByShop(shopName);
        if (app == null) {
            throw new Failure(404, "No app for shop " + shopName);
        }
        // The preview route always checks the preview token. The plain route checks it only when
        // the body asks for environment PREVIEW; otherwise it ignores any token sent.
        if (preview || "PREVIEW".equals(str(body, "environment"))) {
            if (!str(app, "previewToken").equals(str(body, "previewToken"))) {
                throw new Failure(401, "Invalid preview token");
            }
        }
        // Every sign-in adds a new token, and earlier tokens for the same app stay valid.
        String token = newToken();
        sessions.put(token, app);
        JsonObject answer = new JsonObject();
        // Besides the token, the answer carries only the app's multiStore flag, which also decides
        // whether stores() returns any stores.
        answer.addProperty("multiStore", bool(app, "multiStore"));
        answer.addProperty("token", token);
        return answer;
    }

    /**
     * A shop owner signs in to the preview app with email and password.
     */
    private JsonObject loginMobile(JsonObject body) {
        String email = required(str(body, "email"), "email");
        String password = required(str(body, "password"), "password");
        for (JsonObject owner : objects(data, "owners")) {
            // The email matches ignoring case. The password is compared through SampleShop.sha256
            // with the stored passwordSha256, so the sample data holds no plain password.
            if (str(owner, "email").equalsIgnoreCase(email) && str(owner, "passwordSha256").equals(SampleShop.sha256(password))) {
                String token = newToken();
                owners.put(token, owner);
                JsonObject answer = new JsonObject();
                answer.addProperty("accessToken", token);
                return answer;
            }
        }
        // A wrong email and a wrong password get the same 401, so the answer does not tell which
        // one was wrong.
        throw new Failure(401, "Wrong email or password");
    }

    /**
     * A page of the signed-in owner as plain HTML: the profile (e-mail and apps), the push
     * notifications of the owner's apps or the owner's messages.
     */
    private String ownerPage(String page, JsonObject owner) {
        // Checked first, so a bad token gets 401 even for a page name that does not exist.
        if (owner == null) {
            throw new Failure(401, "Unauthorized");
        }
        StringBuilder html = new StringBuilder("<html><body>");
        // The owner's first listed app decides the language of the push notification page, which
        // is that app's default language.
        JsonObject app = appByShop(strings(owner, "apps").get(0));
        switch (page) {
            case "your_profile":
                html.append("<h1>").append(escape(str(owner, "email"))).append("</h1>");
                for (String shopName : strings(owner, "apps")) {
                    html.append("<p>").append(escape(str(appByShop(shopName), "appName"))).append("</p>");
                }
                break;
            case "push_notification":
                // Lists every notification in the sample data. The owner's apps choose only the
                // language.
                for (JsonObject notification : objects(data, "notifications")) {
                    JsonObject text = localize(notification, app, str(app, "defaultLanguage")).getAsJsonObject();
                    html.append("<h2>").append(escape(str(text, "title"))).append("</h2><p>").append(escape(str(text, "text"))).append("</p>");
                }
                break;
            case "message":
                // Owner messages are written as stored, without localize.
                for (JsonObject message : objects(owner, "messages")) {
                    html.append("<h2>").append(escape(str(message, "title"))).append("</h2><p>").append(escape(str(message, "text"))).append("</p>");
                }
                break;
            default:
                throw new Failure(404, "No page " + page);
        }
        return html.append("</body></html>").toString();
    }

    // The app of the request's bearer token.
    private JsonObject app(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        // Expects the exact, case-sensitive prefix "Bearer ". 7 is its length, and the rest is
        // trimmed before the lookup.
        JsonObject app = header != null && header.startsWith("Bearer ") ? sessions.get(header.substring(7).trim()) : null;
        if (app == null) {
            throw new Failure(401, "Unauthorized");
        }
        return app;
    }

    // ---------------------------------------------------------------------------------------
    // Languages

    // The asked language when the app has it, else the app's default one. An app whose own records
    // turn on a translation service (Weglot, LangShop) keeps its texts in its default language: the
    // service translates them in the app.
    private static String language(JsonObject app, String lang) {
        // Keeps only the lowercased primary subtag, so "de-AT" and "DE_ch" both give "de". null
        // gives an empty code, which no app lists, so the default applies. With languages [en, de]
        // and default en, "fr" gives "en".
        String wanted = lang == null ? "" : lang.toLowerCase().split("[-_]")[0];
        return strings(app, "languages").contains(wanted) && !translatedByService(app) ? wanted : str(app, "defaultLanguage");
    }

    private static boolean translatedByService(JsonObject app) {
        // Looks only at the app's own integration records, matching exact lowercase names. The
        // shared configuration's records do not count here.
        for (JsonObject integration : objects(app, "integrations")) {
            String name = str(integration, "name");
            if (bool(integration, "enabled") && ("weglot".equals(name) || "langshop".equals(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy of the data with each text in the language: a text given in several languages is
     * an object keyed by the app's language codes, e.g. {"en": "Home", "de": "Start"}.
     */
    private static JsonElement localize(JsonElement element, JsonObject app, String language) {
        // Arrays and non-text objects are rebuilt, so callers can change the result without
        // touching the sample data. Primitives are returned as they are.
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement each : element.getAsJsonArray()) {
                copy.add(localize(each, app, language));
            }
            return copy;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = element.getAsJsonObject();
        List<String> languages = strings(app, "languages");
        // An object counts as a text only when it is non-empty and every key is one of the app's
        // language codes with a primitive value. {"en": "Home", "de": "Start"} is a text, while
        // {"en": "Home", "title": "x"} or {} is copied key by key.
        boolean texts = object.size() > 0;
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            texts &= languages.contains(entry.getKey()) && entry.getValue().isJsonPrimitive();
        }
        if (texts) {
            JsonElement text = object.get(language);
            // A text that lacks the language falls back to the default language. When it lacks
            // both, the result is null.
            return text != null ? text : object.get(str(app, "defaultLanguage"));
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            copy.add(entry.getKey(), localize(entry.getValue(), app, language));
        }
        return copy;
    }

    // ---------------------------------------------------------------------------------------
    // Configuration

    /**
     * The app's integration records: the shared configuration's, each replaced by the app's own
     * record of the same name, then the app's records that the shared configuration lacks.
     */
    private static JsonArray integrations(JsonArray shared, JsonObject app) {
        // Example: shared [review off, smile off] and own [Review on, zakeke on] give [Review on,
        // smile off, zakeke on]. Names match ignoring case, and a replaced record keeps the shared
        // record's place.
        JsonArray merged = new JsonArray();
        List<JsonObject> own = objects(app, "integrations");
        for (JsonElement each : shared) {
            JsonObject record = each.getAsJsonObject();
            // There is no break, so when several own records share a name the last one wins.
            for (JsonObject replacing : own) {
                if (str(replacing, "name").equalsIgnoreCase(str(record, "name"))) {
                    record = replacing;
                }
            }
            merged.add(record);
        }
        for (JsonObject record : own) {
            // JsonArray.contains compares by content, so an own record is appended only if no
            // equal record is in the list yet, including itself as a replacement.
            if (!merged.contains(record)) {
                merged.add(record);
            }
        }
        return merged;
    }

    // The integration of this name when the app has it on; 404 otherwise.
    private JsonObject integration(JsonObject app, String name) {
        JsonObject integration = null;
        // Searches the merged list of shared and own records. When a name appears more than once,
        // the last record of that name decides.
        for (JsonElement record : integrations(obj(obj(data, "initialData"), "applicationConfig").getAsJsonArray("integrations"), app)) {
            if (str(record.getAsJsonObject(), "name").equalsIgnoreCase(name)) {
                integration = record.getAsJsonObject();
            }
        }
        // A missing integration and a switched-off one both give the same 404.
        if (integration == null || !bool(integration, "enabled")) {
            throw new Failure(404, "The " + name + " integration is not enabled");
        }
        return integration;
    }

    /**
     * The app's configuration: its id, name, chat setting and menu type on the shared settings, the
     * payment options for Android that are on (by their sequence), texts in the language.
     */
    private JsonElement initialData(JsonObject app, String language) {
        // localize returns a rebuilt tree, so the additions below change only this answer and not
        // the stored initialData.
        JsonObject config = localize(data.getAsJsonObject("initialData"), app, language).getAsJsonObject();
        JsonObject applicationConfig = config.getAsJsonObject("applicationConfig");
        applicationConfig.addProperty("appId", str(app, "appId"));
        applicationConfig.addProperty("appName", str(app, "appName"));
        applicationConfig.addProperty("chatEnabled", bool(app, "chatEnabled"));
        config.getAsJsonObject("themeConfig").addProperty("menuType", str(app, "menuType"));
        // appSettings is added after localize, so its texts go out as stored.
        config.add("appSettings", app.get("appSettings"));
        // The merge runs on the localized shared records, while the app's own records enter as
        // stored.
        applicationConfig.add("integrations", integrations(applicationConfig.getAsJsonArray("integrations"), app));
        List<JsonObject> options = new ArrayList<>();
        // Example: ALL (sequence 2), ANDROID (0), IOS (1) and a switched-off ANDROID (1) give
        // [ANDROID (0), ALL (2)].
        for (JsonObject option : objects(applicationConfig, "paymentOptions")) {
            String platform = str(option, "platform");
            if (bool(option, "enabled") && ("ALL".equals(platform) || "ANDROID".equals(platform))) {
                options.add(option);
            }
        }
        // A missing sequence sorts as 0. List.sort is stable, so equal sequences keep the order of
        // the data.
        options.sort(Comparator.comparingInt(option -> integer(option, "sequence", 0)));
        JsonArray sorted = new JsonArray();
        options.forEach(sorted::add);
        applicationConfig.add("paymentOptions", sorted);
        return config;
    }

    private JsonElement stores(JsonObject app) {
        // A single-store app always gets an empty list, whatever stores its record holds.
        if (!bool(app, "multiStore")) {
            return new JsonArray();
        }
        // Store texts always use the app's default language, since this endpoint takes no lang.
        return localize(app.get("stores"), app, str(app, "defaultLanguage"));
    }

    /**
     * The showcases live now (published, not expired), without the sections that ended and are
     * to be hidden then; texts in the language.
     */
    private JsonElement showcases(JsonObject app, String language) {
        // now is read once, so every showcase and section in one answer is judged against the same
        // instant.
        Instant now = Instant.now();
        JsonArray live = new JsonArray();
        for (JsonObject showcase : objects(data, "showcases")) {
            JsonObject schedule = obj(showcase, "schedule");
            String publish = str(schedule, "publishDate");
            String expire = str(schedule, "expireDate");
            // A showcase is skipped while its publishDate is still ahead or once its expireDate is
            // reached; an expiry exactly at now already counts. A missing date sets no limit on
            // that side, and a date that Instant.parse rejects makes the request answer 500.
            if ((publish != null && Instant.parse(publish).isAfter(now)) || (expire != null && !Instant.parse(expire).isAfter(now))) {
                continue;
            }
            // The deep copy leaves the stored showcase intact while its items are replaced.
            JsonObject copy = showcase.deepCopy();
            JsonArray sections = new JsonArray();
            for (JsonObject section : objects(showcase, "items")) {
                String end = str(section, "endDate");
                // A section is dropped only when hideWhenFinished is on, it has an endDate and
                // that date is not after now. Finished sections without the flag stay.
                if (!(bool(section, "hideWhenFinished") && end != null && !Instant.parse(end).isAfter(now))) {
                    sections.add(section);
                }
            }
            copy.add("items", sections);
            live.add(copy);
        }
        // localize runs last, over the filtered copies.
        return localize(live, app, language);
    }

    /**
     * Deletes the customer's account in the app's shop (reached as its admin API would be); the
     * app must allow account deletion and the id and email must name a customer.
     */
    private Object deleteAccount(JsonObject app, JsonObject body) {
        String customerId = required(str(body, "customerId"), "customerId");
        String email = str(body, "email");
        // The switch is read from the shared configuration, not from the app's record, so it is
        // the same for every app.
        if (!bool(obj(data.getAsJsonObject("initialData"), "applicationConfig"), "deleteAccountEnabled")) {
            throw new Failure(403, "Account deletion is not enabled for this app");
        }
        // A null shop, meaning none is running for that domain, is answered 503.
        SampleShop shop = StorefrontServer.running(str(app, "shopDomain"));
        if (shop == null) {
            throw new Failure(503, "The shop " + str(app, "shopDomain") + " cannot be reached");
        }
        boolean deleted;
        // The shop is locked while deleting, so no other code synchronized on the same shop object
        // can run at the same time.
        synchronized (shop) {
            deleted = shop.deleteCustomer(customerId, email);
        }
        if (!deleted) {
            throw new Failure(404, "No customer " + customerId + " with that email");
        }
        // A deletion answers 200 with an empty body.
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Rich text of product pages

    /**
     * The body is the rich text field's JSON as a JSON string: a root of paragraphs, headings,
     * lists and links over text runs that may be bold or italic.
     */
    private static JsonObject richText(String body) {
        JsonElement root;
        try {
            JsonElement outer = JsonParser.parseString(body);
            // Accepts the rich text JSON either wrapped in a JSON string, e.g.
            // "{\"type\":\"root\",...}", or as a bare object. A primitive that is not a string is
            // parsed from its text and then fails the root check.
            root = outer.isJsonPrimitive() ? JsonParser.parseString(outer.getAsString()) : outer;
        } catch (JsonParseException e) {
            throw new Failure(400, "The body must be the rich text JSON as a string");
        }
        // The top node must be an object of type root. Its own tag is not written, only its
        // children.
        if (!root.isJsonObject() || !"root".equals(str(root.getAsJsonObject(), "type"))) {
            throw new Failure(400, "Rich text must start with a root node");
        }
        StringBuilder html = new StringBuilder();
        children(root.getAsJsonObject(), html);
        JsonObject answer = new JsonObject();
        answer.addProperty("html", html.toString());
        return answer;
    }

    private static void children(JsonObject node, StringBuilder html) {
        for (JsonObject child : objects(node, "children")) {
            richNode(child, html);
        }
    }

    private static void richNode(JsonObject node, StringBuilder html) {
        String type = str(node, "type");
        switch (type == null ? "" : type) {
            case "paragraph":
                wrap("p", node, html);
                break;
            case "heading":
                // Heading levels are clamped to 1 to 6: level 9 gives h6, while 0 and a missing
                // level give h1.
                wrap("h" + Math.max(1, Math.min(6, integer(node, "level", 1))), node, html);
                break;
            case "list":
                // Any listType other than ordered, or none at all, gives an unordered list.
                wrap("ordered".equals(str(node, "listType")) ? "ol" : "ul", node, html);
                break;
            case "list-item":
                wrap("li", node, html);
                break;
            case "link":
                // A missing url still writes href="", because escape turns null into an empty
                // string. title and target are written only when present.
                html.append("<a href=\"").append(escape(str(node, "url"))).append('"');
                if (str(node, "title") != null) {
                    html.append(" title=\"").append(escape(str(node, "title"))).append('"');
                }
                if (str(node, "target") != null) {
                    html.append(" target=\"").append(escape(str(node, "target"))).append('"');
                }
                html.append('>');
                children(node, html);
                html.append("</a>");
                break;
            case "text": {
                // Escaping comes before <br> is inserted, so the inserted tags are not escaped. A
                // run that is both bold and italic becomes <strong><em>text</em></strong>.
                String text = escape(str(node, "value")).replace("\n", "<br>");
                if (bool(node, "italic")) {
                    text = "<em>" + text + "</em>";
                }
                if (bool(node, "bold")) {
                    text = "<strong>" + text + "</strong>";
                }
                html.append(text);
                break;
            }
            default:
                // Unknown or missing types, including a nested root, write no tag but still render
                // their children.
                children(node, html);
        }
    }

    private static void wrap(String tag, JsonObject node, StringBuilder html) {
        html.append('<').append(tag).append('>');
        children(node, html);
        html.append("</").append(tag).append('>');
    }

    private static String escape(String text) {
        // & is replaced first so the entities added after it are not escaped again: "a<b & c"
        // gives "a&lt;b &amp; c". Single quotes stay as they are, and the attributes written here
        // are double-quoted.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------------------------------
    // Notifications

    /**
     * One page of the notifications, newest first; page starts at 0. Each one's data tells
     * whether it was delivered and read.
     */
    private JsonObject notifications(JsonObject app, int page, int size) {
        // Every app gets the same notifications. The app sets only the language, which is its
        // default one.
        if (size < 1) {
            throw new Failure(400, "size must be at least 1");
        }
        List<JsonObject> all = objects(data, "notifications");
        // createdAt is compared as a string, which gives newest first as long as all values share
        // one timestamp format.
        all.sort(Comparator.comparing((JsonObject n) -> str(n, "createdAt")).reversed());
        JsonArray results = new JsonArray();
        // Page 2 of size 10 takes indices 20 to 29. A page past the end yields empty results
        // rather than an error.
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            results.add(localize(all.get(i), app, str(app, "defaultLanguage")));
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    private Object markNotification(String id, String flag) {
        for (JsonObject notification : objects(data, "notifications")) {
            if (str(notification, "id").equals(id)) {
                // Sets the flag on the notification record found and answers with an empty body.
                // Marking it again changes nothing more.
                notification.getAsJsonObject("data").addProperty(flag, true);
                return null;
            }
        }
        throw new Failure(404, "No notification " + id);
    }

    // ---------------------------------------------------------------------------------------
    // Currency

    /**
     * The amount in the other currency, at the rates of the sample data (each against the same
     * base).
     */
    private JsonObject currencyRate(JsonObject body) {
        // Every rate is against one base, so converting needs only the two rates. Codes match
        // after upper-casing.
        JsonObject rates = data.getAsJsonObject("currencyRates");
        String from = required(str(body, "from"), "from").toUpperCase();
        String to = required(str(body, "to"), "to").toUpperCase();
        if (!rates.has(from) || !rates.has(to)) {
            // When both codes are unknown, the message names from.
            throw new Failure(400, "Unknown currency " + (rates.has(from) ? to : from));
        }
        // Without an amount, the answer is the rate itself, for one unit.
        BigDecimal amount = dec(body, "amount") == null ? BigDecimal.ONE : dec(body, "amount");
        // Example: with USD 1 and EUR 0.9, converting 9 EUR to USD gives 9 × 1 / 0.9 = 10.000000,
        // kept to six decimals and rounded half up.
        BigDecimal converted = amount.multiply(dec(rates, to)).divide(dec(rates, from), 6, RoundingMode.HALF_UP);
        JsonObject answer = new JsonObject();
        answer.addProperty("rate", converted.doubleValue());
        return answer;
    }

    // ---------------------------------------------------------------------------------------
    // Reviews

    // Reviews name their product by global id; the app may send the id or just its number.
    private List<JsonObject> reviewsOf(String productId) {
        // The results keep the stored order, in which new reviews are appended, so Handle.reviews
        // lists them in the order they were written.
        String number = String.valueOf(SampleShop.numericId(productId));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject review : objects(data, "reviews")) {
            if (String.valueOf(SampleShop.numericId(str(review, "shopifyProductId"))).equals(number)) {
                found.add(review);
            }
        }
        return found;
    }

    private JsonObject reviewSummary(String productId) {
        List<JsonObject> reviews = reviewsOf(productId);
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += integer(review, "rating", 0);
        }
        JsonObject answer = new JsonObject();
        // Ratings 5, 4 and 4 give 13 / 3 = 4.333…, sent as 4.3, while 5 and 4 give 4.5. A review
        // without a rating adds 0 to the sum but still counts. No reviews gives 0.0 instead of
        // dividing by zero.
        answer.addProperty("averageRating", reviews.isEmpty() ? 0.0
                : BigDecimal.valueOf(sum / reviews.size()).setScale(1, RoundingMode.HALF_UP).doubleValue());
        answer.addProperty("reviewCount", reviews.size());
        return answer;
    }

    /**
     * One page of a product's reviews in the order of the sort key (most recent when none).
     */
    private JsonObject reviews(String productId, int page, String sortKey) {
        List<JsonObject> reviews = reviewsOf(productId);
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject r) -> str(r, "createdAt")).reversed();
        Comparator<JsonObject> order;
        // A missing sortKey means most_recent. An unknown one gets 400 before any paging.
        switch (sortKey == null ? "most_recent" : sortKey) {
            case "most_recent":
                order = newest;
                break;
            case "oldest":
                order = newest.reversed();
                break;
            case "highest_rating":
                // Both rating orders break ties newest first.
                order = Comparator.comparing((JsonObject r) -> integer(r, "rating", 0)).reversed().thenComparing(newest);
                break;
            case "lowest_rating":
                order = Comparator.comparing((JsonObject r) -> integer(r, "rating", 0)).thenComparing(newest);
                break;
            case "most_helpful":
                // Helpfulness is up votes minus down votes, so 5 up and 1 down (4) comes before 3
                // up and 0 down (3).
                order = Comparator.comparing((JsonObject r) -> integer(r, "upVotes", 0) - integer(r, "downVotes", 0)).reversed().thenComparing(newest);
                break;
            default:
                throw new Failure(400, "Unknown sort key " + sortKey);
        }
        reviews.sort(order);
        // The page size comes from reviewPageSize in the data (10 when absent), not from the
        // request.
        int size = integer(data, "reviewPageSize", 10);
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(reviews.size(), (page + 1) * size); i++) {
            JsonObject review = reviews.get(i);
            // Only these fields are sent; the reviewer's email and images stay on the server.
            JsonObject item = new JsonObject();
            item.addProperty("id", str(review, "id"));
            item.addProperty("author", str(review, "author"));
            item.addProperty("title", str(review, "title"));
            item.addProperty("body", str(review, "body"));
            item.addProperty("rating", integer(review, "rating", 0));
            item.addProperty("createdAt", str(review, "createdAt"));
            item.addProperty("upVotes", integer(review, "upVotes", 0));
            item.addProperty("downVotes", integer(review, "downVotes", 0));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        // totalCount counts all reviews of the product, not just this page.
        answer.addProperty("totalCount", reviews.size());
        answer.add("reviews", list);
        return answer;
    }

    // A helpful (upVotes) or not helpful (downVotes) vote.
    private Object vote(JsonObject body, String count) {
        String id = required(str(body, "reviewId"), "reviewId");
        for (JsonObject review : objects(data, "reviews")) {
            if (str(review, "id").equals(id)) {
                // A missing count starts at 0, so the first vote sets it to 1. The answer is
                // empty.
                review.addProperty(count, integer(review, count, 0) + 1);
                return null;
            }
        }
        throw new Failure(404, "No review " + id);
    }

    /**
     * A new review: a rating from 1 to 5, a text, a name and a valid email, and its photos (Base64
     * images), kept as sent.
     */
    private Object createReview(JsonObject body) {
        String productId = required(str(body, "shopifyProductId"), "shopifyProductId");
        // A missing rating reads as 0 and so fails the range check.
        int rating = integer(body, "rating", 0);
        if (rating < 1 || rating > 5) {
            throw new Failure(400, "rating must be from 1 to 5");
        }
        String text = required(str(body, "body"), "body");
        String name = required(str(body, "name"), "name");
        String email = required(str(body, "email"), "email");
        if (!EMAIL.matcher(email).matches()) {
            throw new Failure(400, "email is invalid");
        }
        JsonObject review = new JsonObject();
        // Ids come from the per-server counter, so they are unique within one run only.
        review.addProperty("id", "rev-" + (++nextReview));
        // A bare number is given the global id form, so every review written here names its
        // product that way.
        review.addProperty("shopifyProductId", productId.startsWith(SampleShop.GID) ? productId : SampleShop.GID + "Product/" + productId);
        review.addProperty("author", name);
        review.addProperty("email", email);
        review.addProperty("rating", rating);
        // title is optional and is stored as JSON null when absent.
        review.addProperty("title", str(body, "title"));
        review.addProperty("body", text);
        review.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString());
        review.addProperty("upVotes", 0);
        review.addProperty("downVotes", 0);
        // Photos are kept as sent, neither checked nor decoded. Without images, the review gets an
        // empty list.
        review.add("images", body.has("images") ? body.getAsJsonArray("images") : new JsonArray());
        // Appended to the stored list, so the review shows at once in summaries, review pages and
        // Handle.reviews.
        data.getAsJsonArray("reviews").add(review);
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Integrations

    /**
     * Turns product customisation on for a product: it joins the integration's product list
     * that the configuration sends.
     */
    private Object enableCustomisation(JsonObject app, JsonObject body) {
        String productId = required(str(body, "shopifyProductId"), "shopifyProductId");
        // Throws 404 unless zakeke is on for this app.
        JsonObject integration = integration(app, "zakeke");
        JsonArray ids = integration.getAsJsonObject("data").getAsJsonArray("productIds");
        // JsonArray.contains compares by content, so an id already listed is not added twice. The
        // answer is empty.
        if (!ids.contains(new JsonPrimitive(productId))) {
            ids.add(productId);
        }
        return null;
    }

    /**
     * A Smile customer token: a JWT (HS256) signed with the shop's Smile secret, for ten minutes.
     */
    private JsonObject smile(JsonObject app, JsonObject body) {
        integration(app, "smile");
        String customerId = required(str(body, "customerId"), "customerId");
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject claims = new JsonObject();
        // The claims hold the customer's numeric id as a string and an expiry in epoch seconds,
        // ten minutes ahead.
        claims.addProperty("customer_id", String.valueOf(SampleShop.numericId(customerId)));
        claims.addProperty("exp", Instant.now().plus(10, ChronoUnit.MINUTES).getEpochSecond());
        // The signed input is base64url(header) + "." + base64url(claims), both without padding,
        // as a JWT needs.
        String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        // One Smile secret serves every app. It is read from loyaltySecrets, not from the app
        // record.
        String secret = str(data.getAsJsonObject("loyaltySecrets"), "smile");
        JsonObject answer = new JsonObject();
        // The signature is the HMAC-SHA256 of that signed input, encoded the same way and appended
        // after a second dot.
        answer.addProperty("customerToken", unsigned + "." + base64.encodeToString(hmac(secret, unsigned)));
        return answer;
    }

    /**
     * A LoyaltyLion session: the date now and the SHA-1 of customer id, date, email and the
     * shop's secret.
     */
    private JsonObject loyaltyLion(JsonObject app, JsonObject body) {
        integration(app, "loyaltylion");
        // The customer id is reduced to its number before hashing, so a global id and its bare
        // number give the same token.
        String customerId = String.valueOf(SampleShop.numericId(required(str(body, "customerId"), "customerId")));
        String email = required(str(body, "customerEmail"), "customerEmail");
        // Truncated to whole seconds, and sent back in the answer, since the hash can be checked
        // only with this exact date string.
        String date = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        String secret = str(data.getAsJsonObject("loyaltySecrets"), "loyaltylion");
        JsonObject answer = new JsonObject();
        // The parts are joined with no separators, in this order: id, date, email, secret.
        answer.addProperty("authToken", sha1(customerId + date + email + secret));
        answer.addProperty("date", date);
        return answer;
    }

    /**
     * The secret's UTF-8 bytes are the key. Every Java platform must provide HmacSHA256, so the
     * checked exception is only wrapped.
     */
    private static byte[] hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits. Formatter treats a negative byte
            // as unsigned, so -1 gives "ff" and 5 gives "05".
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
