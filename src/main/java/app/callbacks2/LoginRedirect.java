/*
 * Runs when that sign-in succeeds. It hides the sign-in screen's loading view, sets RESULT_OK and
 * finishes the activity.
 */
package app.callbacks2;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * A sign-in opened from no particular place (such as the account page) worked: the screen goes
 * back to where it was opened, telling it with RESULT_OK.
 */
public final class LoginRedirect implements Runnable {
    public final CommonLoginActivity activity;

    public LoginRedirect(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingView.setVisibility(View.GONE);
        // The result is set before finish, so the screen that opened this one receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
