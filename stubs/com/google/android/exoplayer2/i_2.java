// Stands for the bundled player's core (ExoPlayer's ExoPlayerImpl, package-private in the real
// jar) under the names the app's code uses: listeners are added with a0 and C holds the current
// media metadata. It sits on the real ExoPlayer 2.19.1, which plays and tells the listeners; E and
// the pending fields are the playback info this player keeps from the internal player's (k_2)
// updates, which the app's copy applies.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

public final class i_2 {
    public final ExoPlayer player;
    // The metadata of the current media item, kept up to date
    public MediaMetadata C;
    // Operations sent to the internal player and not yet acknowledged by an update
    public int w;
    // The pending position discontinuity's reason, and whether one is pending
    public int x;
    public boolean y;
    // The pending play-when-ready change reason
    public int z;
    // The playback info last applied
    public k_2.PlaybackInfo E = new k_2.PlaybackInfo(new l3.z0_2(new a0_2[0]), app.adapters.PlaybackState.EMPTY_ID, 0L, 0L);
    // The window index and position (ms) shown while the timeline is empty
    public int F;
    public long G;
    // One snapshot per media source in the playlist, in order
    public final List<MediaSourceHolderSnapshot> l = new ArrayList<>();

    /**
     * A media source of the playlist as the player last saw it: b is its timeline.
     */
    public static final class MediaSourceHolderSnapshot {
        public a0_2 b;

        public MediaSourceHolderSnapshot(a0_2 b) {
            this.b = b;
        }
    }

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

    /**
     * A position in a period of timeline, in microseconds, as a position in the period's window.
     */
    public long j0(a0_2 timeline, j4.p_2.a_2 periodId, long positionUs) {
        Timeline.Period period = timeline.getPeriodByUid(periodId.a, new Timeline.Period());
        return positionUs + period.getPositionInWindowUs();
    }

    /**
     * Applies playbackInfo as the current one. The reasons and the discontinuity position are
     * what listeners are told; the real player under this one tells them itself.
     */
    public void o0(k_2.PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex) {
        // All arguments but playbackInfo are ignored here, and w, x, y and z are left as they
        // were.
        this.E = playbackInfo;
    }
}
