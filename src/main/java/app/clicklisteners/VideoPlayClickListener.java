/*
 * Handles a tap on a product video. Media with content type "EXTERNAL_VIDEO" opens
 * ExternalVideoActivity with its URL as the "url" extra. Otherwise the player is prepared, a
 * VideoPlayEvent is posted on the default EventBus, Y(0) is called when H() is not greater than
 * S(), and v(true) is called.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import org.greenrobot.eventbus.EventBus;

import events.VideoPlayEvent;

/**
 * Plays the product video, or opens external videos in their own screen.
 */

public class VideoPlayClickListener implements View.OnClickListener {

    public final ProductDetailImagePagerAdapter adapter;
    public final Media media;
    public final com.google.android.exoplayer2.w_2 player;

    public VideoPlayClickListener(ProductDetailImagePagerAdapter carouselAdapter, Media media, com.google.android.exoplayer2.w_2 player) {
        this.adapter = carouselAdapter;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // This is the same external-video test as in ProductMediaClickListener; the null check
        // guards equals.
        if (media.getMediaContentType() != null && media.getMediaContentType().equals("EXTERNAL_VIDEO")) {
            Intent externalVideoIntent = new Intent(adapter.activity, ExternalVideoActivity.class);
            externalVideoIntent.putExtra("url", media.getUrl());
            adapter.activity.startActivity(externalVideoIntent);
        } else {
            // prepare() runs on every non-external tap, including repeated taps on the same video.
            player.prepare();
            // The event is posted on every non-external tap, before the player checks below.
            EventBus.getDefault().post(new VideoPlayEvent());
            if (player.H() <= player.S())
                player.Y(0);
            player.v(true);
        }
    }
}
