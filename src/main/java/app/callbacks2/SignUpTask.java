/*
 * Carries out one of three actions on target, chosen by kind. Kind 0 runs after sign-up: it tracks
 * the funnel step when the screen came from the basket, then logs in in the background for the
 * loyalty flow or otherwise posts a mode-2 ActivityRunnable. Kind 1 shows a no-internet alert for
 * a shipping fragment. Any other kind finishes the activity together with those below it in its
 * task.
 */
package app.callbacks2;

import android.app.Activity;
import android.text.TextUtils;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AnalyticsManager;
import analytics.DialogHelper;
import app.actions.UiActionRunnable;
import app.shopify.BackgroundExecutor;
import app.shopify.ShippingAddressMutationHandler;
import tasks.ActivityRunnable;

public final class SignUpTask implements Runnable {
    public final int kind;
    public final Object target;

    public SignUpTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 : {
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) target;
                // The isEmpty checks guard against a null from, so a missing origin skips tracking
                // and takes the ActivityRunnable path.
                if (!TextUtils.isEmpty(commonSignUpActivity.from) && "basket".equals(commonSignUpActivity.from)) {
                    AnalyticsManager.getInstance().trackOrderFunnel("signup");
                }
                if (!TextUtils.isEmpty(commonSignUpActivity.from) && commonSignUpActivity.from.equals("loyalty")) {
                    // Logs in with the typed email and password and lets
                    // ShippingAddressMutationHandler receive the result; no UI runnable is posted
                    // on this path.
                    BackgroundExecutor.login(String.valueOf(commonSignUpActivity.emailText.getText()), String.valueOf(commonSignUpActivity.passwordText.getText()), new ShippingAddressMutationHandler(commonSignUpActivity));
                    break;
                } else {
                    commonSignUpActivity.runOnUiThread(new ActivityRunnable(commonSignUpActivity, 2));
                    break;
                }
            }
            case 1 : {
                BaseFragment commonShippingFragment = (CommonShippingFragment) target;
                // The alert's retry action is a mode-4 UiActionRunnable on the same fragment.
                new DialogHelper(commonShippingFragment.getHostActivity()).showNoInternetAlert(new UiActionRunnable(commonShippingFragment, 4), true, null);
                break;
            }
            default : {
                ((Activity) target).finishAffinity();
                break;
            }
        }
    }
}
