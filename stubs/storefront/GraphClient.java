// Stands for the Storefront GraphQL client: sends the app's queries and mutations to the shop's
// Storefront API as HTTP POSTs with the shop's access token.
package storefront;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.graphql.CallBuilder;
import app.graphql.ResponseParser;
import graphcall.HttpCachePolicy;
import http.Endpoint;
import http.HttpClient;

public final class GraphClient {

    public static final String API_VERSION = "2023-07";
    private static final int TIMEOUT_MILLIS = 30000;

    public final Endpoint endpoint;
    private final HttpClient httpClient;
    private final ScheduledExecutorService executor;

    /**
     * shopDomain is the shop's host, e.g. "theme5.myshopify.com" (sent over https), or a base
     * address with its scheme, e.g. "http://127.0.0.1:8080". Requests go to
     * &lt;base&gt;/api/2023-07/graphql.json with the token in X-Shopify-Storefront-Access-Token.
     */
    public GraphClient(String shopDomain, String accessToken) {
        String base = shopDomain.startsWith("http://") || shopDomain.startsWith("https://")
                ? shopDomain : "https://" + shopDomain;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        this.endpoint = new Endpoint(base + "/api/" + API_VERSION + "/graphql.json");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-Shopify-Storefront-Access-Token", accessToken);
        ExecutorService network = Executors.newCachedThreadPool(threads("storefront-http"));
        this.httpClient = new HttpClient(headers, TIMEOUT_MILLIS, network, null, CallBuilder.CACHE_KEY_HEADER);
        this.executor = Executors.newSingleThreadScheduledExecutor(threads("storefront-dispatch"));
    }

    public QueryCall<ShopifyModels.ResponseData> queryGraph(ShopifyModels.ListQueryBuilder query) {
        return new QueryCall<>(query, this.endpoint, this.httpClient,
                new ResponseParser<>(ShopifyModels.ResponseData::new), this.executor,
                HttpCachePolicy.NETWORK_ONLY, null);
    }

    public QueryCall<ShopifyModels.CheckoutPayload> mutateGraph(ShopifyModels.CheckoutMutation mutation) {
        return new QueryCall<>(mutation, this.endpoint, this.httpClient,
                new ResponseParser<>(ShopifyModels.CheckoutPayload::new), this.executor,
                HttpCachePolicy.NETWORK_ONLY, null);
    }

    // Daemon threads, so a waiting call does not keep the process alive.
    private static ThreadFactory threads(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
