/*
 * Volley error listener for a search request. It logs the error under the given query id, then
 * reports failure to the results callback with no responses.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SearchErrorListener implements Response.ErrorListener {
    public final String tag;
    public final ResultCallback callback;

    @Override
    public final void onErrorResponse(VolleyError error) {
        String searchQueryId = this.tag;
        ResultCallback listener = this.callback;
        ErrorLogger.logVolleyError(searchQueryId, error, "BoostSearch", "searhaniseRequest", null);
        listener.onResult(false);
    }

    public SearchErrorListener(String queryId, ResultCallback resultsListener) {
        this.tag = queryId;
        this.callback = resultsListener;
    }

}
