/*
 * run hides the activity's loading view in both outcomes. It then reloads the content on success,
 * or shows the general error with an upper-cased OK button on failure.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.DetailTabDescriptionActivity;

import analytics.DialogHelper;
import app.variant.StringRes2;

/**
 * Main-thread step after a customer update from a tab page: the page is loaded again for the
 * updated customer, or an error is shown.
 */
public final class CustomerUpdateResultRunnable implements Runnable {
    public final DetailTabDescriptionActivity activity;
    public final boolean success;
    public final String accessToken;

    public CustomerUpdateResultRunnable(DetailTabDescriptionActivity activity, boolean success, String accessToken) {
        this.activity = activity;
        this.success = success;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        // Hiding comes first, so the loading view is gone whether the reload starts or the alert
        // opens.
        activity.loadingView.setVisibility(View.GONE);
        if (success) {
            activity.loadContent();
        } else {
            new DialogHelper(activity).showWarningAlert(activity.getString(StringRes2.ann_error_has_occured),
                    activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
        }
    }
}
