// Stands for the bundled player's internal playback thread (ExoPlayer's ExoPlayerImplInternal,
// package-private in the real jar) as far as the app's copy reaches into it: d_2 is the update it
// hands to the player (i_2), PlaybackInfo the playback state that update carries.
package com.google.android.exoplayer2;

public final class k_2 {

    /**
     * The playback state as the internal player last saw it: the timeline, the period playing,
     * and the positions in it.
     */
    public static final class PlaybackInfo {
        public final a0_2 timeline;
        public final j4.p_2.a_2 periodId;
        public final long contentPositionUs;
        public final long currentPositionUs;

        public PlaybackInfo(a0_2 timeline, j4.p_2.a_2 periodId, long contentPositionUs, long currentPositionUs) {
            this.timeline = timeline;
            this.periodId = periodId;
            this.contentPositionUs = contentPositionUs;
            this.currentPositionUs = currentPositionUs;
        }
    }

    /**
     * One update for the player: the new playback info b, how many of the player's operations it
     * acknowledges (c), a position discontinuity (d, with reason e) and a play-when-ready change
     * reason (f, with reason g).
     */
    public static final class d_2 {
        public PlaybackInfo b;
        public int c;
        public boolean d;
        public int e;
        public boolean f;
        public int g;

        public d_2(PlaybackInfo b) {
            this.b = b;
        }
    }
}
