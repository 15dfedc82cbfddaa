/*
 * Shares a product through the system chooser, adding a picture to the text when a bitmap is
 * handed in. a() writes the bitmap to the device's image store and attaches it as a stream; b()
 * shares only the text. Both start from buildIntent, which carries the title and link, and both
 * open the chooser through startChooser.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrito.BelritoApplication;

import app.variant.StringRes2;
import model.Product;

/**
 * Shares a product with its loaded image, title and link. When the image does not load, the
 * title and link are shared alone.
 */
public final class ShareImageTarget extends s0.f_2<Bitmap> {

    public final Product product;

    public final String shareUrl;

    public final Activity activity;

    public ShareImageTarget(Product product, String shareUrl, Activity activity) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.product = product;
        this.shareUrl = shareUrl;
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, r0.c<? super Bitmap> transition) {
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                product.getTitle(), null);
        Intent intent = buildIntent();
        // insertImage returns null when the image could not be stored; the intent then stays a
        // plain text share.
        if (path != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            // Lets the receiving app read the content URI of the stored image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startChooser(intent);
    }

    @Override
    public void b(Exception e, Drawable errorDrawable) {
        startChooser(buildIntent());
    }

    public Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Without a title no text is attached, so the share URL is left out as well.
        if (product.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + shareUrl);
        }
        return intent;
    }

    public void startChooser(Intent intent) {
        activity.startActivity(Intent.createChooser(intent,
                BelritoApplication.instance.getResources().getString(StringRes2.preview_button_title_tap_to_share)));
    }
}
