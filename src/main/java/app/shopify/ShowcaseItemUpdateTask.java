/*
 * Saves the children built for a showcase into Realm and reports the outcome. On success it copies
 * each ShowcaseChild, and then the ProductDetails key holding those children, into Realm within
 * one transaction, and calls onResult2(true). An unsuccessful input or any exception gives
 * onResult2(false).
 */
package app.shopify;

import android.util.Log;

import analytics.BooleanResultListener;
import model.ProductDetails;
import model.ShowcaseChild;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

public final class ShowcaseItemUpdateTask implements Runnable {

    public final boolean success;
    public final HashMap items;
    public final BooleanResultListener callback;

    public ShowcaseItemUpdateTask(boolean success, HashMap items,
            BooleanResultListener callback) {
        this.success = success;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (success) {

            Realm mRealm = null;
            try {
                mRealm = Realm.getDefaultInstance();

                // A transaction already open on this instance is committed first, because Realm's
                // beginTransaction cannot be nested.
                if (mRealm.isInTransaction()) {
                    mRealm.commitTransaction();
                }
                mRealm.beginTransaction();
                // Only the first entry of the map is stored; an empty map throws
                // NoSuchElementException, which the catch turns into false.
                Map.Entry<ProductDetails, RealmList<ShowcaseChild>> mapEntry =
                        (Map.Entry<ProductDetails, RealmList<ShowcaseChild>>)
                                items.entrySet().iterator().next();

                RealmList<ShowcaseChild> list = new RealmList<>();
                for (ShowcaseChild child : mapEntry.getValue()) {
                    // The list set on the product holds the managed copies returned by
                    // copyToRealmOrUpdate, not the originals.
                    list.add(mRealm.copyToRealmOrUpdate(child));
                }

                ProductDetails product = mapEntry.getKey();
                product.setItems(list);
                mRealm.copyToRealmOrUpdate(product);
                mRealm.commitTransaction();
            } catch (Exception e) {
                // Failures are logged, the open transaction is cancelled and the callback receives false.
                Log.e("showcaseTest", "updateShowcaseItem "+items);
                if (mRealm != null && mRealm.isInTransaction()) {
                    mRealm.cancelTransaction();
                }
                callback.onResult2(false);
                return;
            }
            callback.onResult2(true);
        } else {
            callback.onResult2(false);
        }
    }
}
