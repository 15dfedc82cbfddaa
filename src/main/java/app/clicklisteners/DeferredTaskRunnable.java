/*
 * Runs one of two deferred tasks chosen by kind. Kind 0 updates the chat list row at position with
 * the payload item. Any other kind treats target as a StartupManager, payload as an ApiException
 * and position as a status code. It then either shows the showcase JSON saved in preferences or
 * reports the error to the manager's listener.
 */
package app.clicklisteners;

import android.text.TextUtils;

import com.belrito.base.adapter.ChatListAdapter;

import io.swagger.client.ApiException;

import java.lang.reflect.Type;
import java.util.List;

import analytics.AnalyticsManager;
import analytics.PaymentEventListener;

import app.callbacks.UiTaskRunnable;
import app.shopify.ShowcaseItemListType;
import app.shopify.StartupManager;

import models.ChatItem;

import config.ConfigCallback;

/**
 * Runs one of several deferred tasks, chosen by kind.
 *
 */
public final class DeferredTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int position;

    public DeferredTaskRunnable(Object target, Object payload, int position, int kind) { this.kind = kind; this.target = target; this.payload = payload; this.position = position; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: ((ChatListAdapter) target).updateItem((ChatItem) payload, position); break;
            default:
                StartupManager sm = (StartupManager) target;
                ApiException err = (ApiException) payload;
                // For this kind, the position field carries the error code.
                int code = position;

                String savedJson = sm.prefs.getString("multiShowcaseJson", null);
                // Null or empty saved JSON counts as nothing saved. Otherwise an offline-open
                // event is tracked, and the list is parsed with the manager's Gson. It is then
                // handed to the showcase callback through UiTaskRunnable kind 2, run on the
                // current thread.
                if (!TextUtils.isEmpty(savedJson)) {
                    AnalyticsManager.getInstance().trackOfflineOpened("showcase");
                    Type listType = new ShowcaseItemListType(sm).getType();
                    List productsDetailsCategory = (List) sm.createGson().fromJson(savedJson, listType);
                    new UiTaskRunnable(new StartupManager.ShowcaseCallback(sm, null), productsDetailsCategory, 2).run();
                } else {
                    PaymentEventListener l = sm.listener;
                    // With no listener set, the error is dropped.
                    if (l != null) l.onFailure(sm, err, code, new ConfigCallback(sm));
                }
        }
    }
}
