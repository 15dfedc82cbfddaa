/*
 * Volley success listener for suggestion requests: it casts the response to JSONObject and passes
 * true with it to the callback. The url is kept only for logging.
 */
package listeners;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;

/**
 * Hands the JSON answer of a search suggestion request to the suggestion handler.
 */
public final class SuggestResponseListener implements Response.Listener {
    public final ResultCallback callback;
    public final String url;

    public SuggestResponseListener(ResultCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // An exception thrown by the handler is logged and reported as a failure.
        try {
            callback.onResult(true, jSONObject);
        } catch (Exception e) {
            ErrorLogger.log(url, e, "SearchSuggest", "suggest", null);
            // After a success call that throws, the callback runs again with false and no results,
            // so one response can reach it twice.
            callback.onResult(false);
        }
    }
}
