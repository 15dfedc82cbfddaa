/*
 * Stateless Runnable shared through the single instance i. Running it only clears the two fields
 * on the application object, so later reads of either see null.
 */
package session;

import com.belrito.BelritoApplication;

/**
 * Start-up step after the backend token is saved, when no customer token is stored: the app runs
 * as a guest, with no customer session or customer.
 */
public final class GuestSessionAction implements Runnable {
    public static final GuestSessionAction i = new GuestSessionAction();

    @Override
    public void run() {
        BelritoApplication application = BelritoApplication.instance;
        application.userSession = null;
        application.customer = null;
    }
}
