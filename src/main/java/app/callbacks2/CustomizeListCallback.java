/*
 * Boolean callback for the product-customisation screen that holds an item list and a position.
 * When a result arrives, it posts a BasketAddRunnable carrying them and the success flag to the
 * activity's UI thread.
 */
package app.callbacks2;

import analytics.BooleanCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class CustomizeListCallback implements BooleanCallback {
    public final CustomizeProductDetailActivity activity;
    /**
     * Raw ArrayList, so no element type is fixed here; the list is passed on as is.
     */
    public final ArrayList items;
    public final int position;

    public CustomizeListCallback(CustomizeProductDetailActivity activity, ArrayList items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onResult(boolean success) {
        CustomizeProductDetailActivity activity = this.activity;
        ArrayList items = this.items;
        int position = this.position;
        int identity = CustomizeProductDetailActivity.initCounter;
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new BasketAddRunnable(activity, success, items, position));
    }
}
