/*
 * Waits for a yes/no result and, on success, looks up a category id in the default Realm instance
 * before opening the search screen with the prepared intent and options. The found Category goes
 * into the AtomicReference shared with whoever built this callback, so that code can read it after
 * the call.
 */
package analytics;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import model.Category;
import model.ProductOptions;

public final class CategoryIdCallback implements BooleanResultListener {

    public final AtomicReference categoryRef;

    public final String categoryId;

    public final Intent intent;

    public final Context context;

    public final String appName;

    public final String type;

    public final ArrayList productOptions;

    public final ProductOptions options;

    public final String bannerId;

    public CategoryIdCallback(AtomicReference atomicReference, String categoryId, Intent intent, Context context, String appName, String type, ArrayList productOptions, ProductOptions options, String bannerId) {
        this.categoryRef = atomicReference;
        this.categoryId = categoryId;
        this.intent = intent;
        this.context = context;
        this.appName = appName;
        this.type = type;
        this.productOptions = productOptions;
        this.options = options;
        this.bannerId = bannerId;
    }

    @Override
    public final void onResult2(boolean success) {
        AtomicReference atomicReference = this.categoryRef;
        String categoryId = this.categoryId;
        Intent intent = this.intent;
        Context context = this.context;
        String appName = this.appName;
        String type = this.type;
        ArrayList productOptions = this.productOptions;
        ProductOptions options = this.options;
        String bannerId = this.bannerId;
        // A false result ends here, with no lookup and no navigation.
        if (success) {
            // The lookup can give null, and the reference is set either way, overwriting any
            // earlier value.
            atomicReference.set(LocalDataStore.findCategoryById(io.realm.Realm.getDefaultInstance(), categoryId));
            if (atomicReference.get() != null) {
                intent.putExtra("categoryId", ((Category) atomicReference.get()).getId());
            }
            // The search screen opens whether or not the category was found. When it was not
            // found, the intent keeps whatever categoryId extra it already had.
            ShopUtils.startSearchActivity(context, appName, type, productOptions, options, bannerId, intent);
        }
    }
}
