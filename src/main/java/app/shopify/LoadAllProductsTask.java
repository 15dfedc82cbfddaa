/*
 * Maps the product nodes of a successful response into a shared products list, then loads local
 * items for the whole list asynchronously. A shared counter lets several tasks feed one sink. Only
 * a task whose index still equals the counter when loading finishes reports its outcome.
 */
package app.shopify;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanResultListener;
import analytics.ProductMapper;
import analytics.ProductUtils;
import storefront.ApiResult;
import storefront.ShopifyModels;

public class LoadAllProductsTask implements Runnable {
    public final ApiResult result;
    public final ArrayList products;
    public final AtomicInteger counter;
    public final int index;
    public final BooleanResultListener resultSink;

    public LoadAllProductsTask(ApiResult result, ArrayList products, AtomicInteger counter, int index, BooleanResultListener resultSink) {
        this.result = result;
        this.products = products;
        this.counter = counter;
        this.index = index;
        this.resultSink = resultSink;
    }

    @Override
    public void run() {
        // The result must be a FetcherHolder carrying ResponseData; any other result throws a
        // ClassCastException here.
        List<ShopifyModels.ProductNode> data = ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getNodes();
        // Nodes are appended, not replaced, so the products list accumulates across tasks that
        // share it.
        this.products.addAll(ProductMapper.mapNodes(data, BelritoApplication.instance.productSettings));
        ArrayList productList = this.products;
        io.realm.Realm.getDefaultInstance().close();
        analytics.LocalDataStore.fetchItemsAsync(productList, new ResultCallback() {
            @Override
            public void onResult(boolean result, @Nullable Object... args) {
                // If the counter has changed in the meantime, for example counter 3 for a task
                // with index 2, the outcome is dropped and the sink is never called.
                if(counter.get() == index) {
                    resultSink.onResult2(result);
                }
            }
        });
    }
}
