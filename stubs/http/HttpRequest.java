// Stands for the HTTP layer under the Storefront GraphQL client: one request to send.
package http;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class HttpRequest {

    public final String url;
    public final String method;
    public final Headers headers;
    public final byte[] body;

    public HttpRequest(String url, String method, Headers headers, String body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Header values by name; names compare without case.
     */
    public static final class Headers {
        private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

        public Headers set(String name, String value) {
            this.values.put(name.toLowerCase(Locale.ROOT), value);
            return this;
        }

        public String value(String name) {
            return this.values.get(name.toLowerCase(Locale.ROOT));
        }

        public Map<String, String> all() {
            return this.values;
        }
    }
}
