// The app's own compiler-made click listener, placed in the Facebook SDK's login package (it is not
// Facebook code): the app uses only kind 2, the favourite toggle of a product-list row.
package com.facebook.login;

import android.view.View;

import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import analytics.AnalyticsEvents;
import analytics.LocalDataStore;
import io.realm.Realm;
import model.Product;

/**
 * Click handler for one product-list row. target must be that row's
 * Theme5ItemListAdapter.ItemListHolder; kind is stored but onClick never reads it.
 */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Flips the row's product in or out of the favourites, logs it, and redraws the heart from the
    // stored product.
    @Override
    public void onClick(View view) {
        Theme5ItemListAdapter.ItemListHolder holder = (Theme5ItemListAdapter.ItemListHolder) target;
        Product product = holder.product;
        // The new state is the opposite of the product's current flag. The returned product, when
        // not null, replaces the holder's one, so the row holds what was stored.
        Product stored = LocalDataStore.setFavourite(Realm.getDefaultInstance(), product, !product.isFavorite());
        if (stored != null) {
            holder.product = stored;
        }
        AnalyticsEvents.getInstance().trackWishlistToggled(holder.product);
        // setFavorite jumps the heart to the stored state without the animation.
        holder.favoriteView.setFavorite(holder.product.isFavorite());
    }
}
