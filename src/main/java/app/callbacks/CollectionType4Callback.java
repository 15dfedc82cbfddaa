/*
 * Receives the boolean result of the type-4 collections load and passes it, with the captured
 * fragment, item list and adapter, to a CollectionType4Task. The task is posted through a
 * main-looper Handler, so it runs on the UI thread whichever thread calls onResult2.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;
import java.util.Objects;

import analytics.BooleanResultListener;

public final class CollectionType4Callback implements BooleanResultListener {
    public final AllCollectionType4Fragment fragment;
    public final List items;
    public final AllCollectionsType4Adapter adapter;

    public CollectionType4Callback(AllCollectionType4Fragment fragment, List items, AllCollectionsType4Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onResult2(boolean result) {
        AllCollectionType4Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType4Adapter adapter = this.adapter;
        // A null fragment fails here, on the calling thread, rather than later inside the posted
        // task.
        Objects.requireNonNull(fragment);
        new Handler(Looper.getMainLooper()).post(new CollectionType4Task(fragment, result, items, adapter));
    }
}
