/*
 * One callback object whose target must match the method used: a review fragment for onResult, a
 * View for onComplete, a customer access token for buildMutation, a product request for define and
 * a PlaybackState for invoke. Each method casts the target without checking. The two query methods
 * append GraphQL text to a builder the caller owns, and onResult moves a shipping-rate result onto
 * the fragment's UI thread.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;

import player.Player;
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

public final class ReviewCallback implements y4.n_2.a_2, TokenProvider.TokenListener, ReviewSortListAdapter.SortListener, ActionCallback, ResultCallback2, storefront.ShopifyModels.Mutation, storefront.ShopifyModels.ListWriter {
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
            // On success, results[0] must be a non-empty List whose first item is a ShippingRate;
            // an empty list throws IndexOutOfBoundsException.
            storefront.ShopifyModels.ShippingRate shippingRate = (storefront.ShopifyModels.ShippingRate) ((List) results[0]).get(0);
            // The rate and the parsed price are stored even when no activity is attached, so the
            // fragment's state changes even though nothing is posted.
            commonReviewFragment.selectedShippingRate = shippingRate;
            commonReviewFragment.shippingPrice = ShopUtils.parseAmount(shippingRate.getPrice().getAmount());
            String string = commonReviewFragment.selectedShippingRate.o().o().toString();
            // An empty string from the rate's o().o() falls back to the checkout's p() value.
            if (TextUtils.isEmpty(string)) {
                string = commonReviewFragment.checkout.p().toString();
            }
            if (commonReviewFragment.getActivity() != null) {
                commonReviewFragment.getActivity().runOnUiThread(new ReviewUiRunnable(commonReviewFragment, string, 1));
                return;
            }
            return;
        }
        if (commonReviewFragment.getActivity() != null) {
            // On failure the raw results go to an ImportFlag runnable with code 3; a detached
            // fragment gets nothing.
            commonReviewFragment.getActivity().runOnUiThread(new ImportFlag(commonReviewFragment, results, 3));
        }
    }

    @Override // analytics.ActionCallback
    public final void onComplete() {
        View view = (View) this.target;
        String tag = BaseListFragment.TAG;
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    @Override // storefront.ShopifyModels.Mutation
    public final void buildMutation(storefront.ShopifyModels.CheckoutMutation checkoutMutation) {
        String str = (String) this.target;
        app.annotation.ProductRequest id = BelritoApplication.instance.checkout.getId();
        // Writes checkoutCustomerAssociateV2 with the checkout id from the application-wide
        // checkout and the target token, both quoted, and selects only the resulting checkout; a
        // null token throws at toString.
        checkoutMutation.startField("checkoutCustomerAssociateV2");
        checkoutMutation.builder.append("(checkoutId:");
        app.annotation.GraphQLWriter.appendQuotedString(checkoutMutation.builder, id.value);
        checkoutMutation.builder.append(",customerAccessToken:");
        app.annotation.GraphQLWriter.appendQuotedString(checkoutMutation.builder, str.toString());
        checkoutMutation.builder.append(')');
        checkoutMutation.builder.append('{');
        StringBuilder sb = checkoutMutation.builder;
        CheckoutFieldsWriter checkoutFieldsWriter = new CheckoutFieldsWriter();
        sb.append("checkout");
        sb.append('{');
        checkoutFieldsWriter.writeFields(new storefront.ShopifyModels.CheckoutQuery(sb));
        sb.append('}');
        checkoutMutation.builder.append('}');
    }

    @Override // storefront.ShopifyModels.ListWriter
    public final void define(storefront.ShopifyModels.ListQueryBuilder listQueryBuilder) {
        app.annotation.ProductRequest productId = (app.annotation.ProductRequest) this.target;
        ProductFieldsWriter productFieldsWriter = new ProductFieldsWriter();
        // Asks for productRecommendations for one product id and selects the standard product
        // fields for each recommended product.
        listQueryBuilder.startField("productRecommendations");
        listQueryBuilder.builder.append("(productId:");
        app.annotation.GraphQLWriter.appendQuotedString(listQueryBuilder.builder, productId.value);
        new HashSet<>();
        listQueryBuilder.builder.append(')');
        listQueryBuilder.builder.append('{');
        productFieldsWriter.writeProductFields(new storefront.ShopifyModels.ProductQuery(listQueryBuilder.builder));
        listQueryBuilder.builder.append('}');
    }

    @Override // y4.n_2.a_2
    public final void invoke(Object obj) {
        ((Player.c) obj).g0(((PlaybackState) this.target).playbackError);
    }
}
