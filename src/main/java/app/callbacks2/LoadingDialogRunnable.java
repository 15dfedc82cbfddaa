/*
 * Runs once a collection link lookup has finished. The dialog always closes. Only on success does
 * run take the handle from url, find the stored category with that handle in the default Realm and
 * open CommonCategoryActivity with the category's id as "categoryId".
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonCategoryActivity;

import analytics.LocalDataStore;
import io.realm.Realm;
import model.Category;

/**
 * After a collection link was looked up: the loading dialog goes, and when the collection was
 * found and stored its screen opens. The link may be a collection address or just its handle.
 */
public final class LoadingDialogRunnable implements Runnable {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean success;
    public final String url;

    public LoadingDialogRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean success, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
        this.url = url;
    }

    @Override
    public final void run() {
        // The dialog is dismissed before success is checked, so it also goes on failure, where
        // nothing else happens.
        dialog.dismiss();
        if (!success) {
            return;
        }
        // Both link forms give the same handle: a path ending in /collections/summer and the bare
        // "summer" each end in the segment "summer".
        String handle = Uri.parse(url).getLastPathSegment();
        Category category = LocalDataStore.findCategoryByHandle(Realm.getDefaultInstance(), handle);
        // No stored category with that handle means no screen opens.
        if (category != null) {
            Intent intent = new Intent(activity, CommonCategoryActivity.class);
            intent.putExtra("categoryId", category.getCategoryId());
            activity.startActivity(intent);
        }
    }
}
