/*
 * Bridges a boolean result onto the main thread: onResult2 may be called on any thread, and it
 * posts a loading runnable built from the captured fragment, list and adapter plus the received
 * flag through a Handler bound to the main Looper. The fields are fixed at construction, so every
 * call posts a runnable with the same fragment, list and adapter and only the flag varies.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import analytics.BooleanResultListener;

public final class CollectionsResultCallback implements BooleanResultListener {
    public final AllCollectionType2SubFragment fragment;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public CollectionsResultCallback(AllCollectionType2SubFragment fragment, List items, AllCollectionsType2SubAdapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onResult2(boolean bl) {
        AllCollectionType2SubFragment allCollectionType2SubFragment = this.fragment;
        List productList = this.items;
        AllCollectionsType2SubAdapter allCollectionsType2SubAdapter = this.adapter;
        new Handler(Looper.getMainLooper()).post(new AllCollectionType2SubLoadRunnable(allCollectionType2SubFragment, bl, productList, allCollectionsType2SubAdapter));
    }
}
