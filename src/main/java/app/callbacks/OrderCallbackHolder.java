/*
 * Adapts a ResultCallback for the order screen by pairing the fragment with an order connection it
 * already has. Each result is forwarded to OrderAdapterUpdater on the UI thread and is skipped
 * when the fragment has no activity.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.CommonOrderFragment;

import app.shopify.ResultCallback;
import storefront.ShopifyModels;

public class OrderCallbackHolder implements ResultCallback {

    public final CommonOrderFragment fragment;
    public final ShopifyModels.OrderConnection result;

    public OrderCallbackHolder(CommonOrderFragment fragment, ShopifyModels.OrderConnection result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... values) {
        if (fragment.getActivity() != null) {
           fragment. getActivity().runOnUiThread(
                    new OrderAdapterUpdater(this,success, values, result)
            );
        }
    }


}
