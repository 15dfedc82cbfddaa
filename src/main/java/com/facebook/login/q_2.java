// The app's own compiler-made callback, placed in the Facebook SDK's login package (it is not
// Facebook code): when the cart fetch of the cart web page returns, the page checks whether to
// send the login event.
package com.facebook.login;

import analytics.CartWebViewClient;
import app.shopify.ResultCallback;
import app.shopify.ResultCallback2;

/**
 * One object answers both callback interfaces, so the same handler can be passed wherever either
 * is expected.
 */
public final class q_2 implements ResultCallback, ResultCallback2 {
    public final CartWebViewClient client;

    public q_2(CartWebViewClient client) {
        this.client = client;
    }

    /**
     * A checkout that was read again is kept and the page goes on; one that can no longer be read
     * (the fetch has cleared its saved id) ends with the login event or the login prompt.
     */
    @Override
    public void onResult(boolean success, Object... results) {
        // Only a failed result acts; a successful one, and any values in results, are ignored.
        if (!success) {
            client.checkLoginAndNotify();
        }
    }
}
