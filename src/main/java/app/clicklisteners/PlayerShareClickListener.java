/*
 * On click, builds a MediaEvent around the player view and attaches the media and a position read
 * from the player. It then posts the event on the default EventBus for any subscriber to media
 * events.
 */
package app.clicklisteners;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;

import org.greenrobot.eventbus.EventBus;

import events.MediaEvent;

/**
 * Posts the shown media together with the current playback position.
 */

public final class PlayerShareClickListener implements View.OnClickListener {

    public final PlayerView playerView;
    public final Media media;
    public final com.google.android.exoplayer2.w_2 player;

    public PlayerShareClickListener(PlayerView playerView, Media media, com.google.android.exoplayer2.w_2 player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        MediaEvent mediaEvent = new MediaEvent(playerView);
        mediaEvent.media = media;
        // z() is called before the position is read through S(); this order is kept.
        player.z();
        mediaEvent.position = player.S();
        EventBus.getDefault().post(mediaEvent);
    }
}
