/*
 * Callback that closes the progress dialog. On success it opens the product detail screen for the
 * holder's product, starting it from the dialog's context.
 */
package app.filter.ui;

import android.app.AlertDialog;
import android.content.Intent;

import analytics.BooleanCallback;
import analytics.ShopUtils;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

/**
 * Waits for a product a list showed but had not stored: once it is loaded the progress dialog
 * closes and the product's detail screen opens; a failed load only closes the dialog.
 */
public final class CallbackAdapter implements BooleanCallback {
    public final Theme5ItemListAdapter.ItemListHolder holder;
    public final AlertDialog dialog;

    public CallbackAdapter(Theme5ItemListAdapter.ItemListHolder holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success) {
        // The dialog is dismissed before success is checked, so a failed load closes it and does
        // nothing else.
        dialog.dismiss();
        if (success) {
            // The activity class comes from ShopUtils.getActivityClass for "productDetail".
            Intent intent = new Intent(dialog.getContext(), ShopUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", holder.product.getId());
            // The "position" extra is the static defaultFlag, not the row's place in the list.
            intent.putExtra("position", Theme5ItemListAdapter.ItemListHolder.defaultFlag);
            // The dialog's context starts the screen, so the listener needs no activity reference
            // of its own.
            dialog.getContext().startActivity(intent);
        }
    }
}
