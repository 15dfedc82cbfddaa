/*
 * Volley error listener for one search request: it logs the failure together with the stored query
 * string, then reports false to the result callback with no extra arguments.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class BoostSearchErrorListener implements Response.ErrorListener {
    public final ResultCallback callback;
    public final String str;

    public BoostSearchErrorListener(String str, ResultCallback resultCallback) {
        this.str = str;
        this.callback = resultCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String query = this.str;
        ResultCallback resultCallback = this.callback;
        ErrorLogger.log(query, volleyError, "BoostSearch", "boostSearch", null);
        resultCallback.onResult(false);
    }
}
