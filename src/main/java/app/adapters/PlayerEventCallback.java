/*
 * Delivers one event chosen by the int field name. With 0, target is treated as a PlaybackState
 * and its playbackState code is passed to a player listener's w. With any other value, target is
 * treated as an event time and reported to an analytics listener as DRM keys removed.
 */
package app.adapters;

import player.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class PlayerEventCallback implements y4.n_2.a_2 {

    public final int name;
    public final Object target;

    public PlayerEventCallback(Object obj, int i) {
        this.name = i;
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.name) {
            case 0:
                Player.c listener = (Player.c) obj;
                final PlaybackState state = ((PlaybackState) this.target);
                listener.w(state.playbackState);
                break;
            default:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.onDrmKeysRemoved(((AnalyticsListener.EventTime) this.target));
                break;
        }
    }
}
