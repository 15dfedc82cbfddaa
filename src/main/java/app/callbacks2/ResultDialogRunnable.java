/*
 * Runs one of three follow-ups to a finished operation, chosen by the constructor that built it.
 * The forgot-password screen shows a thank-you dialog or a warning, an order item's dialog is
 * dismissed and the product may be opened, or a customer request is started or refused. The
 * boolean field means success for the first and third uses and "open the product" for the second.
 * Only kind selects the branch, so target and payload are cast to the types that constructor
 * stored.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.shopify.BackgroundExecutor;
import app.shopify.ResultCallback2;
import app.variant.DrawableRes;
import app.variant.StringRes2;
import app.actions.UiActionRunnable;

public final class ResultDialogRunnable implements Runnable {
    public final int kind;
    public final Object target, payload;
    public final boolean showSuccess;

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                Activity activity = (CommonForgotPasswordActivity) target;
                boolean isSuccess = showSuccess;
                Object[] args = (Object[]) payload;
                if (isSuccess) {
                    DialogHelper dialogHelper = new DialogHelper(activity);
                    UiActionRunnable closeTask = new UiActionRunnable(activity, 3);
                    (dialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(activity,
                            BelritoApplication.instance.getResources()
                            .getString(StringRes2.application_alert_message_thank_you).toUpperCase(),
                            BelritoApplication.instance.getResources()
                            .getString(StringRes2.reset_password_alert_message_success), null, null,
                            DrawableRes.order_success_icon, -1)).show();
                    DialogHelper.applyFonts(dialogHelper.dialogBuilder, dialogHelper.context);
                    DialogHelper.stylePrimaryButton(dialogHelper.context, dialogHelper.dialogBuilder.getButton());
                    dialogHelper.dialogBuilder.getButton().setText(BelritoApplication.instance.getResources()
                            .getString(StringRes2.button_title_ok).toUpperCase());
                    // A tap on OK goes to a DialogClickListener that holds the dialog helper and
                    // the UiActionRunnable built above with code 3 for this activity.
                    dialogHelper.dialogBuilder.getButton().setOnClickListener(new DialogClickListener(dialogHelper, closeTask, 1));
                    // The OK button is shown even if the builder hid it.
                    dialogHelper.dialogBuilder.getButton().setVisibility(View.VISIBLE);
                } else {
                    // On failure, the first array element is the message if the array is
                    // non-empty; a null or empty array shows the generic error text.
                    new DialogHelper(activity)
                            .showWarningAlert(args != null && args.length > 0 ? (String) args[0] : activity.getString(StringRes2.ann_error_has_occured),
                            activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                }
            }
            case 1 -> {
                var adapter = (OrderDetailShopifyAdapter.ItemViewHolder) target;
                AlertDialog alertDialog = (AlertDialog) payload;
                boolean isSuccess = showSuccess;

                // Dismiss the alert dialog
                alertDialog.dismiss();

                // If requested, open the product detail screen
                if (isSuccess) {
                    // The product detail class is looked up by the "productDetail" key. The extras
                    // give the single id both on its own and as a one-element list, with position
                    // 0 pointing at it.
                    Intent intent = new Intent(adapter.context, ShopUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", adapter.productId);
                    intent.putExtra("productIdList", new String[]{adapter.productId});
                    intent.putExtra("position", 0);
                    adapter.context.startActivity(intent);
                }
            }
            default -> {
                boolean isSuccess = showSuccess;
                String id = (String) target;
                ResultCallback2 callback = (ResultCallback2) payload;
                if (isSuccess) {
                    BackgroundExecutor.requestForCustomer(id, callback);
                } else {
                    // Without success, no request is made and the callback is told false at once.
                    callback.onResult(false);
                }
            }
        }
    }

    /**
     * Builds kind 1: the flag decides whether the product screen opens after the dialog is
     * dismissed.
     */
    public ResultDialogRunnable(final OrderDetailShopifyAdapter.ItemViewHolder viewHolder, final AlertDialog alertDialog, final boolean b) {
        this.kind = 1;
        this.target = viewHolder;
        this.payload = alertDialog;
        this.showSuccess = b;
    }

    public ResultDialogRunnable(final CommonForgotPasswordActivity commonForgotPasswordActivity, final boolean b, final Object[] array) {
        this.kind = 0;
        this.target = commonForgotPasswordActivity;
        this.showSuccess = b;
        this.payload = array;
    }

    public ResultDialogRunnable(final boolean showSuccess, final String s, final ResultCallback2 resultCallback2) {
        this.kind = 2;
        this.showSuccess = showSuccess;
        this.target = s;
        this.payload = resultCallback2;
    }
}
