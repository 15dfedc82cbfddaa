/*
 * ValueCallback for a script result. Each notification posts follow-up work to the UI thread of
 * the activity, reached through the parent PickupScriptCallback's client.
 */
package app.callbacks2;

import android.webkit.ValueCallback;

public class JsResultCallback implements ValueCallback {

    public final CheckoutWebViewClient.PickupScriptCallback parent;

    public JsResultCallback(CheckoutWebViewClient.PickupScriptCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onReceiveValue(Object value) {
        parent.client.activity.runOnUiThread(new androidx.appcompat.widget.a_2(this, 4));
    }
}
