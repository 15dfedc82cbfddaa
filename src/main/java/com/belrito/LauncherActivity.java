package com.belrito;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import analytics.DialogHelper;
import analytics.PaymentEventListener;
import app.shopify.StartupManager;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import config.ConfigCallback;

/**
 * The launcher: runs the start-up for the shop named in the settings (BuildConfig.SHOP_ID).
 * StartupManager signs in to the backend, loads the configuration and the shop's data, then
 * opens the theme's home screen and closes this one.
 */
public class LauncherActivity extends AppCompatActivity implements PaymentEventListener {

    public StartupManager startupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Opened from a push notification, the launch carries the push's data: its id and the
        // product or collection it names.
        String notificationId = getIntent().getStringExtra("notificationId");
        if (!TextUtils.isEmpty(notificationId)) {
            BelritoApplication.instance.pushId = notificationId;
        }
        // A link the app was opened with (kept by the link activity or the attribution service)
        // is opened by the home.
        String launchUrl = BelritoApplication.instance.deepLinkValue;
        BelritoApplication.instance.deepLinkValue = null;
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
        startActivity(new Intent(this, CommonMultiStoreListActivity.class));
        finish();
    }

    @Override
    public void onFailure(StartupManager data, Exception error, int step, ConfigCallback callback) {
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
