/*
 * Applies a basket operation's outcome to the screen: it hides the progress layout, then refreshes
 * totals and items on success, or shows a warning alert on failure.
 */
package app.callbacks2;

import android.view.View;

import analytics.DialogHelper;

import app.variant.StringRes2;

import com.belrito.base.activity.CommonBasketActivity;

public class BasketResultRunnable implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] results;


    public BasketResultRunnable(CommonBasketActivity activity, boolean success, Object[] rs){
        this.activity = activity;
        this.success = success;
        this.results = rs;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if(success){
            activity.refreshTotals();
            activity.refreshItems();
        }
        else {
            DialogHelper helper = new DialogHelper(activity);
            // The alert text is the first result passed through String.valueOf. A null or empty
            // array, or a null first element, falls back to the generic error string; for example,
            // results {"Out of stock"} shows that text.
            helper.showWarningAlert(
                    (results == null || results.length <= 0 || results[0] == null) ?
                            activity.getString(StringRes2.ann_error_has_occured) : String.valueOf(results[0]),
                    activity.getString(StringRes2.button_title_ok),
                    null, false
            );
        }
    }
}
