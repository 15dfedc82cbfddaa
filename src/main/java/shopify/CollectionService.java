/*
 * Static-only entry point. ShippingCallbacks writes the collection query for the handle, and the
 * graph client sends it. CollectionsByHandleFunction then takes the answer, together with the
 * query and the listener.
 */
package shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;

import analytics.BooleanResultListener;
import analytics.ShopUtils;
import app.callbacks2.ShippingCallbacks;
import app.shopify.CollectionsByHandleFunction;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * Collections of the shop that are not stored yet, asked for by their handle.
 */
public final class CollectionService {

    private CollectionService() {
    }

    /**
     * Asks for collection(handle:){handle title image{url id}}; the collection that comes back is
     * stored as a category (so LocalDataStore.findCategoryByHandle finds it) and the listener hears
     * whether that worked.
     */
    public static void fetchCollectionByHandle(String handle, BooleanResultListener listener) {
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new ShippingCallbacks(handle));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        // A new empty list is handed to the handler on each call, so no list is shared between
        // lookups.
        call.enqueue(new CollectionsByHandleFunction(query, listener, new ArrayList()));
    }
}
