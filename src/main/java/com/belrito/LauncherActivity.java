/*
 * Brings the app up from its launcher icon or a push. It first applies any saved language, then
 * either hands off to the preview scan screen or passes the launch's push and link data to a
 * StartupManager. The activity is that manager's listener, so the manager drives it through
 * onStarted, onFinished, onFailure and onCancelled. The push id and the pending link live on
 * BelritoApplication.instance, shared with the rest of the app. When a store must be picked first,
 * the store list's result under request code 800 restarts loadFavorites on the same manager.
 */
package com.belrito;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import analytics.DialogHelper;
import analytics.PaymentEventListener;
import analytics.ShopUtils;
import app.shopify.StartupManager;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.activity.ScanActivity;
import config.ConfigCallback;

import java.util.Locale;

/**
 * The launcher: runs the start-up for the shop named in the settings (BuildConfig.SHOP_ID).
 * StartupManager signs in to the backend, loads the configuration and the shop's data, then
 * opens the theme's home screen and closes this one. The preview build opens its scan screen
 * instead.
 */
public class LauncherActivity extends AppCompatActivity implements PaymentEventListener {

    /**
     * Kept so onActivityResult can resume the same start-up after a store is picked; it stays null
     * in the preview build, which returns before creating it.
     */
    public StartupManager startupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // A language picked in the app is the app's locale from its start on; without one the
        // device's language stays.
        String languageCode = BelritoApplication.instance.preferences.getString("languageCode", "");
        if (!TextUtils.isEmpty(languageCode)) {
            Resources resources = BelritoApplication.instance.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(Locale.forLanguageTag(languageCode));
            // Changed on the application's resources, so screens that the start-up opens later
            // read the chosen locale.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // The preview app starts at its scan screen, which opens the scanned app.
        if (ShopUtils.isPreviewBuild()) {
            startActivity(new Intent(this, ScanActivity.class));
            finish();
            // Returning here means no StartupManager is made, so none of the listener callbacks
            // below fire in the preview build.
            return;
        }
        // Opened from a push notification, the launch carries the push's data: its id and the
        // product or collection it names.
        String notificationId = getIntent().getStringExtra("notificationId");
        if (!TextUtils.isEmpty(notificationId)) {
            BelritoApplication.instance.pushId = notificationId;
        }
        // A link the app was opened with (kept by the link activity or the attribution service)
        // is opened by the home.
        String launchUrl = BelritoApplication.instance.deepLinkValue;
        // Cleared after reading, so the same link is handed over once and a later launch does not
        // reopen it.
        BelritoApplication.instance.deepLinkValue = null;
        // The push flag is true exactly when the launch carried a notification id; the category
        // and product ids come straight from the launch's extras and may be null.
        startupManager = new StartupManager(this, BuildConfig.SHOP_ID, null, getIntent().getStringExtra("categoryId"),
                getIntent().getStringExtra("shopifyProductId"), null, !TextUtils.isEmpty(notificationId), false, launchUrl, this);
        startupManager.loadFavorites();
    }

    @Override
    public void onStarted() {
        findViewById(R.id.launcherProgress).setVisibility(View.VISIBLE);
    }

    /**
     * A multi-store app with no store picked yet: the store list lets the user pick one.
     */
    @Override
    public void onFinished() {
        // 800 is the code that onActivityResult checks for.
        startActivityForResult(new Intent(this, CommonMultiStoreListActivity.class), 800);
    }

    /**
     * The store list closed: with a store picked the start-up goes on with it, otherwise the app
     * ends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is left to the superclass alone.
        if (requestCode == 800 && resultCode == RESULT_OK) {
            startupManager.loadFavorites();
        } else if (requestCode == 800) {
            finish();
        }
    }

    @Override
    public void onFailure(StartupManager data, Exception error, int step, ConfigCallback callback) {
        // Wrapped in runOnUiThread so the views and the dialog are handled on the main thread
        // whichever thread reports the failure; the dialog's action answers the failed step's
        // callback with "YES".
        runOnUiThread(() -> {
            findViewById(R.id.launcherProgress).setVisibility(View.GONE);
            new DialogHelper(this).showErrorAlert(getString(R.string.alert_title_warning),
                    getString(R.string.ann_error_has_occured), null, () -> callback.onResult("YES"), false);
        });
    }

    /**
     * The start-up stopped without opening the app (an update is required): only the dialog shows.
     */
    @Override
    public void onCancelled() {
        findViewById(R.id.launcherProgress).setVisibility(View.GONE);
    }
}
