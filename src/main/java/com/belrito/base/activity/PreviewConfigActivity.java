/*
 * Runs the live configuration screen in preview mode for the shop named in the "shopName" extra. A
 * failed loading step is handed to PreviewConnectionRunnable on the main thread, so that the step
 * can be offered again.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;

import app.callbacks2.PreviewConnectionRunnable;
import app.shopify.StartupManager;
import config.ConfigCallback;

/**
 * Loads the settings of the scanned, unpublished app and opens it as a preview; a failed load
 * offers to try again.
 */
public class PreviewConfigActivity extends LiveConfigActivity {

    public Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds this activity while the parent's setup
        // runs.
        activityContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isPreview() {
        return true;
    }

    @Override
    public void onFailure(StartupManager data, Exception error, int step, ConfigCallback callback) {
        // Only the failed step and its callback go on. The runnable needs both to start that step
        // again.
        runOnUiThread(new PreviewConnectionRunnable(this, step, callback));
    }
}
