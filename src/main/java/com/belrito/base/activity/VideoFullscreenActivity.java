/*
 * Plays one media item's video in a full-screen player view. onCreate reads a Media object and a
 * start position from the intent extras, builds one player from a fresh builder and attaches it to
 * the view, then wires the close, play, forward, rewind and mute buttons. Only when the media has
 * a URL does it give the player a progressive source, prepare it and pass it the position. The
 * same player object serves the whole activity: onPause calls it before the base class pauses, and
 * onDestroy releases it.
 */
package com.belrito.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ui.PlayerView;

import app.callbacks2.ActionClickListener2;
import app.callbacks2.ButtonClickListener;
import app.callbacks2.ClickActionHandler;
import app.callbacks2.VideoClickListener;
import datasource.MediaDataSourceFactory;
import mediasource.ProgressiveSource;
import player.PlayerBuilder;
import playerutil.Checks;
import playerutil.PlayerUtil;

/**
 * A product video full screen, from the position it had on the product page; closing hands the
 * position back.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {

    public com.google.android.exoplayer2.w_2 player;
    public PlayerView playerView;
    public Media media;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        media = (Media) getIntent().getSerializableExtra("media");
        // When the extra is missing, the position defaults to 0.
        long position = getIntent().getLongExtra("media_position", 0L);

        playerView = findViewById(R.id.fullscreenPlayerView);
        PlayerBuilder playerBuilder = new PlayerBuilder(this);
        // The builder was just created, so the check passes. Setting built afterwards makes any
        // second check on this same builder fail, so each builder yields at most one player.
        Checks.checkState(!playerBuilder.built);
        playerBuilder.built = true;
        player = new com.google.android.exoplayer2.w_2(playerBuilder);
        playerView.setPlayer(player);

        ImageView muteButton = findViewById(R.id.fullscreenMuteBtn);
        findViewById(R.id.fullscreenCloseBtn).setOnClickListener(new ButtonClickListener(this, 4));
        findViewById(R.id.fullscreenPlayBtn).setOnClickListener(new ActionClickListener2(this, 3));
        findViewById(R.id.fullscreenForwardBtn).setOnClickListener(new ClickActionHandler(this, 2));
        // Unlike the other buttons, rewind's listener receives the player itself instead of the
        // activity.
        findViewById(R.id.fullscreenRewindBtn).setOnClickListener(new ActionClickListener2(player, 5));
        muteButton.setOnClickListener(new VideoClickListener(this, muteButton, 0));

        // Without media or a URL, no source is set and the player stays unprepared, although all
        // the buttons are still wired.
        if (media != null && media.getUrl() != null) {
            // A data source factory is made for this screen, with a user agent built from this
            // context and the given label.
            MediaDataSourceFactory dataSourceFactory = new MediaDataSourceFactory(this, PlayerUtil.getUserAgent(this, "StorefrontExoPlayer"));
            player.i0(new ProgressiveSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(media.getUrl())));
            player.prepare();
            player.Y(position);
            player.v(true);
        }
    }

    /**
     * Both this and player() return the same field: the instance built in onCreate, or null before
     * onCreate has run.
     */
    public com.google.android.exoplayer2.w_2 getPlayer() {
        return player;
    }

    public com.google.android.exoplayer2.w_2 player() {
        return player;
    }

    @Override
    protected void onPause() {
        player.v(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The field still points to the released player afterwards, so nothing may call it once
        // onDestroy has run.
        player.release();
        super.onDestroy();
    }
}
