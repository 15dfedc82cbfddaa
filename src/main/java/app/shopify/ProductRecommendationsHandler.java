/*
 * One Function1 used in two modes, chosen by the constructor. In mode 0 it forwards a checkout
 * mutation result to a CheckoutHandler posted on the main thread. In mode 1 it processes a
 * product-recommendations query: the list is filtered, mapped to Product models in a RealmList and
 * passed to LocalDataStore.fetchItemsAsync, whose outcome reaches the callback through
 * CallbackForwarder. In mode 1, failures and empty results report false at once on the calling
 * thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics.ProductMapper;
import analytics.ProductUtils;
import io.realm.RealmList;
import model.Product;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class ProductRecommendationsHandler implements Function1<ApiResult, Unit> {

    /**
     * Holds a CheckoutMutation or a ListQueryBuilder to match variant, and invoke casts it
     * according to variant.
     */
    public final Object context;
    public final ResultCallback callback;
    /**
     * 0 is set by the checkout constructor and 1 by the list-query constructor; any value other
     * than 0 takes the recommendations path.
     */
    public final int variant;
    public ProductRecommendationsHandler(ResultCallback resultCallback, ShopifyModels.CheckoutMutation checkoutMutation) {
        variant =0;
        this.callback = resultCallback;
        this.context = checkoutMutation;
    }
    public ProductRecommendationsHandler(ShopifyModels.ListQueryBuilder listQueryBuilder, ResultCallback resultCallback) {
        variant =1;
        this.context =listQueryBuilder;
        this.callback = resultCallback;
    }
    @Override
    public final Unit invoke(ApiResult obj) {
        ApiResult it;
        ResultCallback callback;
        switch(variant){
            case 0:
                callback = this.callback;
                ShopifyModels.CheckoutMutation checkoutMutation = (ShopifyModels.CheckoutMutation) context;
                it = (ApiResult)obj;
                // All handling of a checkout result is deferred to CheckoutHandler on the main
                // looper, so invoke returns before that work runs.
                new Handler(Looper.getMainLooper()).post(new CheckoutHandler(it, callback, checkoutMutation));
                return Unit.INSTANCE;
            default:
                ShopifyModels.ListQueryBuilder queryBuilder = (ShopifyModels.ListQueryBuilder) context;
                callback = this.callback;
                it = (ApiResult)obj;
                ApiResult.FetcherHolder fetcherHolder;

                // A result that is not a FetcherHolder is logged and reported as false with no
                // further results.
                if(!(it instanceof ApiResult.FetcherHolder)){
                    ErrorLogger.logResultError(queryBuilder, it, "Shopify", "getProductRecommendationsById", null);
                    callback.onResult(false);
                    return Unit.INSTANCE;
                }

                fetcherHolder = (ApiResult.FetcherHolder)it;
                // Access-denied errors are not failures here and fall through to reading the data.
                if(fetcherHolder.response.hasErrors && !StartupManager.isAccessDenied(it)){
                    ErrorLogger.logResultError(queryBuilder, it, "Shopify", "getProductRecommendationsById", null);
                    callback.onResult(false);
                }
                else {
                    // An access-denied response may have null data, which is treated as no
                    // recommendations.
                    List recommendations = fetcherHolder.response.data == null ? null : (List)((ShopifyModels.ResponseData)(fetcherHolder.response.data)).get("productRecommendations");
                    // A null or empty list reports false without touching local storage.
                    if (recommendations != null && recommendations.size() > 0) {
                        ArrayList recommendationsFilter = new ArrayList<>();
                        for (ShopifyModels.ProductNode recommendation : (List<ShopifyModels.ProductNode>) recommendations){
                            // products tagged as custom designs are left out
                            if (!TextUtils.isEmpty(recommendation.getTags())
                                    && (TextUtils.isEmpty(recommendation.getTags()) || recommendation.getTags().contains("zakeke-design-tag"))) {
                                continue;
                            }
                            recommendationsFilter.add(recommendation);
                        }
                        RealmList realmProducts = new RealmList<>();
                        for (ShopifyModels.ProductNode recommendation : (ArrayList<ShopifyModels.ProductNode>) recommendationsFilter){
                            Product product;
                            // Null nodes and nodes that the mapper turns into null are both
                            // skipped, so realmProducts holds only mapped products.
                            if (recommendation != null){
                                product = ProductMapper.toProduct(recommendation);
                                if (product != null)
                                    realmProducts.add(product);
                            }
                        }
                        io.realm.Realm.getDefaultInstance().close();
                        // The callback is answered asynchronously when the local fetch completes,
                        // not before invoke returns.
                        analytics.LocalDataStore.fetchItemsAsync(realmProducts, new CallbackForwarder(callback));
                    }
                    else {
                        callback.onResult(false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
