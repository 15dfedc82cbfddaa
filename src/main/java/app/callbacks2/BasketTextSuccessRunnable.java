/*
 * run works in a fixed order: the application-wide instance first drops the code, identified by
 * text and detail, and then the activity redraws its totals and the discount row.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * The discount code is off the checkout: it is forgotten as saved and as applied, and the totals
 * and the discount row are drawn from the checkout that came back.
 */
public final class BasketTextSuccessRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final String text;
    public final String detail;

    public BasketTextSuccessRunnable(CommonBasketActivity activity, String text, String detail) {
        this.activity = activity;
        this.text = text;
        this.detail = detail;
    }

    @Override
    public final void run() {
        // instance is a static reference to the application, so the removal is kept outside this
        // activity and the redraws below read the updated state.
        BelritoApplication.instance.removeDiscountCode(text, detail);
        activity.updateTotals();
        activity.updateDiscountViews();
    }
}
