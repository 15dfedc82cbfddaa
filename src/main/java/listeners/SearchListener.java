/*
 * Volley success listener for a search request: it casts the response to JSONObject and calls the
 * callback with true and that object.
 */
package listeners;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;

/**
 * Passes a Searchanise JSON response straight through; the parsing is left to the callback.
 */
public final class SearchListener implements Response.Listener {
    public final ResultCallback callback;
    public final String query;

    public SearchListener(ResultCallback callback, String query) {
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void onResponse(Object obj) {
        // The cast assumes a JSON object request; any other response type throws
        // ClassCastException before the try block is reached.
        JSONObject jSONObject = (JSONObject) obj;
        // An exception thrown by the success callback is logged and reported as a failure.
        try {
            callback.onResult(true, jSONObject);
        } catch (Exception e) {
            ErrorLogger.log(query, e, "Searchanise", "searchanise", null);
            // When the success call throws, the same callback gets a second call with false and no
            // results, so it must cope with two calls for one response.
            callback.onResult(false);
        }
    }
}
