/*
 * Finishes a grid's quick add on the UI thread. It closes the progress dialog, and if loading
 * failed it shows a warning and stops. Otherwise it reads the product from the default Realm and
 * falls back to the passed product when there is no stored copy. If ShopUtils.hasNoVariants holds
 * and at least one visible variant exists, the first variant is added to the basket with quantity
 * 1 and tracked under listName. Any other product opens ChooseVariantActivity with its id.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;

import app.variant.StringRes2;
import io.realm.Realm;
import model.CartItem;
import model.Product;

/**
 * Runs on the UI thread once a grid's quick add has loaded the product. A product with a single
 * variant goes straight into the basket; one with options opens the panel to choose them.
 */
public final class CartResultRunnable implements Runnable {

    public final AlertDialog dialog;

    public final boolean success;

    public final Context context;

    public final Product product;

    public final int position;

    /**
     * An optional output array. When it has at least one slot, the first slot receives the title
     * of the variant that was added.
     */
    public final String[] optionTitle;

    public final String listName;

    public CartResultRunnable(AlertDialog dialog, boolean success, Context context, Product product, int position,
                              String[] optionTitle, String listName) {
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.product = product;
        this.position = position;
        this.optionTitle = optionTitle;
        this.listName = listName;
    }

    @Override
    public final void run() {
        // The dialog is dismissed before either path runs, so it closes on failure too.
        dialog.dismiss();
        if (!success) {
            new DialogHelper(context).showWarningAlert(
                    context.getString(StringRes2.ann_error_has_occured), context.getString(StringRes2.button_title_ok), null, false);
            return;
        }
        // The stored copy is the one just refreshed by the load.
        Product loaded = LocalDataStore.findProduct(Realm.getDefaultInstance(), product.getId());
        Product current = loaded != null ? loaded : product;
        // Both checks must hold before anything is added; otherwise the user chooses the options
        // in ChooseVariantActivity.
        if (ShopUtils.hasNoVariants(current) && !ShopUtils.filterVisibleItems(current.getVariants()).isEmpty()) {
            CartItem variant = current.getVariants().get(0);
            // The variant id goes through ShopUtils.toVariantGid before it reaches the basket. The
            // quantity is always 1.
            BelritoApplication.instance.addToBasket(ShopUtils.toVariantGid(variant.getId()), 1);
            AnalyticsEvents.getInstance().trackAddToCart(current, variant, 1, listName);
            if (optionTitle != null && optionTitle.length > 0) {
                optionTitle[0] = variant.getTitle();
            }
        } else {
            Intent intent = new Intent(context, ChooseVariantActivity.class);
            intent.putExtra("productId", current.getId());
            context.startActivity(intent);
        }
    }
}
