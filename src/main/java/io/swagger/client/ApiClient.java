/*
 * Turns endpoint calls into HTTP exchanges in two steps. buildRequest() fixes the URL, headers and
 * JSON body into a Request; executeAsync() sends it on a daemon thread pool, reads the whole
 * answer and reports through the ApiCallback. The base path, the access token and defaultHeaderMap
 * are shared across calls and read when a request is built, not when it is sent. One Gson instance
 * with a Joda DateTime adapter writes bodies and parses results.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks JSON over HTTP to the app's backend. One client is shared by all endpoint classes: the
 * base path and the access token are set on it once, and the default headers go with every
 * request.
 */
public class ApiClient {
    // Sent with every request; callers put a fresh request id here before each call
    public final Map<String, String> defaultHeaderMap = new HashMap<>();

    /**
     * Paths are appended to this text as it is, so a trailing slash here plus a leading one in the
     * path gives a double slash.
     */
    private String basePath = "http://localhost";
    /**
     * Null or empty means no Authorization header is sent.
     */
    private String accessToken;
    private final Gson json;
    private final ExecutorService executor;

    public ApiClient() {
        json = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .create();
        // An unbounded pool: a call with no idle thread gets a new one, and daemon threads do not
        // keep the process alive.
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ApiClient");
            thread.setDaemon(true);
            return thread;
        });
        // Every request asks for JSON unless a caller replaces this entry.
        defaultHeaderMap.put("Accept", "application/json");
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * The address the endpoint paths are added to, e.g. http://127.0.0.1:8080 (no trailing slash).
     */
    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /**
     * The token from /authenticate; sent as a bearer token from then on. Null stops sending it.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Escapes a value for use inside a path segment.
     */
    public String escapeString(String value) {
        try {
            // URLEncoder writes form encoding, where a space is "+". Replacing that gives %20, and
            // a literal "+" is already %2B, so "a b+c" becomes "a%20b%2Bc".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            // Java guarantees UTF-8, so this unescaped fallback is not expected to run.
            return value;
        }
    }

    /**
     * Fixes a request at the moment of the call: the address with its query, the headers as they
     * are now and the body as JSON. Null query values are left out.
     */
    public Request buildRequest(String method, String path, Map<String, Object> queryParams, Object body) throws ApiException {
        StringBuilder url = new StringBuilder(basePath).append(path);
        if (queryParams != null) {
            String separator = "?";
            // Parameters keep the map's iteration order: {q="x y", page=null, n=2} gives
            // "?q=x+y&n=2". The null is skipped, and the separator becomes "&" after the first
            // pair is written. Query values keep "+" for spaces, unlike escapeString.
            for (Map.Entry<String, Object> param : queryParams.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                try {
                    url.append(separator)
                            .append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                } catch (IOException e) {
                    throw new ApiException(e);
                }
                separator = "&";
            }
        }
        // This is a copy, so header changes made after this call do not reach the built request,
        // and the additions below do not reach the defaults.
        Map<String, String> headers = new LinkedHashMap<>(defaultHeaderMap);
        if (accessToken != null && !accessToken.isEmpty()) {
            // A default Authorization header is replaced by the token.
            headers.put("Authorization", "Bearer " + accessToken);
        }
        String bodyJson = null;
        if (body != null) {
            bodyJson = json.toJson(body);
            // Content-Type is set only when there is a body.
            headers.put("Content-Type", "application/json");
        }
        return new Request(method, url.toString(), headers, bodyJson);
    }

    /**
     * Runs the request on a background thread and hands the outcome to the callback there. A 2xx
     * answer is read into returnType (null returnType: nothing is read); any other status, an
     * unreadable body or a network error goes to onFailure.
     */
    public <T> void executeAsync(final Request request, final Type returnType, final ApiCallback<T> callback) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            int code = 0;
            Map<String, List<String>> responseHeaders = null;
            T result;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setRequestMethod(request.method);
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // POST and PUT always open the output, writing zero bytes when no body was built.
                if (request.body != null || "POST".equals(request.method) || "PUT".equals(request.method)) {
                    byte[] bytes = request.body != null ? request.body.getBytes(StandardCharsets.UTF_8) : new byte[0];
                    connection.setDoOutput(true);
                    // Fixed-length mode sends the exact count of UTF-8 bytes, not the character
                    // count.
                    connection.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                    callback.onUploadProgress(bytes.length, bytes.length, true);
                }
                // Status and headers are taken before the body is read, so onFailure for an error
                // status still gets both.
                code = connection.getResponseCode();
                responseHeaders = headersOf(connection);
                // Statuses from 400 up are read from the error stream, which can be null; readAll
                // then returns an empty text.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String text = readAll(in);
                callback.onDownloadProgress(text.length(), connection.getContentLengthLong(), true);
                // Any status outside 200–299, including 1xx or a 3xx that was not followed, is a
                // failure carrying the status message and the raw body.
                if (code < 200 || code >= 300) {
                    callback.onFailure(new ApiException(connection.getResponseMessage(), code, text), code, responseHeaders);
                    return;
                }
                // An empty body or a null returnType gives a null result, as with a 204 answer.
                result = returnType == null || text.isEmpty() ? null : json.fromJson(text, returnType);
            } catch (IOException | JsonParseException e) {
                // Network errors and bad JSON, including a date the adapter rejects, both end
                // here.
                callback.onFailure(new ApiException(e), code, responseHeaders);
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Called after the connection is closed and outside the try, so an exception thrown
            // from onSuccess is not turned into onFailure.
            callback.onSuccess(result, code, responseHeaders);
        });
    }

    private static Map<String, List<String>> headersOf(HttpURLConnection connection) {
        Map<String, List<String>> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The status line comes under a null key
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        return headers;
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        // The stream is closed once it is read, whatever happens.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * One request as it was built; later changes to the client's headers do not touch it.
     */
    public static final class Request {
        public final String method;
        public final String url;
        /**
         * The map built by buildRequest, not the client's defaultHeaderMap.
         */
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String url, Map<String, String> headers, String body) {
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * Dates come as ISO 8601 text ("2020-01-15T18:23:00.707+03:00") and keep their offset.
     */
    static final class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
        /**
         * Prints the full ISO date-time with milliseconds and offset.
         */
        private final DateTimeFormatter printer = ISODateTimeFormat.dateTime();
        /**
         * Accepts a date alone or a date with a time. withOffsetParsed keeps the text's offset as
         * the DateTime's zone instead of converting to the local zone.
         */
        private final DateTimeFormatter parser = ISODateTimeFormat.dateOptionalTimeParser().withOffsetParsed();

        @Override
        public void write(JsonWriter out, DateTime date) throws IOException {
            if (date == null) {
                // A null DateTime is written as JSON null.
                out.nullValue();
            } else {
                out.value(printer.print(date));
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return parser.parseDateTime(in.nextString());
            } catch (IllegalArgumentException e) {
                // Wrapped as a JsonParseException so executeAsync's catch reports it through
                // onFailure.
                throw new JsonParseException(e);
            }
        }
    }
}
