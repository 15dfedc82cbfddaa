/*
 * Carries a fetch outcome to the address screen: the constructor captures the activity, the
 * success flag and the data, and run passes the flag and the data unchanged to showAddresses.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Shows the customer's fetched addresses (or the error) on the address screen, on the UI thread.
 */
public final class AddressResultRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final boolean success;
    public final Object[] data;

    public AddressResultRunnable(CommonChooseAdressActivity activity, boolean success, Object[] data) {
        this.activity = activity;
        this.success = success;
        this.data = data;
    }

    @Override
    public final void run() {
        activity.showAddresses(success, data);
    }
}
