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

/**
 * Loads all Shopify collections page by page into one shared list, then saves them once the last
 * page arrives.
 */
public final class CollectionsLoadCallback implements Function1 {
    public final z9.o_2.fa_2 queryBuilder;
    public final Context context;
    public final ArrayList items;
    public final BooleanResultListener listener;

    public CollectionsLoadCallback(z9.o_2.fa_2 listQueryBuilder, BooleanResultListener booleanResultListener, ArrayList arrayList, Context context) {
        this.queryBuilder = listQueryBuilder;
        this.listener = booleanResultListener;
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        z9.o_2.fa_2 listQueryBuilder = this.queryBuilder;
        BooleanResultListener booleanResultListener = this.listener;
        ArrayList arrayList = this.items;
        Context context = this.context;
        z9.b_2 apiResult = (z9.b_2) obj;
        String str = "Shopify";
        if (apiResult instanceof z9.b_2.b_3) {
            z9.g_2 response = ((z9.b_2.b_3) apiResult).a;
            if (response.a) {
                ErrorLogger.log(listQueryBuilder, apiResult, str, "loadShopifyCollections", null);
                booleanResultListener.onComplete(false);
            } else {
                ca.a_2 responseData = (z9.o_2.ea_2) response.b;
                // The same field is read twice; this reference is kept for pageInfo.
                ca.a_2 collectionConnection = (z9.o_2.s2_2) responseData.e("collections");
                ArrayList edges = (ArrayList) ((z9.o_2.s2_2) responseData.e("collections")).n();
                // A first page with no edges completes with true and saves nothing.
                if (edges.size() > 0) {
                    List<CategoryDto> list = BelritoApplication.instance.categories;
                    io.realm.w0_2 realmList = new io.realm.w0_2<>();
                    Iterator it = edges.iterator();
                    while (it.hasNext()) {
                        z9.o_2.u2_2 collectionEdge = (z9.o_2.u2_2) it.next();
                        // Null edges or nodes are skipped, but every page still ends the cursor
                        // read.
                        if (!(collectionEdge == null || collectionEdge.n() == null)) {
                            realmList.add(ProductMapper.toCategory(collectionEdge.n(), list));
                        }
                    }
                    arrayList.addAll(realmList);
                    // The last edge's cursor marks where the next page begins.
                    String cursor = (String) ((z9.o_2.u2_2) edges.get(edges.size() - 1)).e("cursor");
                    if (((z9.o_2.p8_2) collectionConnection.e("pageInfo")).n()) {
                        // Recursion goes through a fresh request that shares arrayList, so the
                        // pages add up in order.
                        InitialDataOwner.loadCollectionItems(context, cursor, booleanResultListener, arrayList);
                    } else {
                        io.realm.m0_2.U();
                        // Saving happens only after the last page, so a failed page leaves nothing
                        // stored.
                        ProductUtils.saveCategories(arrayList, new CollectionsResultCallback(booleanResultListener));
                    }
                } else {
                    booleanResultListener.onComplete(true);
                }
            }
        } else {
            ErrorLogger.log(listQueryBuilder, apiResult, str, "loadShopifyCollections", null);
            booleanResultListener.onComplete(false);
        }
        return Unit.INSTANCE;
    }
}
