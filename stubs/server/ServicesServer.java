// Stands for the outside web services that the app calls at fixed https addresses (search
// services, translation, size charts, Klaviyo), which can't be had here. With the app's setting
// belrito.servicesUrl pointing here, a request for https://<host>/<rest> comes as /<host>/<rest>;
// the part of the service of that host answers it in the service's own format, computed from the
// sample shop (sample-shop.json) and services-sample.json (what the shop's data does not hold).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ServicesServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final SampleShop shop;
    final JsonObject data;
    final Klaviyo klaviyo = new Klaviyo(this);

    private ServicesServer(SampleShop shop, JsonObject data) {
        this.shop = shop;
        this.data = data;
    }

    /**
     * Starts the services with a fresh copy of the sample data on 127.0.0.1 at this port (0: any
     * free port).
     */
    public static Handle start(int port) throws IOException {
        ServicesServer server = new ServicesServer(SampleShop.load("sample-shop.json"),
                SampleShop.readJson("services-sample.json").getAsJsonObject());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One request at a time, so the kept state needs no other locking.
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "services-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", server::handle);
        http.start();
        return new Handle(http, executor);
    }

    /**
     * Running services.
     */
    public static final class Handle {
        private final HttpServer http;
        private final ExecutorService executor;

        private Handle(HttpServer http, ExecutorService executor) {
            this.http = http;
            this.executor = executor;
        }

        public int port() {
            return http.getAddress().getPort();
        }

        public void stop() {
            http.stop(0);
            executor.shutdownNow();
        }
    }

    /**
     * A request to one service: its host, the path after the host, the query's parameters (each
     * name with its values, in order) and the body.
     */
    static final class Call {
        final String method;
        final String host;
        final String path;
        final Map<String, List<String>> query;
        final String body;

        Call(String method, String host, String path, Map<String, List<String>> query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        // The first value of a query parameter, or null.
        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> params(String name) {
            return query.getOrDefault(name, new ArrayList<>());
        }

        JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = route(call(exchange));
        } catch (BackendServer.Failure failure) {
            status = failure.status;
            answer = failure.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            answer = "Internal error";
        }
        byte[] bytes = answer == null ? new byte[0] : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        if (answer != null) {
            exchange.getResponseHeaders().set("Content-Type", answer instanceof JsonElement ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call call(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
        Map<String, List<String>> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        return new Call(exchange.getRequestMethod(), host, slash < 0 ? "/" : path.substring(slash), query, body.toString(StandardCharsets.UTF_8));
    }

    // Each service by the host of its address.
    private Object route(Call call) {
        switch (call.host) {
            case "app.kiwisizing.com":
                return SizeCharts.answer(this, call);
            case "a.klaviyo.com":
                return klaviyo.answer(call);
            case "api.searchspring.net":
                return new SearchServices(shop, data).searchspring(call);
            case "suggest.searchspring.net":
                return new SearchServices(shop, data).searchspringSuggest(call);
            case "services.mybcapps.com":
                return new SearchServices(shop, data).boost(call);
            case "searchserverapi.com":
                return new SearchServices(shop, data).searchanise(call);
            case "customizer.zakeke.com":
                return Customizer.page(call, shop);
            case "api.weglot.com":
            case "cdn.weglot.com":
                return new Translations(this).weglot(call);
            case "api.langshop.app":
                return new Translations(this).langShop(call);
            // Only the hosts named above are stood for here. A request meant for any other host
            // gets 404 from this stub instead of reaching that host.
            default:
                throw new BackendServer.Failure(404, "No service at " + call.host);
        }
    }
}
