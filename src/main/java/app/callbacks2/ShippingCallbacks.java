/*
 * One object is used as three callbacks, and each casts owner differently: a shipping fragment
 * when the country picker changes, a basket activity when a boolean result arrives, and a
 * collection handle string when a collection query is written. The country callback stores the
 * picked code in both the fragment and a static field. The result callback hands its work to a
 * UiRunnable on the UI thread, and the query writer emits a collection field with handle, title
 * and image selections.
 */
package app.callbacks2;

import android.app.Activity;

import com.hbb20.CountryCodePicker;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.BooleanCallback;
import app.annotation.GraphQLWriter;
import app.model.Country;
import models.ShippingCountry;
import storefront.ShopifyModels;

import java.util.HashSet;

public final class ShippingCallbacks implements BooleanCallback, CountryCodePicker.OnCountryChangeListener, ShopifyModels.ListWriter {
    public final Object owner;

    @Override
    public void onCountrySelected() {
        CommonShippingFragment fragment = (CommonShippingFragment) owner;
        // Replaces "İ" (U+0130) with "I" in the country code before building Country.
        fragment.setCountry(new Country(fragment.getContext(), fragment.countryCodePicker.getSelectedCountryNameCode().replace("\u0130", "I")));
        // The code is read and normalized again here instead of reusing the value above, so the
        // Country object, the fragment field and the static selectedCode all hold the same
        // replaced value.
        ShippingCountry.selectedCode = fragment.countryCode = fragment.countryCodePicker.getSelectedCountryNameCode().replace("\u0130", "I");
        String countryName = fragment.countryName = fragment.countryCodePicker.getSelectedCountryName();
        fragment.countryText.setText(countryName);
    }

    @Override
    public void onResult(boolean success) {
        Activity activity = (CommonBasketActivity) owner;
        activity.runOnUiThread(new app.dispatch2.UiRunnable(activity, 1));
    }

    @Override
    public void define(ShopifyModels.ListQueryBuilder writer) {
        String handle = (String) owner;
        // Builds collection(handle:) { handle title image { ... id } }
        writer.startField("collection");
        StringBuilder builder = writer.builder;
        // noArguments stays 1 when handle is null, so no closing parenthesis is written and the
        // field goes straight to its selection set.
        int noArguments = 1;
        HashSet set = new HashSet<>();
        if (handle != null) {
            // The set is new on every call, so this duplicate check only ever sees the single
            // handle argument added here.
            if (!set.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            noArguments = 0;
            androidx.constraintlayout.core.state.i_2.c(builder, '(', "handle", ':');
            GraphQLWriter.appendQuotedString(writer.builder, handle);
        }
        if (noArguments == 0) {
            builder.append(')');
        }
        writer.builder.append('{');
        StringBuilder fieldsBuilder;
        GraphQLWriter<ShopifyModels.CollectionQuery> collectionQuery = new ShopifyModels.CollectionQuery(fieldsBuilder = writer.builder);
        collectionQuery.startField("handle");
        collectionQuery.startField("title");
        collectionQuery.startField("image");
        fieldsBuilder.append('{');
        ShopifyModels.ImageQuery imageQuery = new ShopifyModels.ImageQuery(fieldsBuilder);
        imageQuery.url();
        imageQuery.startField("id");
        fieldsBuilder.append('}');
        writer.builder.append('}');
    }

    public ShippingCallbacks(final Object owner) {
        this.owner = owner;
    }
}
