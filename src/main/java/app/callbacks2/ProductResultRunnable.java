/*
 * Handles a finished product load for ProductLoadCallback. Success opens the customization screen
 * with the two ids, and failure shows a generic error dialog whose button action is
 * ActivityActionRunnable on the same activity.
 */
package app.callbacks2;

import app.variant.StringRes2;

import analytics.DialogHelper;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.ProductLoadCallback;

public final class ProductResultRunnable implements Runnable {
    public final ProductLoadCallback outer;
    public final boolean success;
    public final long firstId;
    public final long secondId;

    public ProductResultRunnable(ProductLoadCallback call, boolean success, long firstId, long secondId) {
        this.outer = call;
        this.success = success;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public final void run() {
        // Fields are copied to locals before branching; in both branches the activity is reached
        // through the callback's listener.
        ProductLoadCallback call = this.outer;
        boolean success = this.success;
        long firstValue = this.firstId;
        long secondValue = this.secondId;

        if (success) {
            CustomizeProductDetailActivity outer = call.listener.activity;
            // The ids are passed in the order they were given, with 0 as the third argument.
            outer.openCustomization(firstValue, secondValue, 0);
        } else {
            // Show error dialog
            CustomizeProductDetailActivity activity = call.listener.activity;
            DialogHelper dialogHelper = new DialogHelper(activity);
            String errorMsg = activity.getString(StringRes2.ann_error_has_occured);
            String okBtn = call.listener.activity.getString(StringRes2.button_title_ok);
            dialogHelper.showWarningAlert(errorMsg, okBtn, new ActivityActionRunnable(call.listener.activity, 2), false);
        }
    }
}
