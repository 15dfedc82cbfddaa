/*
 * Defers login completion to the main thread. When invoked with a new ApiResult, it posts a
 * LoginCompleteTask that receives that result along with the earlier result, query, callback,
 * customer fields, domain and timestamp captured at construction.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

import storefront.ApiResult;
import storefront.ShopifyModels;

public final class MainThreadResultHandler implements Function1 {
    public final ApiResult result;
    public final ShopifyModels.ListQueryBuilder query;
    public final ResultCallback2 callback;
    public final ShopifyModels.Customer[] fields;
    public final String domain;
    public final DateTime timestamp;

    public MainThreadResultHandler(ApiResult result, ShopifyModels.ListQueryBuilder query, ResultCallback2 callback, ShopifyModels.Customer[] fields, String domain, DateTime timestamp) {
        this.result = result;
        this.query = query;
        this.callback = callback;
        this.fields = fields;
        this.domain = domain;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object o) {
        ApiResult result = this.result;
        ShopifyModels.ListQueryBuilder query = this.query;
        ResultCallback2 callback = this.callback;
        ShopifyModels.Customer[] fields = this.fields;
        String domain = this.domain;
        DateTime timestamp = this.timestamp;
        new Handler(Looper.getMainLooper())
                .post(new LoginCompleteTask((ApiResult) o, result, query, callback, fields, domain, timestamp));
        return Unit.INSTANCE;
    }
}
