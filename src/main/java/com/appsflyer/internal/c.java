// The app's own compiler-made runnable, placed in AppsFlyer's package (it is not AppsFlyer code):
// the kind picks the job; the app uses only kind 1.
package com.appsflyer.internal;

import analytics.ShopUtils;
import app.callbacks2.CheckoutWebViewClient;
import app.callbacks2.JsResultCallback;

public final class c implements Runnable {
    public final Object target;
    public final int kind;

    public c(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // The pickup delivery option of the web checkout was clicked: the pickup location the customer
    // chose is clicked next, and the page then goes on with its continue button.
    @Override
    public void run() {
        // target must be a PickupScriptCallback; the web view is reached through its client's
        // activity.
        CheckoutWebViewClient.PickupScriptCallback callback = (CheckoutWebViewClient.PickupScriptCallback) target;
        // The script selects the pickup radio input whose value is the selected pickup handle and
        // clicks it, and JsResultCallback gets the script's result. If no input matches,
        // querySelector gives null and the click throws a script error in the page, so nothing is
        // clicked.
        callback.client.activity.webView.evaluateJavascript("(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\""
                + ShopUtils.getSelectedPickUpHandle() + "\"]').click()})()", new JsResultCallback(callback));
    }
}
