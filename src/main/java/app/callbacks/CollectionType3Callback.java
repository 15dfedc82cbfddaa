/*
 * Receives the boolean result of the type-3 collections load and passes it, with the captured
 * fragment, item list and adapter, to a CollectionsType3Runnable. Posting through a main-looper
 * Handler runs that follow-up on the UI thread, whichever thread delivers the result.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.util.List;
import java.util.Objects;

import analytics.BooleanResultListener;

public final class CollectionType3Callback implements BooleanResultListener {
    public final AllCollectionType3Fragment fragment;
    public final List items;
    public final AllCollectionsType3Adapter adapter;

    public CollectionType3Callback(AllCollectionType3Fragment fragment, List items, AllCollectionsType3Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onResult2(boolean result) {
        AllCollectionType3Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType3Adapter adapter = this.adapter;
        Objects.requireNonNull(fragment);
        new Handler(Looper.getMainLooper()).post(new CollectionsType3Runnable(fragment, result, items, adapter));
    }
}
