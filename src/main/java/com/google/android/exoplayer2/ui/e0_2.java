/*
 * Runs one of three follow-ups picked by kind, each casting target to a different type. Kind 2
 * answers a config callback with "YES". Kind 3 clicks the continue button inside the checkout web
 * view through JavaScript. Any other kind hides the cart page's progress bar if one is set.
 */
package com.google.android.exoplayer2.ui;

import android.view.View;

import analytics.CartWebViewClient;
import app.callbacks.ShippingUrlCallback;
import config.ConfigCallback;

/**
 * The app's own Runnable (not ExoPlayer code); kind picks the job and target must be the type
 * that case casts to.
 */
public final class e0_2 implements Runnable {
    /**
     * A ConfigCallback for kind 2, a ShippingUrlCallback for kind 3 and a CartWebViewClient for
     * anything else.
     */
    public final Object target;
    public final int kind;

    public e0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // Try again: the config callback is answered yes, so the config is asked for
                // once more.
                ((ConfigCallback) this.target).onResult("YES");
                return;
            case 3: {
                // The pickup option is chosen on the shipping web checkout; its continue button
                // takes the page to the next step.
                ShippingUrlCallback callback = (ShippingUrlCallback) this.target;
                // Every link from the callback down to webView must be non-null. The script's
                // result is not needed, so the value callback is null.
                callback.clientHandler.client.fragment.webView.evaluateJavascript(
                        "document.querySelector(\"#continue_button\").click()", null);
                return;
            }
            default: {
                // The loader shown for the cart page is hidden again.
                CartWebViewClient client = (CartWebViewClient) this.target;
                // A client with no progress bar is left as it is.
                if (client.progressBar != null) {
                    client.progressBar.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
