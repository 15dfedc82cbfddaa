/*
 * Marks a tapped address as the chosen one. It sets the row's icon to the selected drawable and
 * stores the address as the activity's selectedAddress and as the application-wide
 * shippingAddress. It then records the address id and asks the adapter to rebind every row.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.variant.DrawableRes;
import storefront.ShopifyModels;

import java.util.Objects;

public final class AddressSelectListener implements View.OnClickListener {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder;
    public final ShopifyModels.Address address;

    public AddressSelectListener(
            CommonChooseAdressActivity.AddressAdapter addressAdapter,
            CommonChooseAdressActivity.AddressAdapter.AddressViewHolder addressViewHolder,
            ShopifyModels.Address address
    ) {
        this.adapter = addressAdapter;
        this.holder = addressViewHolder;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        CommonChooseAdressActivity.AddressAdapter addressAdapter = this.adapter;
        CommonChooseAdressActivity.AddressAdapter.AddressViewHolder addressViewHolder = this.holder;
        ShopifyModels.Address address = this.address;
        Objects.requireNonNull(addressAdapter);
        // notifyDataSetChanged at the end rebinds all rows, so the adapter's bind step can replace
        // the icon set here.
        addressViewHolder.selectedIcon.setImageDrawable(addressAdapter.activity.getResources().getDrawable(DrawableRes.selected));
        CommonChooseAdressActivity commonChooseAdressActivity = addressAdapter.activity;
        commonChooseAdressActivity.selectedAddress = address;
        BelritoApplication.instance.shippingAddress = address;
        // address is dereferenced here without a null check. A null address therefore throws only
        // after the two assignments above have already stored null.
        commonChooseAdressActivity.selectedAddressId = address.getId();
        addressAdapter.notifyDataSetChanged();
    }
}
