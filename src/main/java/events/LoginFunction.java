/*
 * Singleton Runnable: the private constructor leaves CATEGORY_CLICKED as the only instance, and
 * running it only raises the application's menu flag.
 */
package events;

import com.belrito.BelritoApplication;

/**
 * Posted when a sign-in worked: the main screen reads its menu again when it comes back, so the
 * account entries change.
 */
public final class LoginFunction implements Runnable {
    public static final LoginFunction CATEGORY_CLICKED = new LoginFunction();

    private LoginFunction() {
    }

    @Override
    public void run() {
        BelritoApplication.instance.menuUpdateNeeded = true;
    }
}
