/*
 * Forwards a search result to the main thread. Each onResult posts a SearchResultRunnable with the
 * success flag, the received args, the showcase collection, the shared items list and the
 * FeaturedProductUpdater.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.SearchResultRunnable;
import app.clicklisteners.FeaturedProductUpdater;
import io.realm.RealmList;
import storefront.ShopifyModels.CollectionData;

public final class ShowcaseItemsCallback implements ResultCallback {

    public final CollectionData showcase;
    /**
     * The same list object is handed to each posted runnable.
     */
    public final RealmList items;
    public final FeaturedProductUpdater listener;

    public ShowcaseItemsCallback(CollectionData showcase, RealmList items,
            FeaturedProductUpdater listener) {
        this.showcase = showcase;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, Object[] item) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SearchResultRunnable(success, showcase, item, items, listener));
    }
}
