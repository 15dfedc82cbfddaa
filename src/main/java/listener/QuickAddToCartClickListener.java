/*
 * On a click it collects the ids of all products in the holder's adapter, shows a progress dialog
 * and asks StartupManager to load the tapped product. Back on the UI thread it either warns of an
 * error or opens QuickAddToCartBottomSheetFragment with the bundle built before the load.
 */
package listener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.annotation.ProductRequest;
import app.shopify.StartupManager;
import app.variant.StringRes2;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

/**
 * The quick-add button of a product in a list loads the product's variants and opens the
 * quick-add sheet for it, with the list's product ids and the product's position.
 */
public final class QuickAddToCartClickListener implements View.OnClickListener {
    public final Theme5ItemListAdapter.ItemListHolder holder;

    public QuickAddToCartClickListener(Theme5ItemListAdapter.ItemListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's context must be a FragmentActivity, because the sheet is shown
        // through its support fragment manager.
        FragmentActivity activity = (FragmentActivity) view.getContext();
        // The holder must still be attached to a RecyclerView whose adapter is a
        // Theme5ItemListAdapter; otherwise this line fails with a null or cast exception.
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) ((RecyclerView) holder.itemView.getParent()).getAdapter();
        String[] productIdList = new String[adapter.getProducts().size()];
        for (int i = 0; i < productIdList.length; i++) {
            productIdList[i] = adapter.getProducts().get(i).getId();
        }
        Bundle arguments = new Bundle();
        arguments.putString("productId", holder.product.getId());
        arguments.putStringArray("productIdList", productIdList);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
        // position, and that -1 is what the sheet then receives.
        arguments.putInt("position", holder.getAdapterPosition());
        AlertDialog dialog = ShopUtils.createProgressDialog(activity);
        dialog.show();
        // The bundle is filled before the request, so the sheet gets the product list as it stood
        // at the time of the click.
        StartupManager.loadProductDetail(new ProductRequest(holder.product.getId()), success -> activity.runOnUiThread(() -> {
            // The progress dialog is closed on both the failure and the success path before
            // anything else is shown.
            dialog.dismiss();
            if (!success) {
                new DialogHelper(activity).showWarningAlert(activity.getString(StringRes2.ann_error_has_occured),
                        activity.getString(StringRes2.button_title_ok), null, false);
                return;
            }
            QuickAddToCartBottomSheetFragment sheet = new QuickAddToCartBottomSheetFragment();
            sheet.setArguments(arguments);
            sheet.show(activity.getSupportFragmentManager(), "QuickAddToCart");
        }));
    }
}
