/*
 * Handles one page of a paged collections query. On success it maps each collection edge to a
 * category, using the app's current category list, and appends the results to a list that is
 * handed from page to page. When the page info says another page exists, it asks the startup
 * manager to load the next page from the last edge's cursor, passing the same listener and list.
 * On the last page it saves the whole list and lets a save callback report the outcome. A page
 * with no edges reports true; errors and non-fetch results report false.
 */
package app.shopify;

import android.content.Context;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.BooleanResultListener;
import analytics.ProductMapper;
import analytics.ProductUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsLoadCallback implements Function1 {
    public final storefront.ShopifyModels.ListQueryBuilder queryBuilder;
    public final Context context;
    public final ArrayList items;
    public final BooleanResultListener listener;

    public CollectionsLoadCallback(storefront.ShopifyModels.ListQueryBuilder listQueryBuilder, BooleanResultListener booleanResultListener, ArrayList arrayList, Context context) {
        this.queryBuilder = listQueryBuilder;
        this.listener = booleanResultListener;
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        storefront.ShopifyModels.ListQueryBuilder listQueryBuilder = this.queryBuilder;
        BooleanResultListener booleanResultListener = this.listener;
        ArrayList arrayList = this.items;
        Context context = this.context;
        storefront.ApiResult apiResult = (storefront.ApiResult) obj;
        String str = "Shopify";
        if (apiResult instanceof storefront.ApiResult.FetcherHolder) {
            storefront.ApiResponse response = ((storefront.ApiResult.FetcherHolder) apiResult).response;
            // GraphQL errors end the chain with false, and items gathered from earlier pages are
            // not saved on this path.
            if (response.hasErrors) {
                ErrorLogger.log(listQueryBuilder, apiResult, str, "loadShopifyCollections", null);
                booleanResultListener.onResult2(false);
            } else {
                app.annotation.CustomerAccessRequest responseData = (storefront.ShopifyModels.ResponseData) response.data;
                app.annotation.CustomerAccessRequest collectionConnection = (storefront.ShopifyModels.CollectionConnection) responseData.get("collections");
                ArrayList edges = (ArrayList) ((storefront.ShopifyModels.CollectionConnection) responseData.get("collections")).getEdges();
                // A page with no edges reports true without saving anything, even when earlier
                // pages added items to the list.
                if (edges.size() > 0) {
                    List<CategoryDto> list = BelritoApplication.instance.categories;
                    io.realm.RealmList realmList = new io.realm.RealmList<>();
                    Iterator it = edges.iterator();
                    while (it.hasNext()) {
                        storefront.ShopifyModels.CollectionEdge collectionEdge = (storefront.ShopifyModels.CollectionEdge) it.next();
                        // Null edges and edges without a node are skipped, so fewer categories
                        // than edges can be added.
                        if (!(collectionEdge == null || collectionEdge.getNode() == null)) {
                            realmList.add(ProductMapper.toCategory(collectionEdge.getNode(), list));
                        }
                    }
                    arrayList.addAll(realmList);
                    // The next request starts after this cursor; for a page of 3 edges it is the
                    // third edge's cursor.
                    String cursor = (String) ((storefront.ShopifyModels.CollectionEdge) edges.get(edges.size() - 1)).get("cursor");
                    if (((storefront.ShopifyModels.PageInfo) collectionConnection.get("pageInfo")).getHasNextPage()) {
                        // Passing the same list and listener lets the next page's callback keep
                        // adding to what was gathered here.
                        StartupManager.loadCollectionItems(context, cursor, booleanResultListener, arrayList);
                    } else {
                        io.realm.Realm.getDefaultInstance().close();
                        // Only the final page saves, and the save callback, not this method,
                        // reports the result to the listener.
                        ProductUtils.saveCategories(arrayList, new CollectionsResultCallback(booleanResultListener));
                    }
                } else {
                    booleanResultListener.onResult2(true);
                }
            }
        } else {
            // Any result that is not a fetch holder is treated as a failed request.
            ErrorLogger.log(listQueryBuilder, apiResult, str, "loadShopifyCollections", null);
            booleanResultListener.onResult2(false);
        }
        return Unit.INSTANCE;
    }
}
