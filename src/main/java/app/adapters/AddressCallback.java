/*
 * One callback object serves several unrelated flows, and what the stored target must be depends
 * on the method called: a forgot-password activity for onResult, a shipping rate for
 * buildMutation, a product handle string for define, a w4.l_2 for invoke and a shipping fragment
 * for onSuccess. Each method casts the target without checking, so an instance works only through
 * the method that matches the object it was built with. The two query methods append GraphQL text
 * to a builder the caller owns, and onSuccess fills shipping-form fields from a fetched place.
 */
package app.adapters;

import android.text.TextUtils;

import player.Player;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import app.callbacks2.ResultDialogRunnable;
import app.model.Country;
import app.shopify.CheckoutQueryBuilder;
import app.shopify.ProductFieldsWriter;
import app.shopify.ResultCallback2;

public final class AddressCallback implements y4.n_2.a_2, ResultCallback2, OnSuccessListener, storefront.ShopifyModels.Mutation, storefront.ShopifyModels.ListWriter {
    public final Object target;

    public AddressCallback(Object obj) {
        this.target = obj;
    }

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        CommonForgotPasswordActivity commonForgotPasswordActivity = (CommonForgotPasswordActivity) this.target;
        int requestCode = CommonForgotPasswordActivity.REQUEST_CODE;
        Objects.requireNonNull(commonForgotPasswordActivity);
        // The success flag and results go to the runnable, which runs on the activity's UI thread
        // rather than on the calling thread.
        commonForgotPasswordActivity.runOnUiThread(new ResultDialogRunnable(commonForgotPasswordActivity, success, results));
    }

    @Override // storefront.ShopifyModels.Mutation
    public final void buildMutation(storefront.ShopifyModels.CheckoutMutation checkoutMutation) {
        storefront.ShopifyModels.ShippingRate shippingRate = (storefront.ShopifyModels.ShippingRate) this.target;
        // The checkout id is read from the application-wide checkout, which must already be set;
        // if there is no checkout, this line throws NullPointerException.
        app.annotation.ProductRequest id = BelritoApplication.instance.checkout.getId();
        String rateHandle = shippingRate.getHandle();
        // Writes a checkoutShippingLineUpdate field with the checkout id and the rate's handle as
        // quoted string arguments, then selects the updated checkout and its user errors.
        checkoutMutation.startField("checkoutShippingLineUpdate");
        checkoutMutation.builder.append("(checkoutId:");
        app.annotation.GraphQLWriter.appendQuotedString(checkoutMutation.builder, id.value);
        checkoutMutation.builder.append(",shippingRateHandle:");
        app.annotation.GraphQLWriter.appendQuotedString(checkoutMutation.builder, rateHandle.toString());
        checkoutMutation.builder.append(')');
        checkoutMutation.builder.append('{');
        // sb is the same builder as the mutation's, so the nested checkout selection lands inside
        // the brace opened just above.
        StringBuilder sb = checkoutMutation.builder;
        CheckoutQueryBuilder checkoutQueryBuilder = new CheckoutQueryBuilder();
        sb.append("checkout");
        sb.append('{');
        checkoutQueryBuilder.writeFields(new storefront.ShopifyModels.CheckoutQuery(sb));
        sb.append('}');
        sb.append(',');
        sb.append("checkoutUserErrors");
        androidx.constraintlayout.core.state.j_2.b(sb, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.c(sb, ',', "message", '}');
        checkoutMutation.builder.append('}');
    }

    @Override // storefront.ShopifyModels.ListWriter
    public final void define(storefront.ShopifyModels.ListQueryBuilder listQueryBuilder) {
        String str = (String) this.target;
        ProductFieldsWriter productFieldsWriter = new ProductFieldsWriter();
        listQueryBuilder.startField("product");
        StringBuilder sb = listQueryBuilder.builder;
        boolean firstArgument = true;
        HashSet hashSet = new HashSet<>();
        // With a null handle no argument list is written, so the field is followed directly by the
        // product selection braces.
        if (str != null) {
            if (!hashSet.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            androidx.constraintlayout.core.state.i_2.c(sb, '(', "handle", ':');
            app.annotation.GraphQLWriter.appendQuotedString(listQueryBuilder.builder, str);
            firstArgument = false;
        }
        if (!firstArgument) {
            sb.append(')');
        }
        listQueryBuilder.builder.append('{');
        productFieldsWriter.writeProductFields(new storefront.ShopifyModels.ProductQuery(listQueryBuilder.builder));
        listQueryBuilder.builder.append('}');
    }

    @Override // y4.n_2.a_2
    public final void invoke(Object obj) {
        ((Player.c) obj).W((w4.l_2) this.target);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) obj;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        Objects.requireNonNull(commonShippingFragment);
        // A place can come back without address components; then both loops are skipped and only
        // the session token is renewed.
        AddressComponents addressComponents = fetchPlaceResponse.getPlace().getAddressComponents();
        Country country = null;
        if (addressComponents != null) {
            Iterator<AddressComponent> it = fetchPlaceResponse.getPlace().getAddressComponents().asList().iterator();
            while (true) {
                if (it.hasNext()) {
                    AddressComponent next = it.next();
                    // A country component is taken only when its short code is non-empty and
                    // appears in the application's countryCodes. The loop does not stop at a
                    // match, so if several components qualify, the last one sets the text and the
                    // selected country.
                    if (next.getTypes().contains("country") && !TextUtils.isEmpty(next.getShortName()) && !TextUtils.isEmpty(BelritoApplication.instance.countryCodes) && BelritoApplication.instance.countryCodes.contains(next.getShortName())) {
                        commonShippingFragment.countryText.setText(next.getName());
                        country = new Country(commonShippingFragment.getContext(), next.getShortName());
                        commonShippingFragment.onCountrySelected(country);
                    }
                } else {
                    break;
                }
            }
        }
        // This second pass runs after the country is known, because whether that country has
        // provinces decides where the first-level administrative area goes.
        if (addressComponents != null) {
            Iterator<AddressComponent> it2 = fetchPlaceResponse.getPlace().getAddressComponents().asList().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                AddressComponent next2 = it2.next();
                // Provinces get their own field only when the selected country has them.
                if (country == null || !country.hasProvinces) {
                    // Without provinces, both locality and administrative_area_level_1 write to
                    // the city field, so whichever such component comes later wins; for a list
                    // holding a locality and then a region, the region name ends up as the city.
                    if (next2.getTypes().contains("locality")) {
                        commonShippingFragment.cityText.setText(next2.getName());
                    } else if (next2.getTypes().contains("administrative_area_level_1")) {
                        commonShippingFragment.cityText.setText(next2.getName());
                    }
                } else {
                    if (next2.getTypes().contains("locality")) {
                        commonShippingFragment.cityText.setText(next2.getName());
                    }
                    if (next2.getTypes().contains("administrative_area_level_1")) {
                        commonShippingFragment.provinceText.setText(next2.getName());
                    }
                }
                // Postal codes are written whatever the country, using the component's long name.
                if (next2.getTypes().contains("postal_code")) {
                    commonShippingFragment.zipCodeText.setText(next2.getName());
                }
            }
        }
        // A new session token is stored after each fetched place, so the next autocomplete request
        // starts a new Places session.
        BelritoApplication.instance.sessionToken = AutocompleteSessionToken.newInstance();
    }
}
