/*
 * Handles taps for three unrelated screens, choosing the action by the kind code given at
 * construction and casting owner to the type that action needs. Kind 0 starts a login, 1 closes a
 * dialog, and any other value toggles the favorite state of the shown product.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import analytics.AnalyticsEvents;
import analytics.DialogHelper;
import analytics.ProductUtils;
import model.Product;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> {
                CommonLoginActivity activity = (CommonLoginActivity) owner;
                // The button is disabled before login() starts, so further taps cannot start a
                // second login; nothing here enables it again.
                activity.loginButton.setEnabled(false);
                activity.login();
            }
            case 1 -> ((DialogHelper) owner).dialogBuilder.dialog.dismiss();
            default -> {
                Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) owner;
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                Product product = activity.product;
                // Toggle the favorite state of the shown product
                analytics.LocalDataStore.setFavourite(realm, product, !product.isFavorite());
                AnalyticsEvents.getInstance().trackWishlistToggled(activity.product);
                activity.favoriteView.refresh();
                // The static field is set last, after the store write and the view refresh, and
                // holds the detail screen's item position for the category fragment.
                Theme5CategoryFragment.updatedItemPosition = activity.itemPosition;
            }
        }
    }

    public ActionClickListener(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
