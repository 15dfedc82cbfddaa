/*
 * Routes a click to one of two actions, chosen by kind, with owner and item held as plain objects.
 * Kind 0 treats them as an address adapter and an address, and posts a mode-0
 * ShippingActionRunnable. Any other kind treats them as a showcase renderer and a product, and
 * passes the product's link type, value and title to handleClick.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import analytics.ShowcaseRenderer;
import model.ProductDetails;
import storefront.ShopifyModels;

import java.util.Objects;

public final class AddressClickListener3 implements View.OnClickListener {
    /**
     * Only 0 is a special case, and every other value takes the product branch. owner and item
     * must match the chosen branch, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    public AddressClickListener3(Object owner, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 : {
                CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) owner;
                ShopifyModels.Address address = (ShopifyModels.Address) item;
                // Address handling runs on the adapter's activity UI thread, through
                // ShippingActionRunnable in mode 0.
                addressAdapter.activity.runOnUiThread(new ShippingActionRunnable(addressAdapter, address, 0));
                break;
            }
            default : {
                ShowcaseRenderer showcaseRenderer = (ShowcaseRenderer) owner;
                ProductDetails productDetails = (ProductDetails) item;
                Objects.requireNonNull(showcaseRenderer);
                showcaseRenderer.handleClick(productDetails.getLinkType(), productDetails.getLinkValue(), productDetails.getLinkTitle(), productDetails);
                break;
            }
        }
    }
}
