/*
 * Lists a menu's collections in rows, where one opened collection is followed by the first page of
 * its visible children, read from local storage. b builds that flat list and redraws everything.
 * depthOf indents those children one level, which the base class turns into 24dp of left padding.
 * A tap is passed to the owning fragment.
 */
package com.belrito.base.adapter;

import com.belrito.base.R;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.CollectionPageRequest;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import model.CategoryRelation;

/**
 * The collections of a menu (type 3) as a list in which the open collection shows the
 * collections under it, set in.
 */
public class AllCollectionsType3Adapter extends BaseCollectionsAdapter<CategoryRelation> {

    public final AllCollectionType3Fragment fragment;
    public CategoryRelation expanded;
    public int page;

    public AllCollectionsType3Adapter(AllCollectionType3Fragment fragment) {
        super(R.layout.item_collection_row);
        this.fragment = fragment;
    }

    /**
     * Shows the collections, with the first page of those under the open one after it.
     */
    public void b(List<CategoryRelation> collections, CategoryRelation openCollection, int pageNumber) {
        expanded = openCollection;
        page = pageNumber;
        List<CategoryRelation> shown = new ArrayList<>();
        for (CategoryRelation row : collections) {
            shown.add(row);
            // Rows are matched by id, so a different object for the same collection still counts
            // as open. With no open collection, or one that is not in the list, no children are
            // added.
            if (openCollection != null && row.getId().equals(openCollection.getId())) {
                // Only page 0 of the children is read, and only for the fragment's menu.
                List<CategoryRelation> children = analytics.LocalDataStore.getVisibleMenuPage(
                        Realm.getDefaultInstance(), row.getId(), fragment.menuId, 0);
                if (children != null) {
                    shown.addAll(children);
                }
            }
        }
        // The rows are set directly instead of through show, so the whole list is replaced and
        // redrawn whatever the page number.
        rows = shown;
        notifyDataSetChanged();
    }

    @Override
    public int depthOf(CategoryRelation row) {
        // A row is set in only when its parent is the open collection. Children of any other
        // collection stay at depth 0.
        return expanded != null && expanded.getId().equals(row.getParentId()) ? 1 : 0;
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
