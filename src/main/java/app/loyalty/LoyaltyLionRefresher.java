/*
 * Runnable that refreshes the LoyaltyLion fragment reached through its RefreshCallback owner, but
 * only when built with show set to true; with false, run does nothing.
 */
package app.loyalty;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

public final class LoyaltyLionRefresher implements Runnable {

    public final LoyaltyLionFragment.RefreshCallback owner;
    public final boolean show;

    public LoyaltyLionRefresher(LoyaltyLionFragment.RefreshCallback owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public final void run() {
        if (show) {
            LoyaltyLionFragment fragment = owner.fragment;
            fragment.refresh();
        }
    }
}
