/*
 * Volley error listener for the size chart request. It logs the error with no URL, then hands the
 * callback a single false with no error detail.
 */
package requests;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;

/**
 * Logs a failed Kiwi size chart lookup and reports failure to its callback.
 */
public final class KiwiErrorListener implements Response.ErrorListener {
    public final ResultCallback callback;

    public KiwiErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorLogger.logVolleyError(null, error, "Kiwi", "size", null);
        callback.onResult(false);
    }
}
