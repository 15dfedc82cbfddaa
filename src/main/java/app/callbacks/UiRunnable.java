/*
 * Shared UI-thread runnable whose kind picks one of two unrelated jobs: kind 0 finishes loading a
 * page of type-2 collections, and any other kind finishes a shipping address update. The
 * constructor takes a BaseFragment, so both targets must be fragments. payload and extra mean
 * different things per kind: items and adapter for kind 0, stored and returned value arrays
 * otherwise.
 */
package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

import analytics.ProductUtils;
import app.tasks.ShowDialogRunnable;
import m1.RecyclerSkeletonScreen;
import m1.SkeletonScreen;
import storefront.ShopifyModels;

public final class UiRunnable implements Runnable {
    public final int kind; public final Object fragment; public final boolean success; public final Object payload; public final Object extra;
    public UiRunnable(BaseFragment fragment, boolean success, Object values1, Object values2, int kind) {
        this.kind = kind; this.fragment = fragment; this.success = success; this.payload = values1; this.extra = values2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AllCollectionType2Fragment collectionFragment = (AllCollectionType2Fragment) fragment;
                List items = (List) payload;
                AllCollectionsType2Adapter adapter = (AllCollectionsType2Adapter) extra;
                RelativeLayout loadingLayout = collectionFragment.loadingLayout;
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // As with the other collection load runnables, the skeleton is hidden only for
                // page 0.
                if (collectionFragment.page == 0) {
                    SkeletonScreen placeholder = collectionFragment.placeholder;
                    if (placeholder != null) {
                        ((RecyclerSkeletonScreen) placeholder).hide();
                    }
                }
                if (success) {
                    ProductUtils.saveList(com.google.gson.internal.o_2.a(items));
                    // Unlike the type-1 path, this adapter update takes no category.
                    adapter.update(collectionFragment.collections, collectionFragment.page);
                }
                break;
            }
            default: {
                CommonShippingFragment shippingFragment = (CommonShippingFragment) fragment;
                Object[] storedValues = (Object[]) payload;
                Object[] resultValues = (Object[]) extra;
                if (success) {
                    // storedValues[0] is the address just put on the checkout; it becomes the
                    // application's shipping address before the screen is closed by a back press.
                    BelritoApplication.instance.shippingAddress = (ShopifyModels.Address) storedValues[0];
                    shippingFragment.checkoutActivity.onBackPressed();
                } else if (shippingFragment.getActivity() != null) {
                    // When this runs on the UI thread, as both shown senders arrange,
                    // runOnUiThread runs the dialog runnable at once; a detached fragment gets no
                    // dialog.
                    shippingFragment.getActivity().runOnUiThread(new ShowDialogRunnable(shippingFragment, resultValues, 2));
                }
                break;
            }
        }
    }
}
