/*
 * Formats one failed request as a single Log.e entry under the tag RequestError: a header with
 * service, endpoint and an optional detail, then the request's toString, then a description of the
 * error chosen by its type. Every public log* method forwards to log with the same arguments. When
 * the error is a Throwable, it also goes to Log.e as the throwable argument, so its stack trace is
 * printed with the entry.
 */
package app.shopify;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import io.swagger.client.ApiException;

import java.nio.charset.StandardCharsets;

import storefront.ApiResult;

/**
 * Writes one log entry for a failed request: the service and endpoint it went to, what was sent,
 * the error that came back and the caller's extra detail (a request id, a handle...).
 */
public final class ErrorLogger {
    private static final String TAG = "RequestError";

    private ErrorLogger() {
    }

    public static void log(Object request, Object error, String service, String endpoint, String detail) {
        StringBuilder entry = new StringBuilder();
        // Example: service Shopify, endpoint getShopifyProductById and a null detail give "Shopify
        // getShopifyProductById failed"; a detail of abc adds " [abc]". A null service or endpoint
        // prints as null.
        entry.append(service).append(' ').append(endpoint).append(" failed");
        if (detail != null) {
            entry.append(" [").append(detail).append(']');
        }
        // The request is written with its toString; a null request prints as the text null and
        // does not throw.
        entry.append("\nrequest: ").append(request);
        entry.append("\nerror: ").append(describe(error));
        // Only a Throwable reaches the three-argument Log.e; other error objects, such as
        // ApiResult values, appear in the text alone.
        if (error instanceof Throwable) {
            Log.e(TAG, entry.toString(), (Throwable) error);
        } else {
            Log.e(TAG, entry.toString());
        }
    }

    /**
     * Forwards unchanged to log, as do the five methods below, so all six write the same entry for
     * the same arguments.
     */
    public static void logError(Object request, Object error, String service, String endpoint, String detail) {
        log(request, error, service, endpoint, detail);
    }

    public static void logResultError(Object request, Object error, String service, String endpoint, String detail) {
        log(request, error, service, endpoint, detail);
    }

    public static void logMutationError(Object request, Object error, String service, String endpoint, String detail) {
        log(request, error, service, endpoint, detail);
    }

    public static void logQueryError(Object request, Object error, String service, String endpoint, String detail) {
        log(request, error, service, endpoint, detail);
    }

    public static void logApiError(Object request, Object error, String service, String endpoint, String detail) {
        log(request, error, service, endpoint, detail);
    }

    public static void logVolleyError(Object request, Object error, String service, String endpoint, String detail) {
        log(request, error, service, endpoint, detail);
    }

    // What the error says: the backend's status and body, the HTTP status of a failed Volley call,
    // or the GraphQL errors of a Storefront response.
    private static String describe(Object error) {
        // Each branch returns, so the first matching type decides the text; an ApiException gives
        // its code and raw body, and a null body prints as null.
        if (error instanceof ApiException) {
            ApiException e = (ApiException) error;
            return "HTTP " + e.getCode() + " " + e.getResponseBody();
        }
        if (error instanceof VolleyError) {
            // networkResponse is null when Volley got no HTTP answer, and then the error's own
            // toString is used instead.
            NetworkResponse response = ((VolleyError) error).networkResponse;
            if (response != null) {
                // The body is decoded as UTF-8 whatever charset the response declared; missing
                // data gives an empty body, as in "HTTP 500 ".
                String body = response.data != null ? new String(response.data, StandardCharsets.UTF_8) : "";
                return "HTTP " + response.statusCode + " " + body;
            }
            return String.valueOf(error);
        }
        if (error instanceof ApiResult.FetcherHolder) {
            // For a Storefront response, only its errors list is printed, not its data.
            return String.valueOf(((ApiResult.FetcherHolder) error).response.errors);
        }
        if (error instanceof ApiResult.Failure) {
            return String.valueOf(((ApiResult.Failure) error).error);
        }
        // Anything else, null included, goes through String.valueOf, so a null error becomes the
        // text null.
        return String.valueOf(error);
    }
}
