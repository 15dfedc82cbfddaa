/*
 * Decides on the main thread what follows a failed initial-data request. A 401 response or a
 * preview build reports the error to StartupManager at once. Otherwise the owner's retry check for
 * "initialData" chooses between refetching the config and posting InitialDataLoader2 with the
 * error.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiException;

import java.util.Objects;

import analytics.ShopUtils;

public final class InitialDataFailureTask implements Runnable {
    public final InitialDataCallback callback;
    public final ApiException error;
    public final String body;
    public final int statusCode;

    public InitialDataFailureTask(InitialDataCallback callback, ApiException error, String body, int statusCode) {
        this.callback = callback;
        this.error = error;
        this.body = body;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        InitialDataCallback callback = this.callback;
        ApiException error = this.error;
        String body = this.body;
        int statusCode = this.statusCode;

        Objects.requireNonNull(callback);
        // The failure is logged before any branch, so all three outcomes are logged once here.
        ErrorLogger.log("", error, "AppBackend", "/api/config/initial-data", body);
        if (statusCode == 401 || ShopUtils.isPreviewBuild()) {
            StartupManager.reportError(callback.owner, error, statusCode);
            return;
        }

        if(!callback.owner.shouldRetry("initialData")) {
            StartupManager owner = callback.owner;
            Objects.requireNonNull(owner);
            // When no retry is allowed, the fallback is posted to a later main-loop turn rather
            // than run inline.
            new Handler(Looper.getMainLooper()).post(new InitialDataLoader2(owner, error, statusCode));
            return;
        }

        // The failed request's status code is passed along to the refetch.
        StartupManager.fetchAppConfig(callback.owner, statusCode);
    }
}
