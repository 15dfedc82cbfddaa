/*
 * Shows the collections under one collection of a type 2 menu as a paged vertical list read from
 * the local Realm store. newInstance packs menuId and parentId into the arguments that
 * onCreateView requires. onCreateView looks up the parent row to title the header, hides search,
 * shows placeholder rows and loads page 0. Each loadPage appends rows, checks whether a next page
 * exists, and refreshes a copy through CollectionPageRequest.refreshRelations into a
 * CollectionsResultCallback. Rows with children open another instance of this fragment, so every
 * depth is shown the same way.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.adapter.AllCollectionsType2SubAdapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CollectionsResultCallback;
import io.realm.Realm;
import m1.RecyclerSkeletonScreen;
import m1.SkeletonScreen;
import model.CategoryRelation;

/**
 * The collections under one collection of a type 2 menu ("parentId"), in a list under the
 * collection's own title, which opens its products.
 */
public class AllCollectionType2SubFragment extends BaseFragment {

    public String menuId;
    public String parentId;
    /**
     * The parent row looked up by parentId. It is null when the store has no such row.
     */
    public CategoryRelation category;
    public ArrayList<CategoryRelation> collections = new ArrayList<>();
    public int page;
    public boolean lastPageLoaded;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public SkeletonScreen placeholder;
    public AllCollectionsType2SubAdapter adapter;

    /**
     * Create instances here or with the same argument keys, because onCreateView calls
     * requireArguments, which throws IllegalStateException when no arguments were set.
     */
    public static AllCollectionType2SubFragment newInstance(String menuId, String parentId) {
        Bundle arguments = new Bundle();
        arguments.putString("menuId", menuId);
        arguments.putString("parentId", parentId);
        AllCollectionType2SubFragment fragment = new AllCollectionType2SubFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collections, container, false);
        menuId = requireArguments().getString("menuId");
        parentId = requireArguments().getString("parentId");
        // Looked up once per view creation, so the header reflects the stored row at that moment.
        category = analytics.LocalDataStore.findMenuItemById(parentId);
        view.findViewById(R.id.searchTv).setVisibility(View.GONE);
        TextView headerTitle = view.findViewById(R.id.headerTitleTv);
        // Without a parent row, the header keeps its default text and has no click action.
        if (category != null) {
            headerTitle.setText(category.getTitle());
            // The header opens the parent's own products, while the rows below open its children.
            headerTitle.setOnClickListener(v -> CollectionPageRequest.openCategory(requireActivity(),
                    CollectionPageRequest.categoryIdOf(category), category.getTitle()));
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AllCollectionsType2SubAdapter(this);
        RecyclerSkeletonScreen.Builder builder = new RecyclerSkeletonScreen.Builder(recyclerView);
        builder.adapter = adapter;
        builder.itemLayout = R.layout.item_collection_skeleton;
        placeholder = builder.show();
        recyclerView.addOnScrollListener(CollectionPageRequest.endlessScroll(loadingLayout, () -> {
            // This guard stops page from moving past the end if the scroll callback fires after
            // the last page.
            if (!lastPageLoaded) {
                loadingLayout.setVisibility(View.VISIBLE);
                page++;
                // page is raised before loadPage reads it, so the first load from scrolling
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
        List<CategoryRelation> rows = analytics.LocalDataStore.getVisibleMenuPage(realm, parentId, menuId, page);
        // Past the end: the callback still runs with an empty list and false so loading finishes
        // the same way.
        if (rows == null) {
            lastPageLoaded = true;
            new CollectionsResultCallback(this, new ArrayList<>(), adapter).onResult2(false);
            return;
        }
        collections.addAll(rows);
        // For example, on page 0 with no page 1, lastPageLoaded becomes true and scrolling stops
        // asking for pages.
        lastPageLoaded = analytics.LocalDataStore.getVisibleMenuPage(realm, parentId, menuId, page + 1) == null;
        // The copy is refreshed and passed on, while collections already holds the store's rows.
        ArrayList<CategoryRelation> items = new ArrayList<>(rows);
        CollectionPageRequest.refreshRelations(items, new CollectionsResultCallback(this, items, adapter));
    }

    public void open(CategoryRelation row) {
        if (row.getHasChildren()) {
            // The new instance keeps the same menuId and takes the tapped row's id, so each level
            // reads the children of its own parent.
            CollectionPageRequest.openInContainer(requireActivity(), newInstance(menuId, row.getId()), row.getTitle());
        } else {
            CollectionPageRequest.openCategory(requireActivity(), CollectionPageRequest.categoryIdOf(row), row.getTitle());
        }
    }
}
