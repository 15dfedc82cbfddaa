/*
 * Main-thread step after the sign-in attempt. It always refreshes the loyalty fragment and does
 * not read the outcome itself.
 */
package app.loyalty;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

/**
 * Main-thread step after signing in to LoyaltyLion. The page loads either way; without a
 * successful sign-in it shows as for a guest.
 */
public final class LoyaltyLionResultRunnable implements Runnable {

    public final LoyaltyLionFragment fragment;
    public final boolean success;

    public LoyaltyLionResultRunnable(LoyaltyLionFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        // refresh runs whether or not success is true.
        fragment.refresh();
    }
}
