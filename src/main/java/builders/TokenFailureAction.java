/*
 * Clears the customer's in-memory login state and all web cookies when run.
 */
package builders;

import android.webkit.CookieManager;

import com.belrito.BelritoApplication;

/**
 * Start-up step after the backend token is saved, when the stored customer token was rejected: the
 * customer was logged out, so the session and customer held in memory go too, and so do the web
 * cookies, so the web checkout does not keep the old customer signed in.
 */
public final class TokenFailureAction implements Runnable {
    /**
     * One shared instance is enough, since run keeps no state of its own.
     */
    public static final TokenFailureAction k = new TokenFailureAction();

    @Override
    public void run() {
        BelritoApplication application = BelritoApplication.instance;
        application.userSession = null;
        application.customer = null;
        // Cookie removal runs asynchronously; passing null asks for no callback when it is done.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
