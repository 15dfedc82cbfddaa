/*
 * Click listener that calls the player's l0 with 0.0 when its A is above zero and with 1.0
 * otherwise. It then loads a button image into imageView through the container's context, using
 * the default transition and caching strategy ALL.
 */
package analytics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.variant.DrawableRes;
import imaging.CacheStrategy;
import imaging.ImageLoader;
import imaging.ImageRequest;
import imaging.Transitions;

public final class MuteToggleListener implements View.OnClickListener {
    public final com.google.android.exoplayer2.w_2 player;
    public final ViewGroup container;
    public final ImageView imageView;

    @Override
    public final void onClick(View view) {
        com.google.android.exoplayer2.w_2 player = this.player;
        ViewGroup container = this.container;
        ImageView imageView = this.imageView;
        player.l0(player.A > 0.0f ? 0.0f : 1.0f);
        // A is read again after l0 has run, so the image follows the value after the call:
        // video_unmute_btn while it is above zero, video_mute_btn otherwise.
        ImageRequest request = ImageLoader.with(container.getContext()).load(player.A > 0.0f ? DrawableRes.video_unmute_btn : DrawableRes.video_mute_btn);
        request.transition(Transitions.DEFAULT);
        request.cacheStrategy = CacheStrategy.ALL;
        request.into(imageView);
    }

    public MuteToggleListener(com.google.android.exoplayer2.w_2 player, ViewGroup container, ImageView imageView) {
        this.player = player;
        this.container = container;
        this.imageView = imageView;
    }
}
