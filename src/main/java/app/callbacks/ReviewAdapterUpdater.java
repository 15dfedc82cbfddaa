/*
 * Installs a new review item adapter on the owning callback's fragment recycler view.
 * useFirstItems chooses whether the adapter is built from the first element of the result array or
 * from the fallback list.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.List;

public final class ReviewAdapterUpdater implements Runnable {
    public final com.belrito.base.fragment.ReviewItemsCallback owner;
    public final boolean useFirstItems;
    public final Object[] items;
    public final ArrayList fallbackItems;

    @Override
    public final void run() {
        com.belrito.base.fragment.ReviewItemsCallback owner = this.owner;
        boolean useFirstItems = this.useFirstItems;
        Object[] items = this.items;
        ArrayList fallbackItems = this.fallbackItems;
        if (useFirstItems) {
            // When useFirstItems is set, items[0] must be a List. The adapter is an inner class,
            // so it is created through the fragment instance.
            owner.fragment.recyclerView.setAdapter(owner.fragment.new ReviewItemAdapter((List) items[0]));
        } else {
            owner.fragment.recyclerView.setAdapter(owner.fragment.new ReviewItemAdapter(fallbackItems));
        }
    }

    public ReviewAdapterUpdater(com.belrito.base.fragment.ReviewItemsCallback owner, boolean useFirstItems, Object[] items, ArrayList fallbackItems) {
        this.owner = owner;
        this.useFirstItems = useFirstItems;
        this.items = items;
        this.fallbackItems = fallbackItems;
    }
}
