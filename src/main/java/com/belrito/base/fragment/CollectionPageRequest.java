/*
 * Turns a list of collection ids into one nodes query, sends it through the app's graph client,
 * and hands back the collections found on the main thread. AllCollectionType4Fragment uses it once
 * per page. refreshRelations uses it to copy the collections into menu rows inside a Realm
 * transaction. The static helpers open a category, read a menu row's picture or collection id, and
 * page a list by scrolling.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonCategoryActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import analytics.BooleanResultListener;
import analytics.ShopUtils;
import app.annotation.ProductRequest;
import app.variant.IdRes;
import events.SearchTextEvent;
import io.realm.Realm;
import kotlin.Unit;
import model.CategoryRelation;
import storefront.ApiResult;
import storefront.ShopifyModels;

/**
 * Asks the shop for the collections of one page of an all-collections screen:
 * nodes(ids:[...]){... on Collection{title,handle,image{url}}}. The collections refresh the
 * menu's rows (title, handle, image), or are mapped to categories; the listener hears on the main
 * thread whether it worked.
 */
public final class CollectionPageRequest implements ShopifyModels.Selection {

    public final List<String> collectionIds;

    public CollectionPageRequest(List<String> collectionIds) {
        this.collectionIds = collectionIds;
    }

    @Override
    public void define(ShopifyModels.NodeQuery query) {
        // Opens the typed fragment; the brace appended two lines down closes it, so the field list
        // must stay between the two.
        query.startInlineFragment("Collection");
        query.builder.append("title,handle,image{url}");
        query.builder.append('}');
    }

