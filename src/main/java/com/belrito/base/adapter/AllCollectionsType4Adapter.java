/*
 * Shows chosen collections as round pictures in a grid. setData puts the collections loaded so far
 * into the order their ids are listed, then lets the base class show them by page. A tap opens the
 * collection's product page through CollectionPageRequest, using its id and title.
 */
package com.belrito.base.adapter;

import com.belrito.base.R;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.ArrayList;
import java.util.List;

import model.Category;

/**
 * Chosen collections (type 4) as round pictures in a grid, in the order of their ids.
 */
public class AllCollectionsType4Adapter extends BaseCollectionsAdapter<Category> {

    public final AllCollectionType4Fragment fragment;
    public int page;

    public AllCollectionsType4Adapter(AllCollectionType4Fragment fragment) {
        super(R.layout.item_collection_circle);
        this.fragment = fragment;
    }

    /**
     * The collections read so far, ordered as collectionIds lists them.
     */
    public void setData(List<Category> collections, List<String> collectionIds, int page) {
        this.page = page;
        List<Category> ordered = new ArrayList<>();
        // The outer loop over the ids sets the order. An id with no matching category is skipped,
        // and an id listed twice adds its category twice.
        for (String id : collectionIds) {
            for (Category category : collections) {
                // Both ids pass through toCollectionGid before they are compared, so an id given
                // in a different form from the category's own id still matches.
                if (analytics.ShopUtils.toCollectionGid(id).equals(analytics.ShopUtils.toCollectionGid(category.getId()))) {
                    ordered.add(category);
                    break;
                }
            }
        }
        show(ordered, page);
    }

    @Override
    public String titleOf(Category row) {
        return row.getTitle();
    }

    @Override
    public String imageOf(Category row) {
        // A missing image gives null, and the base class then clears the picture.
        return row.getImage() != null ? row.getImage().getUrl() : null;
    }

    @Override
    public void onRowClick(Category row) {
        // requireActivity throws when the fragment is not attached to an activity.
        com.belrito.base.fragment.CollectionPageRequest.openCategory(fragment.requireActivity(), row.getId(), row.getTitle());
    }
}
