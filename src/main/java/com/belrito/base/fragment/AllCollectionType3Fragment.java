/*
 * Shows a menu's root collections in a paged vertical list read from the local Realm store, and a
 * row with children expands in place. Paging works as on the other collection screens. Rows are
 * appended to j, lastPageLoaded comes from whether page m + 1 exists, and a copy is refreshed
 * through CollectionPageRequest.refreshRelations into a CollectionType3Callback. open keeps the
 * expanded row in i. Tapping that row again clears i and calls the adapter with j, a null open row
 * and m. Tapping another row reads its first page of children and sends them through the same
 * callback type.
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
import com.belrito.base.adapter.AllCollectionsType3Adapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CollectionType3Callback;
import io.realm.Realm;
import m1.RecyclerSkeletonScreen;
import m1.SkeletonScreen;
import model.CategoryRelation;

/**
 * All collections of a menu ("menuId"), type 3: a list in which a collection with collections
 * under it opens them in place (a second tap closes them); any other opens its products.
 */
public class AllCollectionType3Fragment extends BaseFragment {

    public String menuId;
    // The menu's top collections shown so far, and the one that is open.
    public ArrayList<CategoryRelation> j = new ArrayList<>();
    public CategoryRelation i;
    // The page of top collections loaded last.
    public int m;
    /**
     * Once it is true, the scroll callback stops advancing m.
     */
    public boolean lastPageLoaded;
    public RecyclerView recyclerView;
    // The loading row under the list, and the placeholder rows shown before the first page.
    public RelativeLayout q;
    public SkeletonScreen l;
    public AllCollectionsType3Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collections, container, false);
        menuId = getArguments() != null ? getArguments().getString("menuId") : null;
        view.findViewById(R.id.headerLy).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);
        q = view.findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AllCollectionsType3Adapter(this);
        RecyclerSkeletonScreen.Builder builder = new RecyclerSkeletonScreen.Builder(recyclerView);
        builder.adapter = adapter;
        builder.itemLayout = R.layout.item_collection_skeleton;
        l = builder.show();
        recyclerView.addOnScrollListener(CollectionPageRequest.endlessScroll(q, () -> {
            // This guard keeps m from moving past the last page when scrolling fires again.
            if (!lastPageLoaded) {
                q.setVisibility(View.VISIBLE);
                m++;
                // m is raised before loadPage reads it, so the first load from scrolling fetches
                // page 1.
                loadPage();
            }
        }));
        q.setVisibility(View.VISIBLE);
        m = 0;
        loadPage();
        return view;
    }

    public void loadPage() {
        Realm realm = Realm.getDefaultInstance();
        List<CategoryRelation> rows = analytics.LocalDataStore.getVisibleRootMenuPage(realm, menuId, m);
        // Past the end: the callback still runs with an empty list and false, so loading ends
        // through the usual path.
        if (rows == null) {
            lastPageLoaded = true;
            new CollectionType3Callback(this, new ArrayList<>(), adapter).onResult2(false);
            return;
        }
        j.addAll(rows);
        // Page m + 1 is read only to see whether it exists. For example, with only page 0 stored,
        // this sets lastPageLoaded on the first load.
        lastPageLoaded = analytics.LocalDataStore.getVisibleRootMenuPage(realm, menuId, m + 1) == null;
        ArrayList<CategoryRelation> items = new ArrayList<>(rows);
        CollectionPageRequest.refreshRelations(items, new CollectionType3Callback(this, items, adapter));
    }

    /**
     * Opens or closes the collections under a row; they are refreshed from the shop first.
     */
    public void open(CategoryRelation row) {
        // A row without children opens its products and leaves i unchanged.
        if (!row.getHasChildren()) {
            CollectionPageRequest.openCategory(requireActivity(), CollectionPageRequest.categoryIdOf(row), row.getTitle());
            return;
        }
        // Rows are compared by id, so the same collection counts as open even when the tapped
        // object is a different instance.
        if (i != null && i.getId().equals(row.getId())) {
            i = null;
            adapter.b(j, null, m);
            return;
        }
        // i is set before the children are read, so a second tap on this row closes it even before
        // the refresh returns.
        i = row;
        // Only page 0 of the children is read here.
        List<CategoryRelation> children = analytics.LocalDataStore.getVisibleMenuPage(Realm.getDefaultInstance(), row.getId(), menuId, 0);
        // A null page becomes an empty list, so the callback still runs, with nothing to add.
        ArrayList<CategoryRelation> items = children != null ? new ArrayList<>(children) : new ArrayList<>();
        CollectionPageRequest.refreshRelations(items, new CollectionType3Callback(this, items, adapter));
    }
}
