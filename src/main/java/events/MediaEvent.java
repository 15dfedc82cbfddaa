/*
 * Event built with an optional player view. media and position are public mutable fields the
 * poster fills after construction, and position starts at 0 until it is set.
 */
package events;

import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Asks the product screen to play a media item full screen, from position (in milliseconds).
 * playerView is the on-screen player the request came from, when there is one.
 */
public class MediaEvent {
    public final PlayerView playerView;
    public Media media;
    public long position;

    public MediaEvent() {
        this(null);
    }

    public MediaEvent(PlayerView playerView) {
        this.playerView = playerView;
    }
}
