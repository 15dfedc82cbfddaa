/*
 * Receives the outcome of building a product's share link and opens the system chooser either way:
 * with the built link on success, or with the product's own share URL on error. share() posts its
 * work with runOnUiThread, so the chooser starts on the UI thread whichever thread reports.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.share.LinkGenerator;
import com.belrito.BelritoApplication;

import app.variant.StringRes2;
import model.Product;

/**
 * Shares a product once the invite link is built; when building fails, its own share URL is
 * shared instead.
 */
public final class ShareLinkListener implements LinkGenerator.ResponseListener {

    public final Product product;

    public final Activity activity;

    public ShareLinkListener(Product product, Activity activity) {
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onResponse(String link) {
        share(link);
    }

    @Override
    public void onResponseError(String error) {
        share(product.getShareUrl());
    }

    public void share(final String link) {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // A missing title leaves only the link; a null link leaves only the title line.
            String title = product.getTitle() != null ? product.getTitle() + "\n" : "";
            intent.putExtra(Intent.EXTRA_TEXT, title + (link != null ? link : ""));
            activity.startActivity(Intent.createChooser(intent,
                    BelritoApplication.instance.getResources().getString(StringRes2.preview_button_title_tap_to_share)));
        });
    }
}
