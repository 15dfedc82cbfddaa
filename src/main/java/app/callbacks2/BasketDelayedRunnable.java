/*
 * Deferred basket reload: the activity, the string argument and the addView flag are captured at
 * construction and passed unchanged to loadCart on each run, so the call can be posted to a
 * handler or the UI thread.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Runnable that calls CommonBasketActivity.loadCart(String, boolean).
 */
public final class BasketDelayedRunnable implements Runnable {
    public final CommonBasketActivity delegateDelayedRun;
    public final boolean delegateAddView;
    public final String delegateDelayedRuna;

    public BasketDelayedRunnable(CommonBasketActivity c, String s, boolean addView) {
        this.delegateDelayedRun = c;
        this.delegateDelayedRuna = s;
        this.delegateAddView = addView;

    }

    @Override
    public final void run() {
        CommonBasketActivity cBasket =  delegateDelayedRun;
        String strRes = delegateDelayedRuna;
        boolean addView = delegateAddView;

        cBasket.loadCart(strRes, addView);
    }

}
