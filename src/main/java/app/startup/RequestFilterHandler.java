/*
 * Bundles four callbacks in one class; mode is stored per preset but no method reads it. accept
 * releases the target of a MediaHolder.Entry. apply accepts every request, and define delegates
 * checkout fields to CheckoutFieldsWriter. onCompleted hands RestrictionTask to
 * TaskRunner.runInBackground under a CrashGuard check once a feature check reports enabled.
 */
package app.startup;

import storefront.ShopifyModels;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

import instrument.CrashGuard;
import platform.FeatureCheck;
import platform.TaskRunner;
import app.shopify.CheckoutFieldsWriter;
import restrictions.RestrictionManager;
import restrictions.RestrictionTask;
import schema.CatalogSchema;
import tracks.MediaHolder;
import util.ElementConsumer;

public final class RequestFilterHandler implements FeatureCheck.Callback, ElementConsumer, RequestQueue.RequestFilter,
        ShopifyModels.Selection {
    public static final RequestFilterHandler zeroInstance = new RequestFilterHandler(0);
    public static final RequestFilterHandler oneInstance = new RequestFilterHandler(1);
    public static final RequestFilterHandler twoInstance = new RequestFilterHandler(2);
    public final int mode;

    public RequestFilterHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Object obj) {
        ((MediaHolder.Entry) obj).target.release();
    }

    @Override
    public boolean apply(Request request) {
        int searchCount = SearchRecentAndPopularFragments.searchCount;
        // Every request passes, so a queue filtered by this selects all of its requests.
        return true;
    }

    @Override
    public void define(ShopifyModels.NodeQuery blogBuilder) {
        blogBuilder.onCheckout(new CheckoutFieldsWriter());
    }

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            RestrictionManager restrictionManager = RestrictionManager.INSTANCE;
            if (!CrashGuard.isDisabled(RestrictionManager.class)) {
                try {
                    // Only throwables raised by the runInBackground call itself reach the handler
                    // below.
                    TaskRunner.runInBackground(RestrictionTask.INSTANCE);
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, RestrictionManager.class);
                }
            }
        }
    }
}
