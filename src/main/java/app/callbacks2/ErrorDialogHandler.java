/*
 * Serves two unrelated roles, picked by constructor. As a Volley error listener it logs the failed
 * request and reports failure to a ResultCallback. As a BooleanResultListener it posts
 * LoadingDialogRunnable to the main thread. The shared fields hold different types in each role,
 * so each callback works only with the constructor that matches it.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import analytics.BooleanResultListener;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.activity.BelritoBaseActivity;

import org.json.JSONObject;

public final class ErrorDialogHandler implements Response.ErrorListener, BooleanResultListener {
    public final Object context;
    public final Object target;
    public final String message;

    public ErrorDialogHandler(JSONObject requestData, String operation, ResultCallback callback) {
        this.context = requestData;
        this.message = operation;
        this.target = callback;
    }

    public ErrorDialogHandler(BelritoBaseActivity activity, AlertDialog dialog, String url) {
        this.context = activity;
        this.target = dialog;
        this.message = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logs with the original request JSON and operation name under the LangShop tag before
        // telling the caller the request failed.
        ErrorLogger.logError((JSONObject) this.context, error, "LangShop", this.message, null);
        ((ResultCallback) this.target).onResult(false);
        error.printStackTrace();
    }

    @Override
    public void onResult2(boolean cancelled) {
        // Posting to the main looper lets this be called from a background thread while the dialog
        // work runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(
                new LoadingDialogRunnable((BelritoBaseActivity) this.context, (AlertDialog) this.target, cancelled, this.message));
    }
}
