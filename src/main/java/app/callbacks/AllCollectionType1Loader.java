/*
 * Receives the boolean result of a type-1 collection load, possibly on a background thread, and
 * passes it to an AllCollectionType1LoadRunnable together with the captured fragment, items and
 * adapter. The runnable is posted to the main looper, so every view change happens on the UI
 * thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;

import analytics.BooleanResultListener;

public final class AllCollectionType1Loader implements BooleanResultListener {
    public final AllCollectionType1Fragment fragment;
    public final List items;
    public final AllCollectionsType1Adapter adapter;
    public AllCollectionType1Loader(AllCollectionType1Fragment fragment, List items, AllCollectionsType1Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }
    @Override
    public final void onResult2(final boolean hasMore) {
        new Handler(Looper.getMainLooper()).post(new AllCollectionType1LoadRunnable(fragment, hasMore, items, adapter));
    }
}
