/*
 * Only kind 2 acts; any other kind does nothing. For kind 2 the target must be a
 * CommonSignUpActivity. The sign-in runs through BackgroundExecutor.login with a handler bound to
 * that activity.
 */
package tasks;

import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;

import app.shopify.BackgroundExecutor;
import app.shopify.ShippingAddressMutationHandler;

/**
 * Main-thread step of an account screen; kind picks the screen. Kind 2: the new account exists,
 * so the customer is signed in with what was entered; SearchRefreshTask (through
 * ShippingAddressMutationHandler) closes the sign-up with RESULT_OK once that worked.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                CommonSignUpActivity activity = (CommonSignUpActivity) target;
                // Shown before the login call; nothing in this step hides it again.
                activity.progressView.setVisibility(View.VISIBLE);
                // Only the email is trimmed, so spaces in the password are sent as typed.
                BackgroundExecutor.login(String.valueOf(activity.emailText.getText()).trim(),
                        String.valueOf(activity.passwordText.getText()), new ShippingAddressMutationHandler(activity));
                break;
            }
        }
    }
}
