/*
 * Deferred login: the activity, email and password are captured at construction, and on run the
 * email is passed as the username to CommonLoginActivity.login.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final String email;
    public final String password;

    public LoginRunnable(CommonLoginActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void run() {
        CommonLoginActivity cLogin = activity;
        String username = email;
        String password = this.password;

        cLogin.login(username, password);
    }
}
