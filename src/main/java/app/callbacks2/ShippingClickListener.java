/*
 * Click handler for two checkout steps, chosen by kind. Kind 0 returns the selected shipping rate
 * from the rate screen, and any other value moves the shipping fragment from address entry to the
 * summary.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.ParamBundle;
import storefront.ShopifyModels;

public final class ShippingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public void onClick(android.view.View v) {
        switch (kind) {
            case 0 -> {
                CommonSelectShippingActivity activity = (CommonSelectShippingActivity) owner;
                Intent intent = activity.getIntent();
                ParamBundle bundle = new ParamBundle();
                ShopifyModels.ShippingRate rate = activity.selectedRate;
                bundle.values.put("shipppingRate", rate);
                // The rate is wrapped in a ParamBundle under the key "shipppingRate", spelled with
                // three p's, and the receiver must use that key exactly. Result code 500 and the
                // screen's own intent carry it back.
                activity.setResult(500, intent.putExtra("shipppingRate", bundle.toBundle()));
                activity.finish();
            }
            default -> {
                CommonShippingFragment fragment = (CommonShippingFragment) owner;
                // The app-wide checkout step is set to 1 before the address layout is hidden and
                // the summary is filled.
                BelritoApplication.instance.checkoutStep = 1;
                fragment.addressLayout.setVisibility(View.GONE);
                fragment.summaryLayout.setVisibility(View.VISIBLE);
                fragment.showShippingDetails(fragment.shippingNameText, fragment.shippingAddressText);
                fragment.showPaymentDetails(fragment.paymentNameText, fragment.paymentAddressText);
            }
        }
    }

    public ShippingClickListener(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
