/*
 * Moves a result onto the main thread. Each onResult posts a BlogArticlesTask that receives the
 * outcome, the arguments and all five stored values, including the wrapped callback; nothing runs
 * on the calling thread beyond the post.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

public final class PostedResultCallback implements ResultCallback {
    public final ResultCallback callback;
    public final String tag;
    public final boolean flag;
    public final storefront.ShopifyModels.ListQueryBuilder params;
    public final storefront.ApiResult entity;

    public PostedResultCallback(ResultCallback callback, String tag, boolean flag, storefront.ShopifyModels.ListQueryBuilder params, storefront.ApiResult entity) {
        this.callback = callback;
        this.tag = tag;
        this.flag = flag;
        this.params = params;
        this.entity = entity;
    }

    @Override
    public void onResult(boolean result, Object[] args) {
        new Handler(Looper.getMainLooper()).post(new BlogArticlesTask(result, callback, args, tag, flag, params, entity));
    }
}
