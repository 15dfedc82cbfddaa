/*
 * Groups several unrelated single-method implementations under one class: a forwarder for
 * timestamped pairs, a PercentageRating creator, an installer-name lookup and a GraphQL
 * customer-addresses selection. The constants differ only in their type value; the interface
 * method called decides what happens.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.exoplayer2.Bundleable;
import com.google.firebase.FirebaseCommonRegistrar;
import com.uxcam.internals.aa_2;
import com.uxcam.internals.gr;

import java.util.HashSet;

public final class TypedFactory implements Bundleable.Creator, u6.g_2.a_2, storefront.ShopifyModels.CustomerQueryDefinition, aa_2.ac_2 {
    public static final TypedFactory INSTALLER = new TypedFactory(0);
    public static final TypedFactory FLOAT_BUNDLE = new TypedFactory(1);
    public static final TypedFactory PAIR_SINK = new TypedFactory(2);
    public static final TypedFactory CHECKOUT_ADDRESSES = new TypedFactory(6);
    public static final TypedFactory ADDRESSES_ROOT = new TypedFactory(11);
    public final int type;

    public TypedFactory(int type) {
        this.type = type;
    }

    @Override // com.uxcam.internals.aa_2.ac_2
    public final void a(Pair pair, long timestamp) {
        // Pairs and timestamps pass straight to gr.a without change.
        gr.a(pair, timestamp);
    }

    @Override // com.google.android.exoplayer2.f_2.a_2
    public Bundleable fromBundle(Bundle bundle) {
        // Field 0 holds the rating type, and 1 is a percentage rating.
        // Keys are Integer.toString(k, 36), so "0" and "1". Field "0" must equal 1, and a missing
        // field reads -1 and fails the check.
        y4.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 1);
        float f = bundle.getFloat(Integer.toString(1, 36), -1.0f);
        // A stored value of exactly -1.0f can't be told apart from a missing one; both give a
        // PercentageRating built without a value.
        if (f == -1.0f) {
            return new com.google.android.exoplayer2.PercentageRating();
        }
        return new com.google.android.exoplayer2.PercentageRating(f);
    }

    @Override // u6.g_2.a_2
    public final String a(Object obj) {
        Context context = (Context) obj;
        // When getInstallerPackageName returns null because the installer is not known, the method
        // returns an empty string instead of calling FirebaseCommonRegistrar.a.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override // storefront.ShopifyModels.CustomerQueryDefinition
    public final void define(storefront.ShopifyModels.CustomerQuery customerQuery) {
        customerQuery.startField("addresses");
        StringBuilder sb = customerQuery.builder;
        HashSet hashSet = new HashSet<>();
        boolean firstArgument = true;
        // The count is fixed at 250, so the null check always passes and the argument list always
        // carries first with 250.
        Integer addressCount = 250;
        if (addressCount != null) {
            if (!hashSet.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            androidx.constraintlayout.core.state.i_2.c(sb, '(', "first", ':');
            customerQuery.builder.append(addressCount);
            firstArgument = false;
        }
        if (!firstArgument) {
            sb.append(')');
        }
        customerQuery.builder.append('{');
        StringBuilder builder = customerQuery.builder;
        // Addresses are read as a connection: edges, then node, then the address fields. The three
        // closing braces at the end close node, edges and the addresses selection, in that order.
        builder.append("edges");
        builder.append('{');
        builder.append("node");
        builder.append('{');
        storefront.ShopifyModels.AddressQuery addressQuery = new storefront.ShopifyModels.AddressQuery(builder);
        // Besides the default fields, each address lists formattedArea, company, address1,
        // countryCodeV2, address2, city, province, country, zip, firstName, lastName, name and
        // phone.
        addressQuery.addDefaultFields();
        addressQuery.startField("formattedArea");
        addressQuery.startField("company");
        addressQuery.startField("address1");
        addressQuery.startField("countryCodeV2");
        androidx.constraintlayout.core.state.m_2.c(addressQuery, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.m_2.c(addressQuery, "zip", "firstName", "lastName", "name");
        addressQuery.startField("phone");
        builder.append('}');
        builder.append('}');
        customerQuery.builder.append('}');
    }
}
