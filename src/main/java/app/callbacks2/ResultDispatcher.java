/*
 * Adapts one target object to four callback interfaces. Each one casts target to a different type,
 * so an instance works only through the interface that matches what it was built with. onResult
 * treats target as a login activity and posts a mode-0 LoginOrFilterRunnable to its UI thread.
 * onVariantsSelected treats it as a category fragment and posts a CategoryUpdateRunnable to the
 * main looper. buildMutation treats it as a discount code and define treats it as a product
 * request id; both write GraphQL text into the given builder.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import analytics.VariantSelectionListener;
import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import app.shopify.CheckoutFieldsWriter;
import app.shopify.ResultCallback2;
import query.UserErrorWriter;
import storefront.ShopifyModels;
import theme.CategoryUpdateRunnable;

import java.util.List;
import java.util.Objects;

public final class ResultDispatcher
        implements ResultCallback2, ShopifyModels.ListWriter, ShopifyModels.Mutation, analytics.ProductListListener {
    public final Object target;

    public ResultDispatcher(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        CommonLoginActivity activity = (CommonLoginActivity) target;
        Objects.requireNonNull(activity);
        // Only success is forwarded; args is not used.
        activity.runOnUiThread(new LoginOrFilterRunnable(activity, success, 0));
    }

    @Override
    public void onVariantsSelected(List list, String label, Integer imagePosition, Boolean requiresShipping, List variants, int selectedVariantIndex) {
        Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) target;
        Objects.requireNonNull(theme5CategoryFragment);
        // Forwards variants, list, requiresShipping and label; imagePosition and
        // selectedVariantIndex are not passed on.
        new Handler(Looper.getMainLooper()).post(new CategoryUpdateRunnable(theme5CategoryFragment, variants, list, requiresShipping, label));
    }

    @Override
    public void buildMutation(ShopifyModels.CheckoutMutation checkoutMutation) {
        String discountCode = (String) target;
        // Requires a non-null application checkout. Its id is quoted into the arguments after the
        // discount code, giving checkoutDiscountCodeApplyV2(discountCode:"…",checkoutId:"…")
        // followed by the selection block.
        ProductRequest productRequestById = BelritoApplication.instance.checkout.getId();
        checkoutMutation.startField("checkoutDiscountCodeApplyV2");
        checkoutMutation.builder.append("(discountCode:");
        GraphQLWriter.appendQuotedString(checkoutMutation.builder, discountCode.toString());
        checkoutMutation.builder.append(",checkoutId:");
        GraphQLWriter.appendQuotedString(checkoutMutation.builder, productRequestById.value);
        checkoutMutation.builder.append(')');
        checkoutMutation.builder.append('{');
        StringBuilder sb2 = checkoutMutation.builder;
        CheckoutFieldsWriter checkoutFieldsWriter = new CheckoutFieldsWriter();
        sb2.append("checkout");
        sb2.append('{');
        UserErrorWriter.appendFields(sb2, checkoutFieldsWriter, '}', ',', "checkoutUserErrors");
        androidx.constraintlayout.core.state.j_2.b(sb2, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.c(sb2, ',', "message", '}');
        checkoutMutation.builder.append('}');
    }

    @Override
    public void define(ShopifyModels.ListQueryBuilder listQueryBuilder) {
        ProductRequest productRequestById = (ProductRequest) this.target;
        // Writes node(id:"…"){…} with the checkout field selection inside, so the fetched node is
        // read as a checkout.
        listQueryBuilder.startField("node");
        listQueryBuilder.builder.append("(id:");
        GraphQLWriter.appendQuotedString(listQueryBuilder.builder, productRequestById.value);
        listQueryBuilder.builder.append(')');
        listQueryBuilder.builder.append('{');
        new ShopifyModels.NodeQuery(listQueryBuilder.builder).onCheckout(new CheckoutFieldsWriter());
        listQueryBuilder.builder.append('}');
    }
}
