/*
 * Shows a menu's root collections in a two-column grid. The header's search view is wired to
 * MultiActionClickListener3 and the header title is hidden. Pages are read from the local Realm
 * store starting at 0. Each loadPage appends rows to collections, sets lastPageLoaded from whether
 * the next page exists, and sends a copy of the rows through
 * CollectionPageRequest.refreshRelations to an AllCollectionType2Loader. The endless-scroll
 * callback loads the next page only while lastPageLoaded is false, and a tapped row opens either
 * AllCollectionType2SubFragment for its children or its products.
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

import com.belrito.base.R;
import com.belrito.base.adapter.AllCollectionsType2Adapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AllCollectionType2Loader;
import app.callbacks2.MultiActionClickListener3;
import io.realm.Realm;
import m1.RecyclerSkeletonScreen;
import m1.SkeletonScreen;
import model.CategoryRelation;

/**
 * All collections of a menu ("menuId"), type 2: a search button over a grid of tiles, more loaded
 * while scrolling. A collection with collections under it opens them in a list
 * (AllCollectionType2SubFragment); any other opens its products.
 */
public class AllCollectionType2Fragment extends BaseFragment {

    public String menuId;
    public ArrayList<CategoryRelation> collections = new ArrayList<>();
    public int page;
    /**
     * Set by loadPage. Once it is true, scrolling no longer asks for pages.
     */
    public boolean lastPageLoaded;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public SkeletonScreen placeholder;
    public AllCollectionsType2Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collections, container, false);
        menuId = getArguments() != null ? getArguments().getString("menuId") : null;
        view.findViewById(R.id.headerTitleTv).setVisibility(View.GONE);
        view.findViewById(R.id.searchTv).setOnClickListener(new MultiActionClickListener3(this, 4));
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new AllCollectionsType2Adapter(this);
        RecyclerSkeletonScreen.Builder builder = new RecyclerSkeletonScreen.Builder(recyclerView);
        builder.adapter = adapter;
        builder.itemLayout = R.layout.item_collection_skeleton;
        placeholder = builder.show();
        recyclerView.addOnScrollListener(CollectionPageRequest.endlessScroll(loadingLayout, () -> {
            // This guard keeps page from moving past the end when the scroll callback fires again
            // after the last page.
            if (!lastPageLoaded) {
                loadingLayout.setVisibility(View.VISIBLE);
                page++;
                // page is incremented before loadPage reads it, so the first load from scrolling
                // fetches page 1.
                loadPage();
            }
        }));
        loadingLayout.setVisibility(View.VISIBLE);
        page = 0;
        loadPage();
        return view;
    }

    public void loadPage() {
        Realm realm = Realm.getDefaultInstance();
        List<CategoryRelation> rows = analytics.LocalDataStore.getVisibleRootMenuPage(realm, menuId, page);
        // A null page means it is past the end. The loader still runs, with an empty list and
        // false, so loading finishes through the usual callback.
        if (rows == null) {
            lastPageLoaded = true;
            new AllCollectionType2Loader(this, new ArrayList<>(), adapter).onResult2(false);
            return;
        }
        collections.addAll(rows);
        // Page page + 1 is read only to see whether it exists. When it is absent, scrolling stops
        // asking for pages.
        lastPageLoaded = analytics.LocalDataStore.getVisibleRootMenuPage(realm, menuId, page + 1) == null;
        // collections keeps the store's rows; the copy is what is refreshed and handed to the
        // loader.
        ArrayList<CategoryRelation> items = new ArrayList<>(rows);
        CollectionPageRequest.refreshRelations(items, new AllCollectionType2Loader(this, items, adapter));
    }

    public void open(CategoryRelation row) {
        if (row.getHasChildren()) {
            // Children open on their own screen, so this grid only ever holds root rows.
            CollectionPageRequest.openInContainer(requireActivity(), AllCollectionType2SubFragment.newInstance(menuId, row.getId()), row.getTitle());
        } else {
            CollectionPageRequest.openCategory(requireActivity(), CollectionPageRequest.categoryIdOf(row), row.getTitle());
        }
    }
}
