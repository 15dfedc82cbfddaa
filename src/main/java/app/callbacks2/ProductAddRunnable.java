/*
 * Completes an add-to-basket attempt from the product customisation screen. It always dismisses
 * the progress dialog. On success it adds one unit of the primary id as a variant, posts a
 * basket-updated event, opens the basket screen and closes this one. On failure it hands both ids
 * and the position back to the screen.
 */
package app.callbacks2;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import analytics.ShopUtils;
import events.BasketUpdatedEvent;
import org.greenrobot.eventbus.EventBus;

public final class ProductAddRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final long primaryId;
    public final long secondaryId;
    public final int position;

    public ProductAddRunnable(CustomizeProductDetailActivity activity, boolean success, long primaryId, long secondaryId, int position) {
        this.activity = activity;
        this.success = success;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.position = position;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity activity = this.activity;
        boolean success = this.success;
        long primaryId = this.primaryId;
        long secondaryId = this.secondaryId;
        int position = this.position;
        activity.progressDialog.dismiss();
        if (success) {
            // The numeric primary id is converted into a variant GID, and exactly one unit is
            // added.
            BelritoApplication.instance.addToBasket(ShopUtils.toVariantGid(String.valueOf(primaryId)), 1);
            EventBus.getDefault().post(new BasketUpdatedEvent());
            // The basket screen class is looked up by the "basket" key, not referenced directly.
            Class<?> clsA = ShopUtils.getActivityClass("basket", false);
            activity.startActivity(new Intent(activity, clsA));
            activity.finish();
        } else {
            // The arguments here are secondary id, primary id, position, in that order, which
            // differs from the constructor's order.
            activity.onAddFailed(secondaryId, primaryId, position);
        }
    }

}
