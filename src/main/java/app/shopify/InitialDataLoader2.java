/*
 * Runs as a fallback after a failed initial-data request. It tries the JSON cached in the owner's
 * preferences under initialDataJson and passes it to the owner's handler. If that entry is missing
 * or empty, or it cannot be handled, the original failure goes to the owner's listener.
 */
package app.shopify;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

public final class InitialDataLoader2 implements Runnable {
    public final StartupManager owner;
    public final ApiException error;
    public final int attempt;

    @Override
    public final void run() {
        StartupManager owner = this.owner;
        ApiException error = this.error;
        int attempt = this.attempt;
        String string = owner.prefs.getString("initialDataJson", null);
        // A cache hit is recorded as an offline open before parsing starts.
        if (!TextUtils.isEmpty(string)) {
            analytics.AnalyticsManager.getInstance().trackOfflineOpened("initialData");
            Gson gson = owner.createGson();
            try {
                owner.handleInitialData(gson.fromJson(string, InitialDataConfigDto.class));
            } catch (Exception e) {
                // An exception from parsing or from handleInitialData takes the same path as an
                // empty cache. The listener gets the original error and attempt count, not this
                // exception, and nothing is reported when no listener is set.
                analytics.PaymentEventListener listener = owner.listener;
                if (listener != null) {
                    listener.onFailure(owner, error, attempt, new config.ConfigCallback(owner));
                }
            }
        } else {
            analytics.PaymentEventListener listener = owner.listener;
            if (listener != null) {
                listener.onFailure(owner, error, attempt, new config.ConfigCallback(owner));
            }
        }
    }

    public InitialDataLoader2(StartupManager owner, ApiException error, int attempt) {
        this.owner = owner;
        this.error = error;
        this.attempt = attempt;
    }
}
