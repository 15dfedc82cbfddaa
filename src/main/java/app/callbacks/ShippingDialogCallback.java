/*
 * Result callback handed to the state list adapter. While the fragment is attached, it runs a
 * TokenRenewTask on the UI thread, passing the result args and the open state dialog.
 */
package app.callbacks;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.shopify.ResultCallback;

import com.belrito.base.fragment.CommonShippingFragment;

public class ShippingDialogCallback implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public ShippingDialogCallback(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // Without an activity, the result is dropped.
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            AlertDialog dialog = this.dialog;
            activity.runOnUiThread(new TokenRenewTask(this, args, dialog, 0));
        }
    }
}
