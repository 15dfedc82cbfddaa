/*
 * Routes shop web links to native screens. Each method first checks Realm for an already stored
 * product or category by handle and opens its screen at once. If nothing is stored, it shows a
 * progress dialog and starts a network lookup by handle. The lookup's result handler gets the
 * activity, the dialog, the handle, the finish flag, failList, the original url and the web view.
 * Login and sign-up open their screens marked as coming from the web view; from a fragment they
 * are started for a result instead.
 */
package analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;

import java.util.ArrayList;

import app.shopify.StartupManager;
import io.realm.Realm;
import model.Category;
import model.Product;
import shopify.CollectionService;

/**
 * Opens shop web links inside the app: product and collection pages open their screens (fetched
 * by handle when not stored yet), account pages open login and sign up. A link that cannot be
 * opened is recorded in failList and loaded in the web view instead.
 */
public final class WebLinkNavigator {

    /**
     * When finishAfterOpen is true, the calling activity is closed once the product screen has
     * started. This applies only to the stored-product path here; the remote path hands the flag
     * to ProductResultHandler.
     */
    public static void openProduct(Activity activity, String handle, String url, ArrayList<String> failList,
                                   WebView webView, boolean finishAfterOpen) {
        // The default Realm instance is used to find a stored product with this handle.
        Product product = ProductUtils.getProductByHandle(Realm.getDefaultInstance(), handle);
        if (product != null) {
            // The detail screen class is resolved through ShopUtils under "productDetail", and the
            // product id is passed as the extra.
            Intent intent = new Intent(activity, ShopUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", product.getId());
            activity.startActivity(intent);
            if (finishAfterOpen) {
                activity.finish();
            }
            return;
        }
        // The dialog is shown before the query starts, and the same instance is passed to the
        // handler.
        AlertDialog dialog = ShopUtils.createProgressDialog(activity);
        dialog.show();
        StartupManager.loadProductsByQuery(handle,
                new ProductResultHandler(activity, dialog, handle, finishAfterOpen, failList, url, webView));
    }

    /**
     * Same flow as openProduct, but for collections: stored categories are looked up by handle,
     * and remote ones are fetched through CollectionService.
     */
    public static void openCollection(Activity activity, String handle, String url, ArrayList<String> failList,
                                      WebView webView, boolean finishAfterOpen) {
        Category category = LocalDataStore.findCategoryByHandle(Realm.getDefaultInstance(), handle);
        // The handle "all" always opens the category screen, even with no stored category, and is
        // matched ignoring case. For example, "All" with nothing stored passes "all" as
        // categoryId, while a stored category passes its own id.
        if (category != null || "all".equalsIgnoreCase(handle)) {
            Intent intent = new Intent(activity, CommonCategoryActivity.class);
            intent.putExtra("categoryId", category != null ? category.getCategoryId() : "all");
            activity.startActivity(intent);
            if (finishAfterOpen) {
                activity.finish();
            }
            return;
        }
        AlertDialog dialog = ShopUtils.createProgressDialog(activity);
        dialog.show();
        CollectionService.fetchCollectionByHandle(handle,
                new CategoryResultHandler(activity, dialog, handle, finishAfterOpen, failList, url, webView));
    }

    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, CommonLoginActivity.class);
        // Both login and sign-up mark their origin with the extra "from" = "webView".
        intent.putExtra("from", "webView");
        activity.startActivity(intent);
    }

    public static void openRegister(Activity activity) {
        Intent intent = new Intent(activity, CommonSignUpActivity.class);
        intent.putExtra("from", "webView");
        activity.startActivity(intent);
    }

    /**
     * From a web page inside a fragment the result comes back to that fragment (request 500).
     */
    public static void openLogin(Fragment fragment) {
        // The intent is built from the fragment's context. The fragment itself starts it, so the
        // result is delivered to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getContext(), CommonLoginActivity.class);
        intent.putExtra("from", "webView");
        fragment.startActivityForResult(intent, 500);
    }

    public static void openRegister(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), CommonSignUpActivity.class);
        intent.putExtra("from", "webView");
        fragment.startActivityForResult(intent, 500);
    }
}
