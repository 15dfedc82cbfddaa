/*
 * Completion handler for a Storefront product search. It takes the ApiResult, logs failures
 * through ErrorLogger, and on every path switches to the activity's UI thread before the listener
 * is reached. A usable response goes to CollectionProductsLoader along with the cached products,
 * search text, cursor, types and options. A failed response instead runs one of two other
 * runnables built on the listener.
 */
package app.shopify;

import android.app.Activity;
import analytics.VariantSelectionListener;
import io.realm.RealmList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ProductOptions;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class SearchProductsHandler implements Function1 {
    public final ShopifyModels.ListQueryBuilder query;
    public final Activity activity;
    public final VariantSelectionListener productVariantSelection;
    public final RealmList cachedProducts;
    public final String text;
    public final String cursor;
    public final List types;
    public final ProductOptions options;

    @Override
    public final Object invoke(Object obj) {
        final ShopifyModels.ListQueryBuilder query = this.query;
        final Activity activity = this.activity;
        final VariantSelectionListener productVariantSelection = this.productVariantSelection;
        final RealmList cachedProducts = this.cachedProducts;
        final String text = this.text;
        final String cursor = this.cursor;
        final List types2 = this.types;
        final ProductOptions options = this.options;
        // The argument must be an ApiResult; any other type fails the cast.
        ApiResult result = (ApiResult) obj;
        if (result instanceof ApiResult.FetcherHolder) {
            // A response with errors still counts as a success when StartupManager.isAccessDenied
            // finds usable data; only errors with no usable data fail.
            if (!(!((ApiResult.FetcherHolder) result).response.hasErrors || StartupManager.isAccessDenied(result))) {
                ErrorLogger.logQueryError(query, result, "Shopify", "getShopifySearchProducts", null);
                activity.runOnUiThread(new com.appsflyer.internal.n_2(productVariantSelection, 5));
            } else {
                activity.runOnUiThread(new CollectionProductsLoader(
                        cachedProducts, result, activity, text,
                        cursor, types2, options, productVariantSelection));
            }
        } else {
            // Any result other than FetcherHolder is a failed fetch: it is logged the same way but
            // handed to a different runnable.
            ErrorLogger.logQueryError(query, result, "Shopify", "getShopifySearchProducts", null);
            activity.runOnUiThread(new com.appsflyer.internal.o_2(productVariantSelection, 1));
        }
        // Function1 has to return a value, so Unit.INSTANCE is returned even though only the side
        // effects matter.
        return Unit.INSTANCE;
    }

    /**
     * Arguments are stored, in order, as the query, activity, listener, cached products, search
     * text, cursor, search types and options, and invoke passes them on in that role.
     */
    public SearchProductsHandler(ShopifyModels.ListQueryBuilder ordersQuery, Activity context, VariantSelectionListener onProductVariantselected, RealmList mutableOrderList, String orderId, String customerId, List orderTags, ProductOptions filters) {
        this.query = ordersQuery;
        this.activity = context;
        this.productVariantSelection = onProductVariantselected;
        this.cachedProducts = mutableOrderList;
        this.text = orderId;
        this.cursor = customerId;
        this.types = orderTags;
        this.options = filters;
    }
}
