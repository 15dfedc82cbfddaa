/*
 * Same flow as the type 1 adapter, but with a tile layout and no parent category. update stores
 * the page and passes the rows to the base class's show, and a tap is handed to the owning type 2
 * fragment.
 */
package com.belrito.base.adapter;

import com.belrito.base.R;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.CollectionPageRequest;

import java.util.List;

import model.CategoryRelation;

/**
 * The collections of a menu (type 2) as tiles in a grid.
 */
public class AllCollectionsType2Adapter extends BaseCollectionsAdapter<CategoryRelation> {

    public final AllCollectionType2Fragment fragment;
    public int page;

    public AllCollectionsType2Adapter(AllCollectionType2Fragment fragment) {
        super(R.layout.item_collection_tile);
        this.fragment = fragment;
    }

    /**
     * Page 0 replaces the grid. Later pages expect the full list loaded so far, since show copies
     * it whole.
     */
    public void update(List<CategoryRelation> collections, int page) {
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
