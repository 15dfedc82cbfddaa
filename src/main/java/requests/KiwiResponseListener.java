/*
 * Volley success listener that passes the raw response string, unparsed, to the callback along
 * with true. Parsing is left to the callback.
 */
package requests;

import com.android.volley.Response;

import app.shopify.ResultCallback;

/**
 * Hands the text answer of the Kiwi size chart lookup to its callback.
 */
public final class KiwiResponseListener implements Response.Listener<String> {
    public final ResultCallback callback;

    public KiwiResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        callback.onResult(true, response);
    }
}
