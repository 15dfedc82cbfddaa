package app.callbacks2;

import android.text.TextUtils;

import androidx.core.widget.a_2;
import androidx.core.widget.b_2;
import androidx.core.widget.c;
import androidx.core.widget.d_2;

import analytics.DialogHelper;
import analytics.ProductUtils;

import config.ConfigCallback;
import app.variant.StringRes2;

import com.belrito.base.activity.PreviewConfigActivity;

import io.realm.Realm;

/**
 * Shows one of three warning dialogs for the preview config screen, each with a try-again button
 * wired to the stored ConfigCallback. Mode 0 shows a generic error. Any other mode shows a
 * no-connection message, and adds a second action for the shop website only when the stored shop
 * settings have a website URL.
 */
public class PreviewConnectionRunnable implements Runnable {
    public final PreviewConfigActivity activity;
    /**
     * 0 means a general error; every other value is treated as a connection failure.
     */
    public final int mode;
    public final ConfigCallback callback;

    public PreviewConnectionRunnable(PreviewConfigActivity activity, int i, ConfigCallback configCallback) {
        this.activity = activity;
        this.mode = i;
        this.callback = configCallback;
    }

    @Override
    public void run() {
        if (this.mode == 0) {
            DialogHelper dialogHelper = new DialogHelper(this.activity.activityContext);
            String string = this.activity.getString(StringRes2.ann_error_has_occured);
            String string2 = this.activity.getString(StringRes2.application_alert_button_title_try_again);
            ConfigCallback configCallback = this.callback;
            dialogHelper.showWarningAlert(string, string2, new d_2(configCallback, 1), false);
            return;
        }
        // Reads the first shop settings record from the default Realm; the website branch needs a
        // non-null record with a non-empty website URL, otherwise the plain dialog below is used.
        if (analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getWebsiteUrl())) {
            DialogHelper dialogHelper = new DialogHelper(this.activity.activityContext);
            String string = this.activity.getString(StringRes2.no_connection_500_pop_up);
            String string2 = this.activity.getString(StringRes2.application_alert_button_title_try_again);
            ConfigCallback configCallback = this.callback;
            // This variant adds a second button titled with the shop web text, whose action
            // receives this runnable.
            dialogHelper.showWarningAlertWithAction(string, string2, new b_2(configCallback, 2), true, this.activity.getString(StringRes2.no_connection_shop_web), new c(this, 3));
            return;
        }
        // Fallback when no website URL is stored: same message and retry button, without the
        // website action.
        DialogHelper dialogHelper = new DialogHelper(this.activity.activityContext);
        String string = this.activity.getString(StringRes2.no_connection_500_pop_up);
        String string2 = this.activity.getString(StringRes2.application_alert_button_title_try_again);
        ConfigCallback configCallback = this.callback;
        dialogHelper.showWarningAlert(string, string2, new a_2(configCallback, 4), false);
    }
}
