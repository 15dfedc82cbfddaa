/*
 * Fallback after loading review sort options fails. If the owner's preferences hold a cached JSON
 * copy, it records an offline open, parses the list with Gson and stores it on the application. It
 * then removes the reviewSort key from the owner's loading keys and lets the owner check whether
 * startup is complete. Without a cached copy, it hands the exception and retry count to the
 * owner's failure listener, if one is set, along with a config callback.
 */
package app.shopify;

import android.text.TextUtils;

import analytics.AnalyticsManager;
import analytics.PaymentEventListener;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;

import config.ConfigCallback;

public final class ReviewSortRunnable implements Runnable {
    public final StartupManager presenter;
    public final ApiException error;
    public final int retryCount;

    public ReviewSortRunnable(StartupManager initialDataOwner, ApiException apiException, int i) {
        this.presenter = initialDataOwner;
        this.error = apiException;
        this.retryCount = i;
    }

    @Override
    public final void run() {
        StartupManager initialDataOwner = this.presenter;
        ApiException apiException = this.error;
        int i = this.retryCount;
        String string = initialDataOwner.prefs.getString("reviewSortJson", null);
        // TextUtils.isEmpty treats both a missing value (null) and an empty stored string as no
        // cache.
        if (!TextUtils.isEmpty(string)) {
            AnalyticsManager.getInstance().trackOfflineOpened("reviewSort");
            Type type = new ProductListTypeToken(initialDataOwner).getType();
            ArrayList list = (ArrayList) initialDataOwner.createGson().fromJson(string, type);
            BelritoApplication.instance.reviewSortOptions = list;
            initialDataOwner.loadingKeys.remove("reviewSort");
            initialDataOwner.onStartupComplete();
        } else {
            PaymentEventListener errorHandler = initialDataOwner.listener;
            if (errorHandler != null) {
                errorHandler.onFailure(initialDataOwner, apiException, i, new ConfigCallback(initialDataOwner));
            }
        }
    }
}
