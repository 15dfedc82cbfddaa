// Stands for the HTTP layer under the Storefront GraphQL client: sends requests with
// HttpURLConnection, adding the headers every request of the client carries.
package http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import httpcache.HttpCache;

public final class HttpClient implements HttpCall.Factory {

    private final Map<String, String> defaultHeaders;
    private final int timeoutMillis;
    private final ExecutorService executor;
    // Successful bodies are stored here under the request's cache key, when both are set.
    private final HttpCache cache;
    private final String cacheKeyHeader;

    public HttpClient(Map<String, String> defaultHeaders, int timeoutMillis, ExecutorService executor,
                      HttpCache cache, String cacheKeyHeader) {
        this.defaultHeaders = new LinkedHashMap<>(defaultHeaders);
        this.timeoutMillis = timeoutMillis;
        this.executor = executor;
        this.cache = cache;
        this.cacheKeyHeader = cacheKeyHeader;
    }

    @Override
    public HttpCall newCall(HttpRequest request) {
        for (Map.Entry<String, String> header : this.defaultHeaders.entrySet()) {
            if (request.headers.value(header.getKey()) == null) {
                request.headers.set(header.getKey(), header.getValue());
            }
        }
        return new Call(request);
    }

    private final class Call implements HttpCall {
        private final HttpRequest request;

        Call(HttpRequest request) {
            this.request = request;
        }

        @Override
        public HttpRequest request() {
            return this.request;
        }

        @Override
        public void enqueue(HttpCallback callback) {
            executor.execute(() -> {
                Response2 response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(this, e);
                    return;
                }
                callback.onResponse(this, response);
            });
        }

        private Response2 execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.request.url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod(this.request.method);
            for (Map.Entry<String, String> header : this.request.headers.all().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (this.request.body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(this.request.body);
                }
            }
            int code = connection.getResponseCode();
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String cacheKey = cacheKeyHeader == null ? null : this.request.headers.value(cacheKeyHeader);
            if (cache != null && cacheKey != null && code >= 200 && code < 300 && body != null) {
                // The body is kept, then read back from the store.
                cache.store.write(cacheKey, body);
                body.close();
                body = cache.store.read(cacheKey);
            }
            return new Response2(this.request, code, connection.getResponseMessage(), body);
        }
    }
}
