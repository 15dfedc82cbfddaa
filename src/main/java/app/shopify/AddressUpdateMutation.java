/*
 * Serves two roles over the same three untyped fields. As a Storefront mutation, it writes a
 * customerAddressUpdate call with a customer access token, the address id and the address input,
 * then selects the updated address and customerUserErrors. As a boolean result listener, it posts
 * the outcome to the main thread in a ShippingLoadRunnable, together with the list, map and
 * listener held in the fields. What is passed to the constructor must therefore suit the method
 * that will be called.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;
import analytics.BooleanResultListener;
import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import app.callbacks.ShippingLoadRunnable;
import java.util.HashMap;
import java.util.List;
import storefront.ShopifyModels;

public final class AddressUpdateMutation implements ShopifyModels.Mutation, BooleanResultListener {
    /**
     * buildMutation reads this as the access token String and onResult2 reads it as a List, so a
     * value of the wrong type fails with ClassCastException in the method that uses it.
     */
    public final Object payload;
    public final Object address;
    public final Object addressInput;

    @Override
    public void onResult2(boolean success) {
        // A Handler on the main Looper makes the runnable run on the UI thread, whichever thread
        // delivered the result.
        new Handler(Looper.getMainLooper()).post(new ShippingLoadRunnable(success, ((List)this.payload), ((HashMap)this.address), ((BooleanResultListener)this.addressInput)));
    }

    @Override
    public void buildMutation(ShopifyModels.CheckoutMutation checkoutMutation) {
        String accessToken = (String)this.payload;
        ShopifyModels.Address address = (ShopifyModels.Address)this.address;
        ShopifyModels.AddressInput input = (ShopifyModels.AddressInput)this.addressInput;
        // The address must already carry an id, and its value is written quoted as the id
        // argument.
        ProductRequest addressId = address.getId();
        checkoutMutation.startField("customerAddressUpdate");
        checkoutMutation.builder.append("(customerAccessToken:");
        GraphQLWriter.appendQuotedString(checkoutMutation.builder, accessToken.toString());
        checkoutMutation.builder.append(",id:");
        GraphQLWriter.appendQuotedString(checkoutMutation.builder, addressId.value);
        checkoutMutation.builder.append(",address:");
        input.appendTo(checkoutMutation.builder);
        checkoutMutation.builder.append(')');
        checkoutMutation.builder.append('{');
        StringBuilder sb = checkoutMutation.builder;
        sb.append("customerAddress");
        sb.append('{');
        // The address query appends into the same builder as the mutation, so the fields it writes
        // land inside customerAddress.
        ShopifyModels.AddressQuery addressQuery = new ShopifyModels.AddressQuery(sb);
        addressQuery.addDefaultFields();
        addressQuery.startField("formattedArea");
        androidx.constraintlayout.core.state.m_2.c(addressQuery, "company", "address1", "countryCodeV2", "address2");
        androidx.constraintlayout.core.state.m_2.c(addressQuery, "city", "province", "country", "firstName");
        androidx.constraintlayout.core.state.m_2.c(addressQuery, "lastName", "name", "phone", "zip");
        sb.append('}');
        // customerUserErrors is a sibling of customerAddress, so a comma is written after the
        // closing brace.
        sb.append(',');
        sb.append("customerUserErrors");
        sb.append('{');
        androidx.constraintlayout.core.state.l_2.a(sb, "code", ',', "field", ',');
        sb.append("message").append('}');
        // Closes the selection set opened after the argument list; the braces must balance or the
        // document is rejected.
        checkoutMutation.builder.append('}');
    }

    public AddressUpdateMutation(Object list, Object addressUpdateRunnable, Object ok) {
        this.payload = list;
        this.address = addressUpdateRunnable;
        this.addressInput = ok;
    }
}
