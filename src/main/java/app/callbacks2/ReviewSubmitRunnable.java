/*
 * Runs after a review is submitted and dismisses the waiting dialog first. On success it builds a
 * success alert whose OK button dismisses it and finishes the owner's activity through
 * CheckoutActionRunnable type 0. On failure it shows a generic error alert with a plain OK button.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.variant.DrawableRes;
import app.variant.StringRes2;

import analytics.DialogHelper;
import analytics.DismissAndRunListener;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public final class ReviewSubmitRunnable implements Runnable {
    public final ReviewDialogCallback owner;
    public final AlertDialog dialog;
    public final boolean success;

    public ReviewSubmitRunnable(ReviewDialogCallback owner, AlertDialog dialog, boolean success) {
        this.owner = owner;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        if (this.success) {
            Activity activity;
            DialogHelper dialogHelper = new DialogHelper(activity = this.owner.activity);
            String message = activity.getString(StringRes2.write_review_alert_message_success);
            Activity ownerActivity = this.owner.activity;
            int okTitle = StringRes2.button_title_ok;
            String buttonText = ownerActivity.getString(okTitle).toUpperCase();
            // Type 0 finishes the owner's activity, so the screen closes only after the user
            // confirms the success alert.
            CheckoutActionRunnable finishAction = new CheckoutActionRunnable(this.owner, 0);
            (dialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(dialogHelper.context,
                    BelritoApplication.instance.getResources().getString(StringRes2.write_review_alert_title_success).toUpperCase(),
                    message, null, null, DrawableRes.order_success_icon, -1)).show();
            DialogHelper.applyFonts(dialogHelper.dialogBuilder, dialogHelper.context);
            if (buttonText == null) {
                buttonText = BelritoApplication.instance.getResources().getString(okTitle).toUpperCase();
            }
            // The button is set up only if the builder exposes one; otherwise the alert shows
            // without the finishing action.
            if (dialogHelper.dialogBuilder.getPositiveButton() != null) {
                dialogHelper.dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
                dialogHelper.dialogBuilder.getPositiveButton().setText(buttonText.toUpperCase());
                DialogHelper.stylePrimaryButton(dialogHelper.context, dialogHelper.dialogBuilder.getPositiveButton());
                // DismissAndRunListener receives both the helper and the finish action, so one
                // click handles the dialog and the finish step.
                dialogHelper.dialogBuilder.getPositiveButton().setOnClickListener(new DismissAndRunListener(dialogHelper, finishAction));
            }
        } else {
            Activity activity;
            // Failure passes no action, so the owner's activity is not finished here.
            new DialogHelper(activity = this.owner.activity)
                    .showWarningAlert(activity.getString(StringRes2.ann_error_has_occured),
                            this.owner.activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
        }
    }
}
