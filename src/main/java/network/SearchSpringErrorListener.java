/*
 * Volley error listener built per request with that request's URL, so the log entry names the
 * failing address.
 */
package network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;

/**
 * Logs a failed SearchSpring request with its URL and reports failure with no data.
 */
public final class SearchSpringErrorListener implements Response.ErrorListener {
    public final String url;
    public final ResultCallback callback;

    public SearchSpringErrorListener(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorLogger.log(url, error, "SearchSpring", "searchSpring", null);
        // Runs after logging. Only the false flag is passed, so no error detail reaches the
        // callback.
        callback.onResult(false);
    }
}
