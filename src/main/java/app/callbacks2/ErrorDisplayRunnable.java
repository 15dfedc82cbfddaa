/*
 * Shows the failure of an operation on the screen that started it, choosing the screen by kind: 0
 * is an address save, 1 a profile edit, 2 a review send, and any other value forwards a fetched
 * response to a ResultCallback. The error cases take args as an Object array whose first element,
 * when present, is the message text; otherwise the generic error string is shown.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonReviewFragment;

import analytics.DialogHelper;
import app.shopify.ResultCallback;
import app.variant.DrawableRes;
import app.variant.StringRes2;
import storefront.ApiResult;

public final class ErrorDisplayRunnable implements Runnable {
    public final Object target, args;
    public final int kind;

    public ErrorDisplayRunnable(final Object target, final Object args, final int kind) {
        this.kind = kind;
        this.target = target;
        this.args = args;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                Object[] errors = (Object[]) args;
                // The save button is enabled again and the progress bar hidden before the alert,
                // so the form can be used once the alert is dismissed.
                activity.saveButton.setEnabled(true);
                activity.progressBar.setVisibility(View.GONE);
                new DialogHelper(activity)
                        .showWarningAlert(errors != null && errors.length > 0 && errors[0] != null ? (String) errors[0]
                        : activity.getString(StringRes2.ann_error_has_occured),
                        activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
            }
            case 1 -> {
                CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
                Object[] errors = (Object[]) args;
                // Unlike case 0, this case takes the message from the first element whenever the
                // array is non-empty, and it does not uppercase the button text.
                new DialogHelper(fragment.getBaseActivity())
                        .showWarningAlert(errors != null && errors.length > 0 ? (String) errors[0] : fragment.getString(StringRes2.ann_error_has_occured),
                        fragment.getString(StringRes2.button_title_ok), null, false);
            }
            case 2 -> {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                Object[] errors = (Object[]) args;
                fragment.sendButton.setEnabled(true);
                fragment.progressBar.setVisibility(View.GONE);
                new DialogHelper(fragment.getBaseActivity())
                        .showIconAlert(DrawableRes.warning_icon, fragment.getString(StringRes2.alert_title_warning).toUpperCase(),
                        errors != null && errors.length > 0 ? (String) errors[0] : fragment.getString(StringRes2.ann_error_has_occured),
                        fragment.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
            }
            // The default kind reports success as true, along with the response held by the
            // FetcherHolder.
            default -> ((ResultCallback) target).onResult(true, ((ApiResult.FetcherHolder) args).response);
        }
    }
}
