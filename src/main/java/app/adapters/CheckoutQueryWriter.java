/*
 * Writes fixed GraphQL selections into builders the caller owns, and also rebuilds a
 * PlaybackException from a Bundle. The class holds no state, so the three constants behave alike;
 * which fragment gets written depends only on which interface method the caller invokes.
 */
package app.adapters;

import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Bundleable;

import analytics.CheckoutHelper;
import analytics.LocalDataStore;

public final class CheckoutQueryWriter implements Bundleable.Creator, storefront.ShopifyModels.ListWriter, storefront.ShopifyModels.CustomerQueryDefinition, storefront.ShopifyModels.Selection {
    public static final CheckoutQueryWriter CHECKOUT = new CheckoutQueryWriter();
    public static final CheckoutQueryWriter CUSTOMER = new CheckoutQueryWriter();
    public static final CheckoutQueryWriter CUSTOMER_UPDATE = new CheckoutQueryWriter();

    @Override // storefront.ShopifyModels.Selection
    public final void define(storefront.ShopifyModels.NodeQuery fragmentQuery) {
        int requestCode = CheckoutHelper.REQUEST_CODE;
        // The selection reads the ready flag plus the order's total price, shipping price and tax,
        // each as amount and currencyCode; the hand-written braces and the helper calls have to
        // stay balanced together.
        fragmentQuery.startInlineFragment("Checkout");
        StringBuilder sb = fragmentQuery.builder;
        storefront.ShopifyModels.CheckoutQuery checkoutQuery = new storefront.ShopifyModels.CheckoutQuery(sb);
        checkoutQuery.startField("ready");
        checkoutQuery.startField("order");
        sb.append('{');
        storefront.ShopifyModels.OrderQuery orderQuery = new storefront.ShopifyModels.OrderQuery(sb);
        orderQuery.startField("totalPrice");
        sb.append('{');
        sb.append("amount");
        sb.append(',');
        sb.append("currencyCode");
        sb.append('}');
        orderQuery.startField("totalShippingPrice");
        androidx.constraintlayout.core.state.j_2.b(sb, '{', "amount", ',', "currencyCode");
        sb.append('}');
        orderQuery.startField("totalTax");
        sb.append('{');
        androidx.constraintlayout.core.state.l_2.a(sb, "amount", ',', "currencyCode", '}');
        sb.append('}');
        fragmentQuery.builder.append('}');
    }

    @Override // com.google.android.exoplayer2.f_2.a_2
    public final Bundleable fromBundle(Bundle bundle) {
        try {
            // Any failure from the creator, checked or not, is rethrown unchanged rather than
            // wrapped.
            return PlaybackException.CREATOR.fromBundle(bundle);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override // storefront.ShopifyModels.ListWriter
    public final void define(storefront.ShopifyModels.ListQueryBuilder listQueryBuilder) {
        // The customer access token comes from the first app settings row in the default Realm,
        // and toString below throws if the token is null.
        String str = LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance()).getAccessToken();
        listQueryBuilder.startField("customer");
        StringBuilder sb = listQueryBuilder.builder;
        sb.append("(customerAccessToken:");
        app.annotation.GraphQLWriter.appendQuotedString(sb, str.toString());
        sb.append(')');
        sb.append('{');
        storefront.ShopifyModels.CustomerQuery customerQuery = new storefront.ShopifyModels.CustomerQuery(sb);
        // The customer selection lists firstName, lastName, email and id through a helper, then
        // phone.
        android.support.v4.media.f_2.c(customerQuery, "firstName", "lastName", "email", "id");
        customerQuery.startField("phone");
        sb.append('}');
    }

    @Override // storefront.ShopifyModels.CustomerQueryDefinition
    public final void define(storefront.ShopifyModels.CustomerQuery customerQuery) {
        // Selects the same five customer fields as above, in a different order and without a token
        // argument.
        android.support.v4.media.f_2.c(customerQuery, "id", "firstName", "lastName", "phone");
        customerQuery.startField("email");
    }
}
