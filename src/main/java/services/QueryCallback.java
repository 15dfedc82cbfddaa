/*
 * Kotlin function passed to a query call's enqueue. invoke unpacks the page from a FetcherHolder
 * result and maps it to a Page model. It then writes the page to the default Realm in its own
 * transaction before reporting success.
 */
package services;

import io.realm.Realm;

import analytics.ProductMapper;
import app.shopify.ErrorLogger;
import app.shopify.ResultCallback2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.Page;
import storefront.ApiResult;
import storefront.ShopifyModels;

/**
 * The answer of one page asked for by its handle: the page is stored, so the product page's tabs
 * can find it by handle, and the callback is told whether it came.
 */
public final class QueryCallback implements Function1<ApiResult, Unit> {
    public final ResultCallback2 callback;

    public QueryCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(ApiResult result) {
        ShopifyModels.PageData pageData = null;
        // Any other result kind leaves pageData null and takes the failure path.
        if (result instanceof ApiResult.FetcherHolder) {
            ShopifyModels.ResponseData data = (ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data;
            if (data != null) {
                pageData = (ShopifyModels.PageData) data.get("page");
            }
        }
        // An unknown handle answers with a null page, which counts as a failure.
        if (pageData == null || pageData.getId() == null) {
            ErrorLogger.log(null, result, "Shopify", "getPageByHandle", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        Page page = ProductMapper.toPage(pageData, true);
        Realm realm = Realm.getDefaultInstance();
        // A transaction already open on this Realm is committed first, since beginTransaction
        // cannot start inside another one.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        // Insert-or-update, so loading the same page again replaces the stored copy instead of
        // adding a second one.
        realm.copyToRealmOrUpdate(page);
        realm.commitTransaction();
        callback.onResult(true);
        return Unit.INSTANCE;
    }
}
