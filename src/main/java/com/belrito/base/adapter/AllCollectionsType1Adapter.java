/*
 * Shows a menu's collections one per row, using a wide-picture layout; each row's title comes from
 * the collection and its image from CollectionPageRequest. update keeps the parent category and
 * page number, then hands the rows to the base class, which replaces or extends the list depending
 * on the page. A tap is passed to the owning fragment's open.
 */
package com.belrito.base.adapter;

import com.belrito.base.R;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.fragment.CollectionPageRequest;

import java.util.List;

import model.CategoryRelation;

/**
 * The collections of a menu (type 1), one wide picture each, a page at a time.
 */
public class AllCollectionsType1Adapter extends BaseCollectionsAdapter<CategoryRelation> {

    public final AllCollectionType1Fragment fragment;
    public CategoryRelation category;
    public int page;
    // Set once the page after the one shown does not exist, which stops the scroll paging.
    public boolean lastPageLoaded;

    public AllCollectionsType1Adapter(AllCollectionType1Fragment fragment) {
        super(R.layout.item_collection);
        this.fragment = fragment;
    }

    /**
     * The collections must hold every row loaded so far, not only the new page, because show
     * copies them as the whole list.
     */
    public void update(List<CategoryRelation> collections, CategoryRelation category, int page) {
        this.category = category;
        this.page = page;
        show(collections, page);
    }

    @Override
    public String titleOf(CategoryRelation row) {
        return row.getTitle();
    }

    @Override
    public String imageOf(CategoryRelation row) {
        return CollectionPageRequest.imageOf(row);
    }

    @Override
    public void onRowClick(CategoryRelation row) {
        // The fragment decides what opening a row does; this adapter only passes the row along.
        fragment.open(row);
    }
}
