/*
 * Finishes an add-to-basket attempt on the product customization screen, reading its inputs once
 * when run. On success it adds each customization item's variant and quantity to the application
 * basket, announces the change and moves to the basket screen. On failure it passes the items and
 * position back to the activity's failure handler.
 */
package app.callbacks2;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

import analytics.ShopUtils;

import org.greenrobot.eventbus.EventBus;
import events.BasketUpdatedEvent;

public final class BasketAddRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final ArrayList items;
    public final int position;

    public BasketAddRunnable(
            CustomizeProductDetailActivity activity,
            boolean success,
            ArrayList items,
            int position)
    {
        this.activity = activity;
        this.success = success;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void run() {
        final CustomizeProductDetailActivity activity = this.activity;
        final boolean success = this.success;
        final ArrayList items = this.items;
        final int position = this.position;

        // Dismissed before the branch so the dialog closes on both success and failure.
        activity.progressDialog.dismiss();
        if (success) {
            for (CustomizeProductDetailActivity.CustomizationItem item : (ArrayList<CustomizeProductDetailActivity.CustomizationItem>) items) {
                // The variant id is reduced to its numeric part and then rebuilt as a global id
                // before it is added with the item's quantity.
                String variantId = ShopUtils.extractNumericId(CustomizeProductDetailActivity.CustomizationItem.getVariant(item));
                int quantity = item.getQuantity();
                BelritoApplication.instance.addToBasket(ShopUtils.toVariantGid(variantId), quantity);

            }

            // Posted only after every item is added, so listeners see the whole batch; the
            // activity then finishes, so going back from the basket skips it.
            EventBus.getDefault().post(new BasketUpdatedEvent());
            Class activityClass = ShopUtils.getActivityClass("basket", false);
            Intent intent = new Intent(activity, activityClass);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.onAddToBasketFailed(items, position);
        }
    }
}
