/*
 * Completion handler that moves a query result onto the main thread. It does no checking itself:
 * it wraps the result and all held state in an AutomaticProductsTask, posts it to the main Looper
 * and returns at once. The AtomicBoolean, list and HashMap are passed by reference, so they are
 * shared with the task and with whoever built this handler.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;
import analytics.BooleanResultListener;
import io.realm.RealmList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.VariantRequest;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class SearchResultHandler implements Function1 {
    public final ShopifyModels.ListQueryBuilder query;
    public final AtomicBoolean done;
    public final BooleanResultListener callback;
    public final RealmList products;
    public final VariantRequest options;
    public final List types;
    public final HashMap cache;

    @Override
    public final Object invoke(final Object obj) {
        ShopifyModels.ListQueryBuilder query = this.query;
        AtomicBoolean done = this.done;
        BooleanResultListener listener = this.callback;
        RealmList productIds = this.products;
        VariantRequest options = this.options;
        List types = this.types;
        HashMap products = this.cache;
        // Posting, rather than running the task inline, keeps its work off the thread that
        // delivered the result.
        new Handler(Looper.getMainLooper()).post(
                new AutomaticProductsTask((ApiResult) obj, query, done,
                        listener, productIds, options, types, products)
        );

        return Unit.INSTANCE;
    }

    public SearchResultHandler(ShopifyModels.ListQueryBuilder query, AtomicBoolean done, BooleanResultListener listener, RealmList productIds, VariantRequest options, List types, HashMap productMappings) {
        this.query = query;
        this.done = done;
        this.callback = listener;
        this.products = productIds;
        this.options = options;
        this.types = types;
        this.cache = productMappings;
    }
}
