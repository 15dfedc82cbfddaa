package app.adapters;

import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.f_2;

import analytics.CheckoutHelper;
import analytics.LocalDataStore;

/**
 * The instances hold no state, so all three behave the same.
 */
public final class CheckoutQueryWriter implements f_2.a_2, com.google.crypto.tink.internal.d_2.a_2, z9.o_2.ga_2, z9.o_2.h4_2, z9.o_2.z7_2 {
    public static final CheckoutQueryWriter CHECKOUT = new CheckoutQueryWriter();
    public static final CheckoutQueryWriter CUSTOMER = new CheckoutQueryWriter();
    public static final CheckoutQueryWriter CUSTOMER_UPDATE = new CheckoutQueryWriter();

    @Override // z9.o_2.z7_2
    public final void b(z9.o_2.y7_2 fragmentQuery) {
        int requestCode = CheckoutHelper.REQUEST_CODE;
        fragmentQuery.c("Checkout");
        StringBuilder sb = fragmentQuery.a;
        z9.o_2.m2_2 checkoutQuery = new z9.o_2.m2_2(sb);
        checkoutQuery.b("ready");
        checkoutQuery.b("order");
        sb.append('{');
        z9.o_2.k8_2 orderQuery = new z9.o_2.k8_2(sb);
        orderQuery.b("totalPrice");
        sb.append('{');
        sb.append("amount");
        sb.append(',');
        sb.append("currencyCode");
        sb.append('}');
        orderQuery.b("totalShippingPrice");
        androidx.constraintlayout.core.state.j_2.b(sb, '{', "amount", ',', "currencyCode");
        sb.append('}');
        orderQuery.b("totalTax");
        sb.append('{');
        androidx.constraintlayout.core.state.l_2.a(sb, "amount", ',', "currencyCode", '}');
        sb.append('}');
        fragmentQuery.a.append('}');
    }

    @Override // com.google.android.exoplayer2.f_2.a_2
    public final f_2 d(Bundle bundle) {
        try {
            return new PlaybackException(bundle);
        } catch (Throwable th) {
            // Rethrows the original throwable unwrapped, checked or not, because the generic cast
            // is erased.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override // z9.o_2.ga_2
    public final void f(z9.o_2.fa_2 listQueryBuilder) {
        // The token comes from the stored app settings. A null token throws NullPointerException
        // at str.toString().
        String str = LocalDataStore.findFirstAppSettings(io.realm.m0_2.U()).getAccessToken();
        listQueryBuilder.b("customer");
        StringBuilder sb = listQueryBuilder.a;
        sb.append("(customerAccessToken:");
        ca.g_2.a(sb, str.toString());
        sb.append(')');
        sb.append('{');
        z9.o_2.g4_2 customerQuery = new z9.o_2.g4_2(sb);
        android.support.v4.media.f_2.c(customerQuery, "firstName", "lastName", "email", "id");
        customerQuery.b("phone");
        sb.append('}');
    }

    @Override // z9.o_2.h4_2
    public final void g(z9.o_2.g4_2 customerQuery) {
        // Requests the customer fields id, firstName, lastName, phone and email.
        android.support.v4.media.f_2.c(customerQuery, "id", "firstName", "lastName", "phone");
        customerQuery.b("email");
    }
}
