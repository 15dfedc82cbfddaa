/*
 * Finishes a collection load on the fragment when it runs: it hides the RelativeLayout q, hides
 * the skeleton l only while m is 0, and on success saves the items and refreshes the adapter from
 * the fragment's j, i and m.
 */
package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.util.List;

import analytics.ProductUtils;

public final class CollectionsType3Runnable implements Runnable {
    public final AllCollectionType3Fragment fragment;
    public final boolean flag;
    public final List items;
    public final AllCollectionsType3Adapter adapter;

    public CollectionsType3Runnable(AllCollectionType3Fragment fragment, boolean success, List items, AllCollectionsType3Adapter adapter) {
        this.fragment = fragment;
        this.flag = success;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType3Fragment fragment = this.fragment;
        boolean success = this.flag;
        List arrayForSuccess = this.items;
        AllCollectionsType3Adapter allCollectionsType3Adapter = this.adapter;
        RelativeLayout layout = fragment.q;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        if (fragment.m == 0) {
            m1.SkeletonScreen loader = fragment.l;
            if (loader != null) {
                ((m1.RecyclerSkeletonScreen) loader).hide();
            }
        }
        // On failure only the loading views are hidden; nothing is saved and the adapter keeps its
        // current data.
        if (success) {
            // The items go through a gson internal helper before ProductUtils.saveList; the adapter is
            // refreshed with the fragment's j, i and m.
            ProductUtils.saveList(com.google.gson.internal.o_2.a(arrayForSuccess));
            allCollectionsType3Adapter.b(fragment.j, fragment.i, fragment.m);
        }
    }
}
