/*
 * Serves three unrelated click actions, picked by kind when the listener is built. Owner and data
 * are cast to the types that kind expects, so mismatched objects throw ClassCastException only at
 * click time. Kind 0 opens product detail for a basket line. Kind 1 closes a dialog and continues
 * after a delay. Any other kind opens a showcase collection.
 */
package app.clicklisteners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.adapter.CommonBasketAdapter2;

import model.CartItem;
import model.Product;
import model.ProductDetails;

import analytics.AnalyticsEvents;
import analytics.DialogHelper;
import analytics.NotificationPermissionRunnable;
import analytics.ProductUtils;
import analytics.ShopUtils;
import analytics.ShowcaseRenderer;

/**
 * A ClickListener for many adapter types
 */
public final class CommonActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;

    public CommonActionClickListener(Object owner, Object data, int kind) { this.kind = kind; this.owner = owner; this.data = data; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CommonBasketAdapter2 adapter = (CommonBasketAdapter2) owner;
                CartItem cartItem = (CartItem) data;

                // The tap is ignored while the progress bar shows. A cart item whose product the
                // lookup cannot find also leads to no navigation.
                if (adapter.progressBar == null || adapter.progressBar.getVisibility() != View.VISIBLE) {
                    // The id is sent both alone and as a one-element list, with position 0, the
                    // list's only index.
                    String[] productIdList = new String[1];
                    Product product = ProductUtils.findProduct(cartItem.getProductId());
                    if (null != product) {
                        productIdList[0] = product.getId();
                        AnalyticsEvents.getInstance().trackItemSelected(product, "cart");
                        Intent intent = new Intent(adapter.context,
                                ShopUtils.getActivityClass("productDetail", true));
                        intent.putExtra("productId", product.getId());
                        intent.putExtra("productIdList", productIdList);
                        intent.putExtra("position", 0);
                        adapter.context.startActivity(intent);
                    }
                }
                break;
            case 1:
                DialogHelper dh = (DialogHelper) owner;
                Runnable action = (Runnable) data;
                // The dialog is dismissed first. NotificationPermissionRunnable, holding the
                // helper and the deferred action, is posted on the main looper 500 ms later.
                dh.dialogBuilder.dialog.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new NotificationPermissionRunnable(dh, action), 500);
                break;
            default:
                ShowcaseRenderer sr = (ShowcaseRenderer) owner;
                ProductDetails data = (ProductDetails) this.data;
                // Passes the category id and sort settings from the product details, plus the
                // whole object.
                sr.onItemClickColection(data.getCategoryId(), data.getSortKey(), data.getSortReverse(), data);
        }
    }
}
