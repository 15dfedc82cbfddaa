/*
 * Runs one of three deferred actions picked by kind, casting target to the type that kind needs.
 * Kind 0 posts a BasketUpdateEvent for a cart item, with false, on the default EventBus. Kind 1
 * re-enables a shipping fragment's next button and hides the checkout progress layout. Any other
 * kind runs target as a Runnable.
 */
package app.clicklisteners;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;

import model.CartItem;

import events.BasketUpdateEvent;

/**
 * Runs one of several deferred actions, chosen by kind.
 *
 */

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: EventBus.getDefault().post(new BasketUpdateEvent(((CartItem) target), false)); break;
            case 1:
                CommonShippingFragment f = (CommonShippingFragment) target;
                f.nextButton.setEnabled(true);
                ((CommonCheckoutActivity) f.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            default:
                Runnable action = (Runnable) target;
                // A null target makes the default kind do nothing.
                if (null != action) action.run();
        }
    }
}
