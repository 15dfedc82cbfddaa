/*
 * Takes the result of a review submission onto the review list activity's UI thread. There it runs
 * a ReviewSubmitRunnable that gets this callback, the held dialog and the success flag. The result
 * payload is ignored.
 */
package app.callbacks2;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonCreateReviewListActivity;

public class ReviewDialogCallback implements ResultCallback {

    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewDialogCallback(CommonCreateReviewListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        activity.runOnUiThread(new ReviewSubmitRunnable(this, dialog, success));
    }
}
