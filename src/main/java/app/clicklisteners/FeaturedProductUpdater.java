package app.clicklisteners;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

/**
 * Updates the featured product view in basket.
 */

public final class FeaturedProductUpdater {
    public final CommonBasketAdapter2.FeaturedProductHolder holder;
    public final CommonBasketAdapter2 adapter;
    public final BelritoTextView titleView;

    public FeaturedProductUpdater(CommonBasketAdapter2 adapter, BelritoTextView titleView, CommonBasketAdapter2.FeaturedProductHolder holder) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.holder = holder;
    }

    /**
     * The list and title are handed to a runnable on the UI thread, because views may only be
     * touched there; the context must be a BelritoBaseActivity.
     */
    public final void updateFeaturedProduct(final List list, final String title) {
        ((BelritoBaseActivity) adapter.context).runOnUiThread(new FeaturedProductUiRunnable(adapter, list, title, titleView, holder));
    }


}
