/*
 * Forwards a result to a ProductsPageTask posted on the main looper, together with the captured
 * page state: the products list, collection data, activity, collection id, variant-selection
 * listener, product options and item list. It has no logic of its own; all handling of the success
 * flag and results happens in the task on the UI thread.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import analytics.VariantSelectionListener;
import io.realm.RealmList;
import model.ProductOptions;
import storefront.ShopifyModels;

public final class ProductsResultCallback2 implements ResultCallback {
    public final RealmList products;
    public final ShopifyModels.CollectionData product;
    public final Activity activity;
    public final String collectionId;
    public final VariantSelectionListener basketWidget;
    public final ProductOptions settings;
    public final ArrayList items;

    @Override
    public final void onResult(boolean success, Object[] results) {
        RealmList realmList = this.products;
        ShopifyModels.CollectionData productVariant = this.product;
        Activity activity = this.activity;
        String str = this.collectionId;
        VariantSelectionListener onVariantSelectionListener = this.basketWidget;
        ProductOptions shopifyCheckoutProductRecommendation = this.settings;
        ArrayList arrayList = this.items;

        // Binding to the main looper lets the task touch views even when the result arrives on a
        // background thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = (Runnable)(new ProductsPageTask( success, results, realmList, productVariant, activity, str, onVariantSelectionListener, shopifyCheckoutProductRecommendation, arrayList));
        handler.post(r);
    }

    public ProductsResultCallback2(RealmList realmList, ShopifyModels.CollectionData productVariant, Activity activity, String str, VariantSelectionListener onVariantSelectionListener, ProductOptions shopifyCheckoutProductRecommendation, ArrayList arrayList) {
        this.products = realmList;
        this.product = productVariant;
        this.activity = activity;
        this.collectionId = str;
        this.basketWidget = onVariantSelectionListener;
        this.settings = shopifyCheckoutProductRecommendation;
        this.items = arrayList;
    }
}
