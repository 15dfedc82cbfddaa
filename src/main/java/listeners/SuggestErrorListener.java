/*
 * Volley error listener: it logs the error with the request url and the suggestion tags, then
 * reports false with no results to the callback.
 */
package listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;

/**
 * Logs a failed search suggestion request and reports failure to the suggestion handler.
 */
public final class SuggestErrorListener implements Response.ErrorListener {
    public final String url;
    public final ResultCallback callback;

    public SuggestErrorListener(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorLogger.logVolleyError(url, error, "SearchSuggest", "suggest", null);
        // Any exception the callback throws here is not caught and leaves this method.
        callback.onResult(false);
    }
}
