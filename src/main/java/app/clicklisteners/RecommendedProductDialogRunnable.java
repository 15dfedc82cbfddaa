/*
 * Closes a dialog tied to a recommended-product row. When openDetail is true, it then opens the
 * product detail screen for that row's product.
 */
package app.clicklisteners;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.adapter.RecommendedProductsAdapter;

import analytics.ShopUtils;

/**
 * Dismisses the dialog and, if asked, opens the recommended product's detail page.
 */
public final class RecommendedProductDialogRunnable implements Runnable {
    public final RecommendedProductsAdapter.RecommendedProductHolder holder;
    public final AlertDialog dialog;
    public final boolean openDetail;

    public RecommendedProductDialogRunnable(RecommendedProductsAdapter.RecommendedProductHolder holder, AlertDialog dialog, boolean openDetail) { this.holder = holder; this.dialog = dialog; this.openDetail = openDetail; }

    @Override
    public final void run() {
        RecommendedProductsAdapter.RecommendedProductHolder h = (RecommendedProductsAdapter.RecommendedProductHolder) holder;
        AlertDialog d = dialog;
        // The dialog is dismissed in both cases, so a false flag only closes it.
        d.dismiss();
        if (openDetail) {
            Intent intent = new Intent(h.adapter.context,
                    ShopUtils.getActivityClass("productDetail", true));
            // The product is taken from the holder's adapter position as read at run time, not
            // when the dialog was built. Only a one-element id list is sent, without the productId
            // or position extras that the basket's detail launch adds.
            intent.putExtra("productIdList",
                    new String[]{h.adapter.products.get(h.getAdapterPosition()).getId()});
            h.adapter.context.startActivity(intent);
        }
    }
}
