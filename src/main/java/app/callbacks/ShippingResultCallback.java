/*
 * Handles a shipping update result. On success it calls the fragment directly on the delivering
 * thread, choosing completeShipping or updateShipping by whether a message was given. On failure
 * it shows a dialog with the returned values on the UI thread, if the fragment is attached.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import app.tasks.ShowDialogRunnable;
import app.shopify.ResultCallback2;

public final class ShippingResultCallback implements ResultCallback2 {
    public final CommonShippingFragment fragment;
    public final String message;
    public ShippingResultCallback(CommonShippingFragment fragment, String message) { this.fragment = fragment; this.message = message; }

    @Override public final void onResult(boolean success, Object[] values) {
        if (success) {
            if (message != null) {
                fragment.completeShipping();
            } else {
                fragment.updateShipping(message);
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShowDialogRunnable(fragment, values, 2));
        }
    }
}
