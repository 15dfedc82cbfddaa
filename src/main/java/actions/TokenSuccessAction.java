/*
 * Runs the start-up step that copies the customer token saved in the app's preferences into the
 * application's session field. A single shared instance is kept in j.
 */
package actions;

import com.belrito.BelritoApplication;

/**
 * Start-up step after the backend token is saved, when the stored customer token was still valid:
 * that token becomes the app's customer session.
 */
public final class TokenSuccessAction implements Runnable {
    public static final TokenSuccessAction j = new TokenSuccessAction();

    @Override
    public void run() {
        BelritoApplication application = BelritoApplication.instance;
        // If no token is stored, the session becomes null, because null is the default passed to
        // getString.
        application.userSession = application.preferences.getString("shopifyToken", null);
    }
}
