/*
 * One shared instance, CATALOG_CLICKED; the private constructor allows no other. Running it only
 * raises the application's menuUpdateNeeded flag.
 */
package app.dispatch;

import com.belrito.BelritoApplication;

/**
 * Posted when a sign-in asked for at start-up worked: the home screen that opens next reads its
 * menu with the customer's entries.
 */
public final class MobileFunction implements Runnable {
    public static final MobileFunction CATALOG_CLICKED = new MobileFunction();

    private MobileFunction() {
    }

    @Override
    public void run() {
        // The flag is only set here; clearing it is left to whoever reads it.
        BelritoApplication.instance.menuUpdateNeeded = true;
    }
}
