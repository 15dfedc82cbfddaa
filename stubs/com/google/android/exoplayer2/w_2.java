// Stands for the bundled player class (ExoPlayer's SimpleExoPlayer under its shrunk name) with
// the short-named members the app calls. It is built on the real ExoPlayer 2.19.1 and forwards
// every other Player call to it.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import player.PlayerBuilder;

public class w_2 extends ForwardingPlayer implements player.Player {
    public final ExoPlayer exoPlayer;
    // The player core, where listeners are added
    public final i_2 d;
    // The audio volume, 0 (muted) to 1, as last set
    public float A;

    public w_2(PlayerBuilder builder) {
        this(builder.builder.build());
    }

    public w_2(ExoPlayer exoPlayer) {
        super(exoPlayer);
        this.exoPlayer = exoPlayer;
        this.d = new i_2(exoPlayer);
        this.A = exoPlayer.getVolume();
    }

    /**
     * Plays once ready when true, pauses when false.
     */
    public void v(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    public boolean j() {
        return isPlaying();
    }

    /**
     * The duration in milliseconds, or C.TIME_UNSET while it is not known.
     */
    public long H() {
        return getDuration();
    }

    /**
     * The playback position in milliseconds.
     */
    public long S() {
        return getCurrentPosition();
    }

    public void Y(long positionMs) {
        seekTo(positionMs);
    }

    public void l0(float volume) {
        setVolume(volume);
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        this.A = exoPlayer.getVolume();
    }

    /**
     * Replaces the playlist with source; prepare() then loads it.
     */
    public void i0(MediaSource source) {
        exoPlayer.setMediaSource(source);
    }

    public void z() {
        pause();
    }
}
