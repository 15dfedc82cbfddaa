/*
 * Deferred call that hands the stored item list and addView flag to
 * CommonBasketActivity.showBasketItems on each run. The list is stored as the same reference, not
 * a copy, so changes made to it before the run are what the activity receives.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;

public final class BasketListRunnable implements Runnable {
    public final CommonBasketActivity baclistRun;
    public final ArrayList itemList;
    public final boolean delegateAddView;

    public BasketListRunnable(CommonBasketActivity c, ArrayList itemList, boolean addView) {
        this.baclistRun = c;
        this.itemList = itemList;
        this.delegateAddView = addView;
    }

    @Override
    public final void run() {
        CommonBasketActivity cBasket = baclistRun;
        ArrayList itemList = this.itemList;
        boolean addView = delegateAddView;

        cBasket.showBasketItems(itemList, addView);
    }
}
