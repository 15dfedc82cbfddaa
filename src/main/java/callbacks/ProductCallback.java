package callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.NotificationAdapter;

import kotlin.jvm.internal.Ref;

import analytics.BooleanResultListener;
import analytics.ShopUtils;

/**
 * Waits for the fetch of a notification's product, then opens its detail screen. Like the
 * category path, a failed fetch opens nothing, and the progress dialog is hidden either way.
 */
public final class ProductCallback implements BooleanResultListener {
    public final AlertDialog progressDialog;
    public final NotificationAdapter adapter;
    public final Ref.ObjectRef<String> productId;

    public ProductCallback(AlertDialog progressDialog, NotificationAdapter adapter, Ref.ObjectRef<String> productId) {
        this.progressDialog = progressDialog;
        this.adapter = adapter;
        this.productId = productId;
    }

    @Override
    public void onResult2(boolean success) {
        // The fetch may finish on another thread, so the screen is opened from the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                // The detail screen gets the single id both as productId and as a one-element
                // productIdList, as for a product found locally.
                adapter.context.startActivity(new Intent(adapter.context, ShopUtils.getActivityClass("productDetail", true))
                        .putExtra("productId", productId.element)
                        .putExtra("productIdList", new String[]{productId.element}));
            }
            progressDialog.hide();
        });
    }
}