    /**
     * Sends the request; the answer's collections go to onCollections on the main thread.
     */
    public void send(CollectionsReceiver onCollections, BooleanResultListener listener) {
        ArrayList<ProductRequest> ids = new ArrayList<>();
        for (String id : collectionIds) {
            // Plain ids are turned into the shop's collection ids before they go into the query.
            ids.add(new ProductRequest(ShopUtils.toCollectionGid(id)));
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> builder.nodes(ids, this));
        // Everything below is posted to the main thread, so receivers and listeners can touch
        // views.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(result -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                // A failed fetch, or an answer with errors, reaches the listener as false, and
                // onCollections is not called.
                if (!(result instanceof ApiResult.FetcherHolder) || ((ApiResult.FetcherHolder) result).response.hasErrors) {
                    listener.onResult2(false);
                    return;
                }
                ShopifyModels.ResponseData data = (ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data;
                List<ShopifyModels.CollectionData> collections = new ArrayList<>();
                Object nodes = data != null ? data.get("nodes") : null;
                if (nodes instanceof List) {
                    // Nodes that are not collections are skipped, null ones included, so the list
                    // can be shorter than the ids sent.
                    for (Object node : (List) nodes) {
                        if (node instanceof ShopifyModels.CollectionData) {
                            collections.add((ShopifyModels.CollectionData) node);
                        }
                    }
                }
                // The receiver runs before the listener hears true, so the listener already sees
                // what the receiver stored.
                onCollections.receive(collections);
                listener.onResult2(true);
            });
            // The callback is a Kotlin function and has to return Unit.
            return Unit.INSTANCE;
        });
    }

    public interface CollectionsReceiver {
        void receive(List<ShopifyModels.CollectionData> collections);
    }

    /**
     * Rows of a menu not yet refreshed from the shop get their collection's title, handle and
     * image; rows already refreshed are not asked for again.
     */
    public static void refreshRelations(final List<CategoryRelation> rows, BooleanResultListener listener) {
        final List<String> ids = new ArrayList<>();
        for (CategoryRelation row : rows) {
            // Rows that were already refreshed, or that have no shop id, are left out.
            if (!Boolean.TRUE.equals(row.getUpdatedFromShopify()) && !TextUtils.isEmpty(row.getShopifyReferenceUniqueId())) {
                ids.add(row.getShopifyReferenceUniqueId());
            }
        }
        if (ids.isEmpty()) {
            // Posted rather than called at once, so the listener always hears back on the main
            // thread after this method has returned.
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult2(true));
            return;
        }
        new CollectionPageRequest(ids).send(collections -> {
            Realm realm = Realm.getDefaultInstance();
            // Realm does not allow beginning a transaction inside one that is already open, so a
            // pending one is committed first.
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (ShopifyModels.CollectionData collection : collections) {
                // The answer's id comes encoded; once decoded, it is compared with each row's id
                // in the shop's form.
                String id = ShopUtils.decodeBase64(collection.getId().toString());
                // Every row pointing at this collection is updated, so duplicate rows all get the
                // same values.
                for (CategoryRelation row : rows) {
                    if (id.equals(ShopUtils.toCollectionGid(row.getShopifyReferenceUniqueId()))) {
                        // A title or picture the row already has is kept, while handle and
                        // collection id always come from the shop.
                        if (TextUtils.isEmpty(row.getTitle())) {
                            row.setTitle(collection.getTitle());
                        }
                        row.setHandle(collection.getHandle());
                        row.setCategoryId(id);
                        if (collection.getImage() != null && TextUtils.isEmpty(row.getImageUrl())) {
                            row.setImageUrl(collection.getImage().getUrl());
                        }
                        // Marks the row so that later calls skip it.
                        row.setUpdatedFromShopify(true);
                    }
                }
            }
            realm.commitTransaction();
        }, listener);
    }

    /**
     * The picture of a menu row: its own address, or its image's.
     */
    public static String imageOf(CategoryRelation row) {
        if (!TextUtils.isEmpty(row.getImageUrl())) {
            return row.getImageUrl();
        }
        // With neither an own address nor an image, the result is null.
        return row.getImage() != null ? row.getImage().getUrl() : null;
    }

    /**
     * The products of a collection: in the home screen's container, under the collection's
     * title, or as a screen of its own elsewhere.
     */
    public static void openCategory(Activity activity, String categoryId, String title) {
        // Only a BelritoBaseActivity that has the container view shows the category inside it. Any
        // other host gets CommonCategoryActivity with just the id.
        if (activity instanceof BelritoBaseActivity && activity.findViewById(IdRes.container) != null) {
            // The title goes to EventBus subscribers before the fragment is swapped in.
            EventBus.getDefault().post(new SearchTextEvent(title));
            Bundle arguments = new Bundle();
            arguments.putString("from", "CATEGORY");
            arguments.putString("categoryId", categoryId);
            arguments.putString("menuName", title);
            BaseFragment fragment = ShopUtils.createFragment("category", true, activity, arguments);
            ((BelritoBaseActivity) activity).replaceFragment(IdRes.container, activity, fragment, "collection", (short) 0);
        } else {
            Intent intent = new Intent(activity, CommonCategoryActivity.class);
            intent.putExtra("categoryId", categoryId);
            activity.startActivity(intent);
        }
    }

    /**
     * A fragment of the same screen on top of the current one.
     */
    public static void openInContainer(Activity activity, BaseFragment fragment, String title) {
        EventBus.getDefault().post(new SearchTextEvent(title));
        ((BelritoBaseActivity) activity).replaceFragment(IdRes.container, activity, fragment, "collection", (short) 0);
    }

    /**
     * Runs loadMore when the list is scrolled down to its last row while no page is loading.
     */
    public static RecyclerView.OnScrollListener endlessScroll(final View loadingLayout, final Runnable loadMore) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Ignores upward scrolls, the zero-distance call made after layout, and every
                // scroll while loadingLayout shows.
                if (dy <= 0 || loadingLayout.getVisibility() != View.GONE) {
                    return;
                }
                // GridLayoutManager extends LinearLayoutManager, so grids work here too.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // True once the last row is on screen. With the first visible row at 10, 9 rows
                // shown and 19 in all, 10 + 9 >= 19 runs loadMore.
                if (manager.findFirstVisibleItemPosition() + manager.getChildCount() >= manager.getItemCount()) {
                    loadMore.run();
                }
            }
        };
    }

    /**
     * The collection a menu row stands for.
     */
    public static String categoryIdOf(CategoryRelation row) {
        // The order of preference is the stored collection id, then the shop's reference id, then
        // the plain reference id.
        if (!TextUtils.isEmpty(row.getCategoryId())) {
            return row.getCategoryId();
        }
        return !TextUtils.isEmpty(row.getShopifyReferenceUniqueId()) ? row.getShopifyReferenceUniqueId() : row.getReferenceId();
    }
}
