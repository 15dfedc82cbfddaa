/*
 * Shows a retry dialog on the live-config screen after a configuration request fails, choosing the
 * message by error code. Code 0 gets the generic error text, and any other code gets the
 * server-connection text. That text also gets a second button for the web shop when the stored
 * shop settings hold a non-empty website URL. Each dialog's retry action wraps the given callback.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import config.ConfigCallback;
import app.variant.StringRes2;

import analytics.DialogHelper;
import analytics.ProductUtils;

import com.belrito.base.activity.LiveConfigActivity;

import io.realm.Realm;

public final class ConnectionErrorRunnable implements Runnable {
    public final LiveConfigActivity activity;
    public final int code;
    public final ConfigCallback retryCallback;

    public ConnectionErrorRunnable(LiveConfigActivity activity, int code, ConfigCallback callback) {
        this.activity = activity;
        this.code = code;
        this.retryCallback = callback;
    }

    @Override
    public final void run() {
        final LiveConfigActivity activity = this.activity;
        final int code = this.code;
        final ConfigCallback retryCallback = this.retryCallback;

        // INVISIBLE, not GONE, so the bar keeps its layout space.
        activity.progressBar.setVisibility(View.INVISIBLE);

        // Code 0 is kept apart from every other code, and all other codes share the
        // connection-error text.
        if (code == 0) {
            new DialogHelper(activity).showWarningAlert(
                    activity.getString(StringRes2.ann_error_has_occured),
                    activity.getString(StringRes2.application_alert_button_title_try_again),
                    new com.google.android.exoplayer2.ui.e0_2(retryCallback, 2),
                    false);
        } else if (analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()) != null
                && !TextUtils.isEmpty(analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getWebsiteUrl()))
        {
            // The extra label and SwitchRunnable with kind 1 give this dialog a second action
            // besides retry, built on this activity.
            new DialogHelper(activity).showWarningAlertWithAction(
                    activity.getString(StringRes2.no_connection_500_pop_up),
                    activity.getString(StringRes2.application_alert_button_title_try_again),
                    new CompositeRunnable(retryCallback, 2),
                    true,
                    activity.getString(StringRes2.no_connection_shop_web),
                    new SwitchRunnable(activity, 1));
        } else {
            // Reached when the settings or the website URL are missing, so only retry is offered.
            new DialogHelper(activity).showWarningAlert(
                    activity.getString(StringRes2.no_connection_500_pop_up),
                    activity.getString(StringRes2.application_alert_button_title_try_again),
                    new com.google.android.exoplayer2.ui.m0_2(retryCallback, 2),
                    false);
        }
    }
}
