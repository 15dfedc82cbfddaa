/*
 * Opens the carousel media item at the given position in an external AR viewer. The item's URL
 * becomes the "file" query parameter of a fixed viewer address, with "mode" set to ar_only, and
 * the address is launched as an ACTION_VIEW intent from the adapter's activity.
 */
package app.clicklisteners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * A ClickListener for product carousel.
 */

public final class ArViewClickListener implements View.OnClickListener {

    public final int position;
    public final ProductDetailImagePagerAdapter adapter;

    public ArViewClickListener(ProductDetailImagePagerAdapter carouselAdapter, int position) {
        this.adapter = carouselAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Any exception is caught and dropped, so the click then does nothing. This covers a
        // position outside the media list and a device with no app that can handle the intent.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri webpage = Uri.parse("https://arvr.google.com/scene-viewer/1.0");
            // appendQueryParameter encodes the media URL, so characters such as '&' or '?' in it
            // stay inside the one parameter value.
            intent.setData(webpage.buildUpon()
                    .appendQueryParameter(
                            "file",
                            adapter.product.getMediaList().get(position).getUrl())
                    .appendQueryParameter("mode", "ar_only")
                    .build());
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            // Do nothing.
        }
    }
}
