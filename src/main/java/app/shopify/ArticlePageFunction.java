/*
 * Maps a fetched page result to a Page and delivers it, translating it first when translation is
 * enabled. A non-fetched result, missing data or a missing "page" entry gives onResult(false) on
 * articleCallback. Otherwise ProductMapper.toPage builds the Page, and a ResultCallbackAdapter
 * around articleCallback receives the outcome.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.PageTranslationListener;
import analytics.ProductMapper;
import analytics.TranslationRequests;
import analytics.WeglotApi;
import androidx.annotation.NonNull;
import model.Page;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResponse;
import storefront.ApiResult;
import storefront.ApiResult.FetcherHolder;
import storefront.ShopifyModels.PageData;
import storefront.ShopifyModels.ResponseData;

public final class ArticlePageFunction implements Function1 {

    public final ResultCallback2 articleCallback;

    public ArticlePageFunction(ResultCallback2 articleCallback) {
        this.articleCallback = articleCallback;
    }

    @NonNull
    @Override
    public Object invoke(@NonNull Object p1) {
        ApiResult query = (ApiResult) p1;
        if (query instanceof FetcherHolder) {
            ApiResponse<ResponseData> response = ((FetcherHolder<ResponseData>) query).response;
            if (response.data == null ||
                    ((ResponseData) response.data).get("page") == null) {
                articleCallback.onResult(false);
                return Unit.INSTANCE;
            }
            PageData t = (PageData) ((ResponseData) response.data).get("page");
            Page page = ProductMapper.toPage(t, false);
            ResultCallback callback = new ResultCallbackAdapter(articleCallback);
            try {
                // With translation on, a PageTranslationListener gets the adapter and the Page;
                // with it off, the Page and adapter are posted to the main thread inside an a_2
                // runnable.
                if (WeglotApi.isEnabled()) {
                    TranslationRequests.requestPageTranslation(page,
                            new PageTranslationListener(callback, page));
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new androidx.core.content.res.a_2(page, callback, 5));
                }
            } catch (Exception e) {
                callback.onResult(false);
            }
        } else {
            articleCallback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
