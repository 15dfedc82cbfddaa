/*
 * Forwards a result callback to the UI thread of the activity it holds, picking the kind of
 * activity by the type code given at construction. It also hands a field of a held PlaybackState
 * to a player listener. Each method casts the target without checking, so the target's class must
 * match the method that is used.
 */
package app.adapters;

import player.Player;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;

import java.util.Objects;

import app.callbacks2.BasketResultRunnable;
import app.callbacks2.OrderNoteResultRunnable;
import app.shopify.ResultCallback2;

public final class ActivityCallback implements y4.n_2.a_2, ResultCallback2 {
    public final int type;
    public final Object target;

    public ActivityCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        // Type 1 treats the target as a basket activity; every other value, including 0 and
        // negatives, treats it as an order-note activity.
        switch (this.type) {
            case 1:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                boolean basketOpen = CommonBasketActivity.isOpen;
                // A null target throws NullPointerException here, before anything is posted to the
                // UI thread.
                Objects.requireNonNull(commonBasketActivity);
                commonBasketActivity.runOnUiThread(new BasketResultRunnable(commonBasketActivity, success, results));
                return;
            default:
                CommonOrderNoteActivity commonOrderNoteActivity = (CommonOrderNoteActivity) this.target;
                int requestCode = CommonOrderNoteActivity.REQUEST_CODE;
                Objects.requireNonNull(commonOrderNoteActivity);
                commonOrderNoteActivity.runOnUiThread(new OrderNoteResultRunnable(commonOrderNoteActivity, success, results));
                return;
        }
    }

    @Override // y4.n_2.a_2
    public final void invoke(Object obj) {
        ((Player.c) obj).g(((PlaybackState) this.target).playbackSuppressionReason);
    }
}
