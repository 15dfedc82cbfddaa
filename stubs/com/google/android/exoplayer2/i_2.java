// Stands for the bundled player's core (ExoPlayer's ExoPlayerImpl, package-private in the real
// jar) under the names the app's code uses: listeners are added with a0 and C holds the current
// media metadata. It sits on the real ExoPlayer 2.19.1.
package com.google.android.exoplayer2;

public final class i_2 {
    public final ExoPlayer player;
    // The metadata of the current media item, kept up to date
    public MediaMetadata C;

    public i_2(ExoPlayer player) {
        this.player = player;
        this.C = player.getMediaMetadata();
        player.addListener(new Player.Listener() {
            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                C = mediaMetadata;
            }
        });
    }

    /**
     * Whether a player in this state is playing: ready, asked to play and not held back.
     */
    public static boolean h0(app.adapters.PlaybackState state) {
        return state.playbackState == Player.STATE_READY && state.playWhenReady && state.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    public void a0(Player.Listener listener) {
        player.addListener(listener);
    }
}
