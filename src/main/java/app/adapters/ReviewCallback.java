package app.adapters;

import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ReviewSortListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import analytics.ActionCallback;
import analytics.ShopUtils;
import app.shopify.CheckoutFieldsWriter;
import app.shopify.ProductFieldsWriter;
import app.shopify.ResultCallback2;
import app.ui.ReviewUiRunnable;
import auth.token.TokenProvider;

/**
 * The target's type depends on the interface method called: a fragment, a View, an access token
 * String, a product id or a playback state.
 */
public final class ReviewCallback implements y4.n_2.a_2, TokenProvider.TokenListener, ReviewSortListAdapter.SortListener, ActionCallback, ResultCallback2, z9.o_2.w7_2, z9.o_2.ga_2 {
    public final Object target;

    public ReviewCallback(Object obj) {
        this.target = obj;
    }

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
        int requestCode = CommonReviewFragment.REQUEST_CODE;
        Objects.requireNonNull(commonReviewFragment);
        if (success) {
            // Success assumes results[0] is a non-empty List, and the first shipping rate in it is
            // selected.
            z9.o_2.ob_2 shippingRate = (z9.o_2.ob_2) ((List) results[0]).get(0);
            commonReviewFragment.selectedShippingRate = shippingRate;
            commonReviewFragment.shippingPrice = ShopUtils.parseDoubleSafe(shippingRate.o().n());
            String string = commonReviewFragment.selectedShippingRate.o().o().toString();
            // When the rate's text is empty, the checkout's p() text is shown instead.
            if (TextUtils.isEmpty(string)) {
                string = commonReviewFragment.checkout.p().toString();
            }
            // The result is dropped when the fragment is not attached to an activity.
            if (commonReviewFragment.getActivity() != null) {
                commonReviewFragment.getActivity().runOnUiThread(new ReviewUiRunnable(commonReviewFragment, string, 1));
                return;
            }
            return;
        }
        if (commonReviewFragment.getActivity() != null) {
            commonReviewFragment.getActivity().runOnUiThread(new ImportFlag(commonReviewFragment, results, 3));
        }
    }

    @Override // analytics.ActionCallback
    public final void onComplete() {
        View view = (View) this.target;
        String tag = BaseListFragment.TAG;
        // 8 is View.GONE.
        view.setVisibility(8);
    }

    @Override // z9.o_2.w7_2
    public final void e(z9.o_2.v7_2 checkoutMutation) {
        // The target is the customer access token. The mutation reads
        // checkoutCustomerAssociateV2(checkoutId:…,customerAccessToken:…){checkout{…}}.
        String str = (String) this.target;
        ca.e_2 id = BelritoApplication.instance.checkout.getId();
        checkoutMutation.b("checkoutCustomerAssociateV2");
        checkoutMutation.a.append("(checkoutId:");
        ca.g_2.a(checkoutMutation.a, id.a);
        checkoutMutation.a.append(",customerAccessToken:");
        ca.g_2.a(checkoutMutation.a, str.toString());
        checkoutMutation.a.append(')');
        checkoutMutation.a.append('{');
        StringBuilder sb = checkoutMutation.a;
        CheckoutFieldsWriter checkoutFieldsWriter = new CheckoutFieldsWriter();
        sb.append("checkout");
        sb.append('{');
        checkoutFieldsWriter.b(new z9.o_2.m2_2(sb));
        sb.append('}');
        checkoutMutation.a.append('}');
    }

    @Override // z9.o_2.ga_2
    public final void f(z9.o_2.fa_2 listQueryBuilder) {
        // This writes productRecommendations(productId:…){…} with product fields.
        ca.e_2 productId = (ca.e_2) this.target;
        ProductFieldsWriter productFieldsWriter = new ProductFieldsWriter();
        listQueryBuilder.b("productRecommendations");
        listQueryBuilder.a.append("(productId:");
        ca.g_2.a(listQueryBuilder.a, productId.a);
        new HashSet<>();
        listQueryBuilder.a.append(')');
        listQueryBuilder.a.append('{');
        productFieldsWriter.a(new z9.o_2.p9_2(listQueryBuilder.a));
        listQueryBuilder.a.append('}');
    }

    @Override // y4.n_2.a_2
    public final void invoke(Object obj) {
        ((Player.c) obj).g0(((v0_2) this.target).f);
    }
}
