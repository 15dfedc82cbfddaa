/*
 * Continues from the basket screen. When flag is false it starts checkout with secondFlag. When
 * flag is true it shows the order-success alert with the activity's success message instead.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.DialogHelper;

public final class BasketShippingTask implements Runnable {
    public final CommonBasketActivity activity;
    /**
     * When true, secondFlag is ignored, because checkout is not started.
     */
    public final boolean flag;
    public final boolean secondFlag;

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean flag = this.flag;
        boolean secondFlag = this.secondFlag;
        if (!flag) {
            activity.startCheckout(secondFlag);
        } else {
            new DialogHelper(activity.getActivityContext()).showOrderSuccessAlert(activity.getSuccessMessage());
        }
    }

    public BasketShippingTask(CommonBasketActivity activity, boolean flag, boolean secondFlag) {
        this.activity = activity;
        this.flag = flag;
        this.secondFlag = secondFlag;
    }
}
