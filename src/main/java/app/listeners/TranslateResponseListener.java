/*
 * Adapter from a Volley response listener to ResultCallback. It passes the whole JSON object on as
 * the single result.
 */
package app.listeners;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ResultCallback;

/**
 * Hands the JSON answer of a translation request to the callback; reading the translations is
 * left to it.
 */
public final class TranslateResponseListener implements Response.Listener<JSONObject> {
    public final ResultCallback callback;

    public TranslateResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Volley calls a response listener only for a successful answer, so success is always true
        // here.
        callback.onResult(true, response);
    }
}
