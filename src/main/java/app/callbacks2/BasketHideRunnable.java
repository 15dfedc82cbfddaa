/*
 * Runnable that ends a basket operation. Every run hides the progress layout and clears the static
 * CommonBasketActivity.isProcessing flag, which every instance shares. Only when addView is true
 * does it also empty the application basket and show the order-success alert with the activity's
 * order message.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.DialogHelper;

public final class BasketHideRunnable implements Runnable {
    public final CommonBasketActivity delegateDelayedRun;
    public final boolean delegateAddView;

    public BasketHideRunnable(CommonBasketActivity delegateDelayedRun, boolean delegateAddView) {
        this.delegateDelayedRun = delegateDelayedRun;
        this.delegateAddView = delegateAddView;
    }

    @Override
    public final void run() {
        CommonBasketActivity cBasket = delegateDelayedRun;
        boolean addView = delegateAddView;

        cBasket.progressLayout.setVisibility(View.GONE);

        CommonBasketActivity.isProcessing = false;
        if (addView) {
            BelritoApplication.instance.clearBasket();

            new DialogHelper(cBasket.getActivityContext()).showOrderSuccessAlert(cBasket.getOrderMessage());

        }
    }
}
