/*
 * Receives an address operation result, possibly off the main thread, and hands the success flag
 * and data to AddressResultRunnable on the activity's UI thread so view updates happen there.
 */
package app.callbacks2;

import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonChooseAdressActivity;

public final class AddressResultHandler implements ResultCallback {
    public final CommonChooseAdressActivity activity;

    public AddressResultHandler(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object[] data) {
        CommonChooseAdressActivity act = this.activity;
        act.runOnUiThread(new AddressResultRunnable(act, success, data));
    }
}
