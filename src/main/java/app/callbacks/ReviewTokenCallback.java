/*
 * Handles an address returned during the review step of checkout. Each non-null field of the
 * Address is copied into a new AddressInput, which is stored in holder[0]. If shipping is not yet
 * completed, it calls StepNavigator.navigate with review and the default EventBus. Otherwise, when
 * a checkout token is present, it updates the current checkout using the cart total, currency,
 * locale and that address input.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.Objects;

import app.annotation.InputValue;
import app.annotation.ProductRequest;
import app.shopify.ResultCallback2;
import org.greenrobot.eventbus.EventBus;
import navigation.StepNavigator;
import storefront.ShopifyModels;

public final class ReviewTokenCallback implements ResultCallback2 {
    public final CommonReviewFragment fragment;
    /**
     * One-slot array that acts as an out parameter; the creator keeps the same array and can read
     * the built input from it.
     */
    public final ShopifyModels.AddressInput[] holder;
    public final String locale;

    public ReviewTokenCallback(CommonReviewFragment fragment, ShopifyModels.AddressInput[] holder, String locale) {
        this.fragment = fragment;
        this.holder = holder;
        this.locale = locale;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonReviewFragment fragment = this.fragment;
        ShopifyModels.AddressInput[] holder = this.holder;
        String locale = this.locale;
        Objects.requireNonNull(fragment);
        // A failed call or null args leaves holder untouched and triggers no navigation or update.
        if (!success || args == null) {
            return;
        }

        // args[0] must be an Address; an empty array would throw ArrayIndexOutOfBoundsException
        // here.
        ShopifyModels.Address address = (ShopifyModels.Address) args[0];
        ShopifyModels.AddressInput customerAddress = new ShopifyModels.AddressInput();

        // Only fields present on the address are set, and missing ones keep the AddressInput
        // default. String.valueOf turns each getter result into a string.
        if (address.getAddress1() != null) {
            customerAddress.address1 = InputValue.value(String.valueOf(address.getAddress1()));
        }
        if (address.getAddress2() != null) {
            customerAddress.address2 = InputValue.value(String.valueOf(address.getAddress2()));
        }
        if (address.getCity() != null) {
            customerAddress.city = InputValue.value(String.valueOf(address.getCity()));
        }
        if (address.getProvince() != null) {
            customerAddress.province = InputValue.value(String.valueOf(address.getProvince()));
        }
        if (address.getCountry() != null) {
            customerAddress.country = InputValue.value(String.valueOf(address.getCountry()));
        }
        if (address.getPhone() != null) {
            customerAddress.phone = InputValue.value(String.valueOf(address.getPhone()));
        }
        if (address.getZip() != null) {
            customerAddress.zip = InputValue.value(String.valueOf(address.getZip()));
        }
        if (address.getFirstName() != null) {
            customerAddress.firstName = InputValue.value(String.valueOf(address.getFirstName()));
        }
        if (address.getLastName() != null) {
            customerAddress.lastName = InputValue.value(String.valueOf(address.getLastName()));
        }

        // The input is stored before branching, so the update call and the creator use the same
        // object.
        holder[0] = customerAddress;

        if (!fragment.shippingCompleted) {
            StepNavigator.navigate("review", EventBus.getDefault());
        } else {
            ShopifyModels.Checkout cart = BelritoApplication.instance.checkout;
            ProductRequest cartId = cart.getId();
            // The request carries the total amount and currency code of the app-wide checkout.
            ShopifyModels.CheckoutUpdateInput request = new ShopifyModels.CheckoutUpdateInput(cart.getTotalPrice().getAmount(), cart.getCurrencyCode());
            // An empty checkout token skips the update, so nothing further happens on this path.
            if (!fragment.checkoutToken.equals("")) {
                fragment.updateCheckout(cartId, request, locale, holder[0]);
            }
        }
    }
}
