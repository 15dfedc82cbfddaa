/*
 * Runnable that maps the nodes of a fetched page to products using the application's product
 * settings and appends them to the shared products list. It then hands the whole list to
 * LocalDataStore.fetchItemsAsync and forwards that call's success flag to the boolean listener.
 * The caller's list is changed in place, so it collects products across pages.
 */
package app.shopify;

import analytics.BooleanResultListener;
import analytics.ProductMapper;
import analytics.ProductUtils;
import androidx.annotation.Nullable;
import com.belrito.BelritoApplication;
import java.util.ArrayList;
import java.util.List;
import storefront.ApiResult;
import storefront.ShopifyModels;

public class ProductsAddTask implements Runnable {
    public final ApiResult response;
    public final ArrayList products;
    public final BooleanResultListener listener;

    public ProductsAddTask(ApiResult response, ArrayList products, BooleanResultListener listener) {
        this.response = response;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The response must be a FetcherHolder; any other ApiResult kind fails the cast.
        List newPageProducts = ProductMapper.mapNodes(((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) this.response).response.data).getNodes(), BelritoApplication.instance.productSettings);
        this.products.addAll(newPageProducts);
        ArrayList allProducts = this.products;
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... responses) {
                ProductsAddTask.this.listener.onResult2(success);
            }
        };
        io.realm.Realm.getDefaultInstance().close();
        analytics.LocalDataStore.fetchItemsAsync(allProducts, resultCallback);
    }
}
