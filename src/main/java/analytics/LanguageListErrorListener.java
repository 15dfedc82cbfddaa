/*
 * Handles a failed language list request. It logs the error with the request url and then reports
 * false to the callback, so the caller goes on without the list.
 */
package analytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;

/**
 * A failed language list request is logged and reported as failure, so startup goes on with the
 * default language.
 */
public final class LanguageListErrorListener implements Response.ErrorListener {

    public final String url;

    public final ResultCallback callback;

    public LanguageListErrorListener(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error is logged under "Translation" together with the url before the failure is
        // reported.
        ErrorLogger.log(url, error, "Translation", url, null);
        // Only false is passed, with no further arguments, so the callback must not expect a list
        // on failure.
        callback.onResult(false);
    }
}
