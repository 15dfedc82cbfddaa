/*
 * Reads collection ids from the arguments or, if there are none, from every category stored in
 * Realm. It shows them in a three-column grid, 20 at a time. Each page's ids go to
 * CollectionPageRequest, the collections found are mapped to categories, and
 * CollectionType4Callback gets that page's items along with the adapter. The skeleton screen
 * stands in for the grid until the first answer comes. loadingLayout also serves as a busy flag,
 * because the scroll listener asks for nothing while it is visible.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.adapter.AllCollectionsType4Adapter;

import java.util.ArrayList;
import java.util.List;

import analytics.ProductMapper;
import analytics.ProductUtils;
import app.callbacks.CollectionType4Callback;
import io.realm.Realm;
import m1.RecyclerSkeletonScreen;
import m1.SkeletonScreen;
import model.Category;
import storefront.ShopifyModels;

/**
 * Collections chosen by id ("collectionIds"; without them every stored collection), type 4:
 * round pictures, three a row. The collections are read from the shop 20 at a time while
 * scrolling.
 */
public class AllCollectionType4Fragment extends BaseFragment {

    /**
     * Pages are counted from 0, so page n covers ids from n*20 up to (n+1)*20.
     */
    public static final int PAGE_SIZE = 20;

    public ArrayList<String> collectionIds = new ArrayList<>();
    /**
     * Holds every collection loaded so far, across all pages, while loadPage's items hold only the
     * latest page.
     */
    public ArrayList<Category> collections = new ArrayList<>();
    public int page;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public SkeletonScreen loadingIndicator;
    public AllCollectionsType4Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collections, container, false);
        // A null list, including the case with no arguments at all, means every stored category is
        // used.
        ArrayList<String> ids = getArguments() != null ? getArguments().getStringArrayList("collectionIds") : null;
        if (ids != null) {
            collectionIds.addAll(ids);
        } else {
            for (Category category : ProductUtils.getAllCategories(Realm.getDefaultInstance())) {
                collectionIds.add(category.getId());
            }
        }
        view.findViewById(R.id.headerLy).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new AllCollectionsType4Adapter(this);
        RecyclerSkeletonScreen.Builder builder = new RecyclerSkeletonScreen.Builder(recyclerView);
        builder.adapter = adapter;
        builder.itemLayout = R.layout.item_collection_skeleton;
        loadingIndicator = builder.show();
        // The listener only runs at the end of the grid while loadingLayout is gone, and a page is
        // asked for only if ids remain past the current one. With 45 ids, page 0 checks 20 < 45
        // and moves to page 1. Page 1 checks 40 < 45 and moves to page 2. Page 2 checks 60 < 45
        // and stops.
        recyclerView.addOnScrollListener(CollectionPageRequest.endlessScroll(loadingLayout, () -> {
            if ((page + 1) * PAGE_SIZE < collectionIds.size()) {
                loadingLayout.setVisibility(View.VISIBLE);
                page++;
                loadPage();
            }
        }));
        // Shown before the first request so that the scroll listener stays idle until that page
        // has been handled.
        loadingLayout.setVisibility(View.VISIBLE);
        page = 0;
        loadPage();
        return view;
    }

    public void loadPage() {
        int start = page * PAGE_SIZE;
        // Both ends are clamped to the list size, so a page past the end gives an empty list
        // rather than an exception. With 45 ids, page 2 is subList(40, 45).
        List<String> pageIds = collectionIds.subList(Math.min(start, collectionIds.size()),
                Math.min(start + PAGE_SIZE, collectionIds.size()));
        final ArrayList<Category> items = new ArrayList<>();
        // This happens when there are no ids at all: the callback hears false at once and no
        // request is sent.
        if (pageIds.isEmpty()) {
            new CollectionType4Callback(this, items, adapter).onResult2(false);
            return;
        }
        // subList is a view backed by collectionIds, so the request gets a copy of its own.
        new CollectionPageRequest(new ArrayList<>(pageIds)).send(found -> {
            for (ShopifyModels.CollectionData collection : found) {
                Category category = ProductMapper.toCategory(collection, BelritoApplication.instance.categories);
                items.add(category);
                collections.add(category);
            }
        }, new CollectionType4Callback(this, items, adapter));
    }
}
