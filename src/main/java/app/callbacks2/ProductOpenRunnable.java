/*
 * Dismisses a dialog and, when openDetail is set, opens the product-detail screen for a product
 * looked up in local storage by productId. The intent carries both the resolved product id and a
 * one-element id list.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;

import java.util.Objects;

import analytics.ProductUtils;
import analytics.ShopUtils;

import io.realm.Realm;

public final class ProductOpenRunnable implements Runnable {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean openDetail;
    public final String productId;

    public ProductOpenRunnable(
            BelritoBaseActivity activity,
            AlertDialog dialog,
            boolean openDetail,
            String productId)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.openDetail = openDetail;
        this.productId = productId;
    }

    @Override
    public final void run() {
        final BelritoBaseActivity activity = this.activity;
        final AlertDialog dialog = this.dialog;
        final boolean openDetail = this.openDetail;
        final String productId = this.productId;

        int value = BelritoBaseActivity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);

        // Dismissed before the branch, so the dialog closes whether or not navigation follows.
        dialog.dismiss();

        if (openDetail) {
            // productId must match a stored product, since the lookup result is dereferenced
            // straight away; the stored product's own id is what gets passed on.
            String navigationProductId = analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), productId).getProductId();

            String[] productIdList = {navigationProductId};

            Objects.requireNonNull((ThemeBaseActivity) activity.getCurrentActivity());
            // The detail activity class is resolved by the productDetail key; the intent is built
            // from the current activity but started from this one.
            Class productDetails = ShopUtils.getActivityClass("productDetail", true);
            Intent intent = new Intent(activity.getCurrentActivity(), productDetails);
            intent.putExtra("productId", navigationProductId);
            intent.putExtra("productIdList", productIdList);
            activity.startActivity(intent);
        }
    }
}
