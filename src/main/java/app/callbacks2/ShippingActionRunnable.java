/*
 * Runs one of two actions, chosen by kind. Kind 0 asks the user to confirm deleting an address and
 * passes the adapter and address to a ConfirmActionListener of kind 1 for the confirmation. Any
 * other kind reports a shipping-step failure: it re-enables the continue button, hides the
 * checkout progress bar and shows a warning. The error arguments come in through the extra object
 * rather than a separate array.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.DialogHelper;
import app.variant.StringRes2;
import confirmations.ConfirmActionListener;
import storefront.ShopifyModels;

public final class ShippingActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Holds the Address to delete for kind 0, or the Object[] of error arguments for the other
     * kind.
     */
    public final Object extra;

    public ShippingActionRunnable(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) target;
                ShopifyModels.Address address = (ShopifyModels.Address) extra;
                // All texts come from the application's resources. The title and both buttons are
                // upper-cased, while the message is not.
                new DialogHelper(adapter.activity).showQuestionAlert(BelritoApplication.instance.getResources().getString(StringRes2.checkout_alert_title_address_delete).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes2.checkout_alert_message_address_delete), new ConfirmActionListener(adapter, address, 1), BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes2.button_title_cancel).toUpperCase());
                return;
            }
            default: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // The extra must be an Object[] or null; any other type throws ClassCastException
                // here.
                Object[] args = (Object[]) extra;
                // The continue button is re-enabled so another attempt can be made after the
                // failure.
                fragment.continueBtn.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
                // A null or empty array shows the generic error text; otherwise args[0] is cast to
                // String and shown.
                new DialogHelper(fragment.getBaseActivity()).showWarningAlert((args == null || args.length <= 0) ? fragment.getString(StringRes2.ann_error_has_occured) : (String) args[0], fragment.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                return;
            }
        }
    }

}
