/*
 * Receives a result on whatever thread delivers it and reposts it to the main looper as a
 * ProductPageTask. The task carries the success flag, the arguments, and the saved existing items,
 * product connection, activity, filters, listener and presenter.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import analytics.VariantSelectionListener;
import io.realm.RealmList;
import java.util.List;
import model.ProductOptions;

public final class MainThreadCallback implements ResultCallback {
    public final RealmList existingItems;
    public final storefront.ShopifyModels.ProductConnection payload;
    public final Activity activity;
    public final List filters;
    public final ProductOptions listener;
    public final VariantSelectionListener presenter;

    public MainThreadCallback(RealmList existingItems, storefront.ShopifyModels.ProductConnection payload, Activity activity, List filters, ProductOptions listener, VariantSelectionListener presenter) {
        this.existingItems = existingItems;
        this.payload = payload;
        this.activity = activity;
        this.filters = filters;
        this.listener = listener;
        this.presenter = presenter;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        RealmList existingItems = this.existingItems;
        storefront.ShopifyModels.ProductConnection payload = this.payload;
        Activity activity = this.activity;
        List filters = this.filters;
        ProductOptions listener = this.listener;
        VariantSelectionListener presenter = this.presenter;
        (new Handler(Looper.getMainLooper())).post(new ProductPageTask(success, args, existingItems, payload, activity, filters, listener, presenter));
    }
}
