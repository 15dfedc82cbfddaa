/*
 * Holds one untyped target and implements several callback interfaces, and each of them casts that
 * target to the type it needs. The target is a footer fragment for scroll clamping, a filter
 * fragment for filter results, an email string for the checkout email mutation, a product request
 * for a node query, or a scheduled future to cancel when a task completes. An instance only works
 * for the interface that matches its target; any other method throws ClassCastException.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.view.ObservableWebView;

import java.util.concurrent.ScheduledFuture;

import analytics.BooleanResultListener;
import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import app.shopify.CheckoutFieldsWriter;
import app.shopify.ProductFieldsWriter;
import filters.FilterResultRunnable;
import query.UserErrorWriter;
import storefront.ShopifyModels;

public final class CheckoutCallbackHolder implements ObservableWebView.ScrollListener, ShopifyModels.Mutation, ShopifyModels.ListWriter, OnCompleteListener, BooleanResultListener {
    public final Object target;

    public CheckoutCallbackHolder(Object target) { this.target = target; }

    @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
        CommonFooterDetailFragment fragment = (CommonFooterDetailFragment) target;
        // when scrolling up, keep the page from going above the minimum offset
        if (t < oldt) {
            int minScrollY = fragment.minScrollY;
            if (t < minScrollY) {
                // Example: with minScrollY 120, scrolling up to t = 80 snaps the web view back to
                // y 120; scrolling down is never clamped.
                fragment.webView.scrollTo(0, minScrollY);
            }
        }
    }

    @Override public void onResult2(boolean success) {
        FilterCategoriesFragment fragment = (FilterCategoriesFragment) target;
        // A detached fragment has no activity, so the result is dropped instead of being posted.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FilterResultRunnable(fragment, success));
        }
    }

    @Override public void buildMutation(ShopifyModels.CheckoutMutation m) {
        String email = (String) target;
        // The checkout id comes from the application-wide checkout, so a checkout must exist
        // before this mutation is built.
        ProductRequest id = BelritoApplication.instance.checkout.getId();
        m.startField("checkoutEmailUpdateV2");
        // Writes checkoutEmailUpdateV2(checkoutId:"…",email:"…") with both arguments quoted by
        // GraphQLWriter, then opens the selection set that the last append closes.
        m.builder.append("(checkoutId:");
        GraphQLWriter.appendQuotedString(m.builder, id.value);
        m.builder.append(",email:");
        GraphQLWriter.appendQuotedString(m.builder, email.toString());
        m.builder.append(')');
        m.builder.append('{');
        StringBuilder builder = m.builder;
        CheckoutFieldsWriter fields = new CheckoutFieldsWriter();
        builder.append("checkout");
        builder.append('{');
        UserErrorWriter.appendFields(builder, fields, '}', ',', "checkoutUserErrors");
        androidx.constraintlayout.core.state.j_2.b(builder, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.c(builder, ',', "message", '}');
        m.builder.append('}');
    }

    @Override public void define(ShopifyModels.ListQueryBuilder q) {
        ProductRequest id = (ProductRequest) target;
        // Builds node(id:"…"){…} and asks for product fields on the node, so the id must refer to
        // a product for fields to come back.
        q.startField("node");
        q.builder.append("(id:");
        GraphQLWriter.appendQuotedString(q.builder, id.value);
        q.builder.append(')');
        q.builder.append('{');
        new ShopifyModels.NodeQuery(q.builder).onProduct(new ProductFieldsWriter());
        q.builder.append('}');
    }

    /**
     * cancel(false) stops a scheduled run that has not started yet but does not interrupt one that
     * is already running.
     */
    @Override public void onComplete(Task task) { ((ScheduledFuture) target).cancel(false);  }
}
