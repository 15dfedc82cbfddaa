/*
 * Passes a Volley JSON response straight to the result callback with true. If that callback
 * throws, the exception is logged with the query and the callback is called again with false.
 */
package app.shopify;

import com.android.volley.Response;

import org.json.JSONObject;

public final class SearchSpringResponseListener implements Response.Listener {
    public final ResultCallback callback;
    public final String query;

    public SearchSpringResponseListener(ResultCallback resultCallback, String str) {
        this.callback = resultCallback;
        this.query = str;
    }

    @Override
    public final void onResponse(Object obj) {
        ResultCallback resultCallback = this.callback;
        String query = this.query;
        JSONObject jSONObject = (JSONObject) obj;
        try {
            resultCallback.onResult(true, jSONObject);
        } catch (Exception e) {
            ErrorLogger.log(query, e, "SearchSpring", "searchSpring", null);
            resultCallback.onResult(false);
        }
    }
}
