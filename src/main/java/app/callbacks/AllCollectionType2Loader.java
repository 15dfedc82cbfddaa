/*
 * Receives the boolean result of a type-2 collection load and posts UiRunnable with kind 0 to the
 * main looper. There the fragment's loading UI is hidden and, on true, the items are stored and
 * the adapter is refreshed.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;

import analytics.BooleanResultListener;

public final class AllCollectionType2Loader implements BooleanResultListener {
    public final AllCollectionType2Fragment fragment;
    public final List items;
    public final AllCollectionsType2Adapter adapter;
    public AllCollectionType2Loader(AllCollectionType2Fragment fragment, List items, AllCollectionsType2Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }
    @Override
    public final void onResult2(final boolean hasMore) {
        new Handler(Looper.getMainLooper()).post(new UiRunnable(fragment, hasMore, items, adapter, 0));
    }
}
