/*
 * On success, selects the address identified by the stored url; on failure, shows the returned
 * error data through ErrorDisplayRunnable on the UI thread.
 */
package app.callbacks2;

import app.shopify.ResultCallback2;

import com.belrito.base.activity.CommonChooseAdressActivity;

public final class AddressUrlHandler implements ResultCallback2 {
    public final CommonChooseAdressActivity activity;
    public final String url;

    public AddressUrlHandler(CommonChooseAdressActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onResult(boolean success, Object[] data) {
        if (success) {
            // selectAddress runs on whatever thread delivers the result; only the failure branch
            // is posted to the UI thread.
            this.activity.selectAddress(this.url);
        } else {
            this.activity.runOnUiThread(new ErrorDisplayRunnable(this.activity, data, 0));
        }
    }
}
