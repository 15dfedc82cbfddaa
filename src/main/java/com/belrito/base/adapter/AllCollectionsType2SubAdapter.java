/*
 * Lists the collections under one collection of a type 2 menu, using the row layout. update
 * records that parent collection and the page, then lets the base class replace or extend the
 * rows. A tap goes to the owning sub fragment's open.
 */
package com.belrito.base.adapter;

import com.belrito.base.R;
import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.belrito.base.fragment.CollectionPageRequest;

import java.util.List;

import model.CategoryRelation;

/**
 * The collections under one collection of a type 2 menu, as a list.
 */
public class AllCollectionsType2SubAdapter extends BaseCollectionsAdapter<CategoryRelation> {

    public final AllCollectionType2SubFragment fragment;
    public CategoryRelation category;
    public int page;

    public AllCollectionsType2SubAdapter(AllCollectionType2SubFragment fragment) {
        super(R.layout.item_collection_row);
        this.fragment = fragment;
    }

    /**
     * The category is the parent whose children are being listed. As with the other adapters, the
     * collections are the full list loaded so far.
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
        fragment.open(row);
    }
}
