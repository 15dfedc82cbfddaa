/*
 * Start screen that runs the app's start-up through a StartupManager and reacts to its events.
 * onCreate works out the shop name, records whether this is a preview, and starts loading. The
 * manager then reports back to the listener methods here: start, the need to pick a store, failure
 * or cancel. Picking a store under request 800 resumes the same manager with another load; leaving
 * without one closes the screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;

import analytics.PaymentEventListener;
import app.callbacks2.ConnectionErrorRunnable;
import app.shopify.StartupManager;
import config.ConfigCallback;

/**
 * Loads the shop's published app settings and opens the app; a failed load offers to try again
 * (or to visit the shop's website).
 */
public class LiveConfigActivity extends BelritoBaseActivity implements PaymentEventListener {

    public View progressBar;
    public String shopName;
    public StartupManager startupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_loading);
        progressBar = findViewById(R.id.configProgressBar);
        shopName = getIntent().getStringExtra("shopName");
        if (TextUtils.isEmpty(shopName)) {
            // A missing name falls back to the shop last previewed, which may still be null.
            shopName = BelritoApplication.instance.preferences.getString("previewShopName", null);
        }
        // The start reads this flag to ask for the preview or the published settings.
        BelritoApplication.instance.preferences.edit().putBoolean("hasPreview", isPreview()).commit();
        startupManager = new StartupManager(this, shopName, null, null, null, null, Boolean.FALSE, false, null, this);
        startupManager.loadFavorites();
    }

    // The preview screen asks for the unpublished settings.
    protected boolean isPreview() {
        return false;
    }

    @Override
    public void onStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A multi-store app with no store picked yet: the store list lets the user pick one.
     */
    @Override
    public void onFinished() {
        // INVISIBLE keeps the bar's space in the layout while the store list is open.
        progressBar.setVisibility(View.INVISIBLE);
        startActivityForResult(new Intent(this, CommonMultiStoreListActivity.class), 800);
    }

    /**
     * The store list closed: with a store picked the start-up goes on with it, otherwise this
     * screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 800 && resultCode == RESULT_OK) {
            // The same manager loads again, now with the picked store.
            startupManager.loadFavorites();
        } else if (requestCode == 800) {
            // Leaving the store list without a pick closes the start screen too.
            finish();
        }
    }

    @Override
    public void onFailure(StartupManager data, Exception error, int step, ConfigCallback callback) {
        // Failures may arrive off the main thread, so the error is shown on the main thread. It
        // gets the failed step and the callback, so the start-up can be tried again.
        runOnUiThread(new ConnectionErrorRunnable(this, step, callback));
    }

    @Override
    public void onCancelled() {
        finish();
    }
}
