/*
 * Shows a menu's collections in a vertical list, read page by page from the local Realm store
 * starting at page 0. onCreateView reads menuId and the optional parentId, shows placeholder rows,
 * hooks up AllCollectionType1ScrollListener and loads the first page. loadPage appends the page to
 * collections, checks whether a next page exists, and passes a copy of the rows to
 * CollectionPageRequest.refreshRelations with an AllCollectionType1Loader as the callback.
 * loadMore advances page before loading. open either pushes another instance of this fragment for
 * the tapped row or opens the row's products.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.adapter.AllCollectionsType1Adapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AllCollectionType1Loader;
import app.callbacks.AllCollectionType1ScrollListener;
import io.realm.Realm;
import m1.RecyclerSkeletonScreen;
import m1.SkeletonScreen;
import model.CategoryRelation;

/**
 * All collections of a menu ("menuId"), type 1: a list of wide pictures, 20 rows a page, more
 * loaded while scrolling. A collection with collections under it ("parentId") opens them the same
 * way; any other opens its products.
 */
public class AllCollectionType1Fragment extends BaseFragment {

    public String menuId;
    /**
     * When null, the menu's root rows are read; otherwise only the rows under this id are read.
     */
    public String parentId;
    // The row whose collections are shown; null at the top of the menu.
    public CategoryRelation category;
    public ArrayList<CategoryRelation> collections = new ArrayList<>();
    /**
     * Zero-based index of the page loaded last; loadMore increments it before loading.
     */
    public int page;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public SkeletonScreen placeholder;
    public AllCollectionsType1Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collections, container, false);
        // Missing arguments are treated as an empty Bundle, so both ids come out null and the root
        // query runs with a null menu id.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        menuId = arguments.getString("menuId");
        parentId = arguments.getString("parentId");
        // category is looked up only when a parent is given, which leaves it null at the top of
        // the menu.
        if (parentId != null) {
            category = analytics.LocalDataStore.findMenuItemById(parentId);
        }
        // The whole header is hidden; this screen shows neither a title nor search.
        view.findViewById(R.id.headerLy).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AllCollectionsType1Adapter(this);
        RecyclerSkeletonScreen.Builder builder = new RecyclerSkeletonScreen.Builder(recyclerView);
        builder.adapter = adapter;
        builder.itemLayout = R.layout.item_collection_skeleton;
        placeholder = builder.show();
        recyclerView.addOnScrollListener(new AllCollectionType1ScrollListener(this));
        // The first page is loading: the list does not ask for more until it has come.
        loadingLayout.setVisibility(View.VISIBLE);
        page = 0;
        loadPage(adapter);
        return view;
    }

    public void loadMore(AllCollectionsType1Adapter adapter) {
        page++;
        loadPage(adapter);
    }

    /**
     * Picks the query from parentId: either the root page of menuId, or the page of rows under
     * parentId within menuId. loadPage treats a null result as past the end.
     */
    public List<CategoryRelation> readPage(int pageNumber) {
        Realm realm = Realm.getDefaultInstance();
        return parentId == null
                ? analytics.LocalDataStore.getVisibleRootMenuPage(realm, menuId, pageNumber)
                : analytics.LocalDataStore.getVisibleMenuPage(realm, parentId, menuId, pageNumber);
    }

    /**
     * The page's rows are refreshed from the shop before they are shown.
     */
    public void loadPage(AllCollectionsType1Adapter adapter) {
        List<CategoryRelation> rows = readPage(page);
        if (rows == null) {
            // With no rows, the list is marked complete and the loader is still called with an
            // empty list and false. The end of loading therefore goes through the same callback as
            // a refreshed page.
            adapter.lastPageLoaded = true;
            new AllCollectionType1Loader(this, new ArrayList<>(), adapter).onResult2(false);
            return;
        }
        collections.addAll(rows);
        // The next page is read only to learn whether it exists. For example, when pages 0 and 1
        // exist, loading page 1 reads page 2, gets null, and sets lastPageLoaded.
        adapter.lastPageLoaded = readPage(page + 1) == null;
        // collections already holds the rows; the copy is what gets refreshed and handed to the
        // loader.
        ArrayList<CategoryRelation> items = new ArrayList<>(rows);
        CollectionPageRequest.refreshRelations(items, new AllCollectionType1Loader(this, items, adapter));
    }

    public void open(CategoryRelation row) {
        // A row with children opens another instance of this fragment under the same menu, keyed
        // by the row's id, so nesting can go to any depth.
        if (row.getHasChildren()) {
            Bundle arguments = new Bundle();
            arguments.putString("menuId", menuId);
            arguments.putString("parentId", row.getId());
            AllCollectionType1Fragment fragment = new AllCollectionType1Fragment();
            fragment.setArguments(arguments);
            CollectionPageRequest.openInContainer(requireActivity(), fragment, row.getTitle());
        } else {
            CollectionPageRequest.openCategory(requireActivity(), CollectionPageRequest.categoryIdOf(row), row.getTitle());
        }
    }
}
