/*
 * Handles a tap on a product carousel media item. Items with content type "EXTERNAL_VIDEO" open in
 * ExternalVideoActivity with their URL as the "url" extra. All other items are posted on the
 * default EventBus as a MediaEvent with position 0.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import org.greenrobot.eventbus.EventBus;

import events.MediaEvent;

/**
 * A ClickListener for product carousel.
 */

public final class ProductMediaClickListener implements View.OnClickListener {

    public final int position;
    public final ProductDetailImagePagerAdapter adapter;

    public ProductMediaClickListener(ProductDetailImagePagerAdapter carouselAdapter, int position) {
        this.adapter = carouselAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The null check guards equals, so a null content type takes the event path.
        if (adapter.product.getMediaList().get(position).getMediaContentType() != null && adapter.product.getMediaList().get(position).getMediaContentType().equals("EXTERNAL_VIDEO")) {
            Intent externalVideoIntent = new Intent(adapter.activity, ExternalVideoActivity.class);
            externalVideoIntent.putExtra("url", adapter.product.getMediaList().get(position).getUrl());
            adapter.activity.startActivity(externalVideoIntent);
        } else {
            MediaEvent event = new MediaEvent();
            event.media = adapter.product.getMediaList().get(position);
            // Always 0 here. PlayerShareClickListener instead fills in a position read from the
            // player.
            event.position = 0L;
            EventBus.getDefault().post(event);
        }
    }
}
