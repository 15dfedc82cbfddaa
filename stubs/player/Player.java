// Stands for the bundled player's Player interface (ExoPlayer's Player) under the names the app's
// code uses: the listener c and the nested types f_2 (position), d_2 (events) and b_2 (commands).
// It extends the real ExoPlayer 2.19.1 interface; the listener turns each real callback into the
// short-named one the app overrides.
package player;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import mediasource.TrackGroups;
import trackselection.TrackSelectionParams;
import trackselection.TrackSelections;

public interface Player extends com.google.android.exoplayer2.Player {

    /**
     * A real player seen through this interface; a player that already is one is returned as is.
     */
    static Player of(com.google.android.exoplayer2.Player player) {
        return player instanceof Player ? (Player) player : new Adapter(player);
    }

    final class Adapter extends ForwardingPlayer implements Player {
        public Adapter(com.google.android.exoplayer2.Player player) {
            super(player);
        }
    }

    /**
     * The player listener. Every method does nothing unless overridden; the real callbacks are
     * passed on to the short-named ones.
     */
    interface c extends com.google.android.exoplayer2.Player.Listener {

        default void E(Player player, d_2 events) {
        }

        default void u(Timeline timeline, int reason) {
        }

        default void R(MediaItem mediaItem, int reason) {
        }

        default void n(Tracks tracks) {
        }

        default void A(MediaMetadata mediaMetadata) {
        }

        default void p(boolean isLoading) {
        }

        default void h(boolean isLoading) {
        }

        default void s(b_2 commands) {
        }

        default void W(w4.l_2 parameters) {
        }

        default void W(TrackSelectionParams parameters) {
        }

        // Track groups with their selections, a callback the real 2.19.1 player no longer makes
        default void k(j4.j0_2 trackGroups, w4.j_2 trackSelections) {
        }

        default void k(TrackGroups trackGroups, TrackSelections trackSelections) {
        }

        default void J(boolean playWhenReady, int playbackState) {
        }

        default void w(int playbackState) {
        }

        default void b0(boolean playWhenReady, int reason) {
        }

        default void g(int playbackSuppressionReason) {
        }

        default void k0(boolean isPlaying) {
        }

        default void D(boolean shuffleModeEnabled) {
        }

        default void r(PlaybackException error) {
        }

        default void g0(PlaybackException error) {
        }

        // i and q are not passed on: the real callbacks they stood for are not known
        default void i(int reason) {
        }

        default void f(f_2 oldPosition, f_2 newPosition, int reason) {
        }

        default void d0(PlaybackParameters playbackParameters) {
        }

        default void q() {
        }

        @Override
        default void onEvents(com.google.android.exoplayer2.Player player, Events events) {
            // Unless the player already implements this interface, each round wraps it in a new
            // Adapter, so E never gets the player object the real callback was given.
            E(Player.of(player), new d_2(events));
        }

        @Override
        default void onTimelineChanged(Timeline timeline, int reason) {
            u(timeline, reason);
        }

        @Override
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
            R(mediaItem, reason);
        }

        @Override
        default void onTracksChanged(Tracks tracks) {
            n(tracks);
        }

        @Override
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            A(mediaMetadata);
        }

        @Override
        default void onIsLoadingChanged(boolean isLoading) {
            p(isLoading);
        }

        @Override
        default void onLoadingChanged(boolean isLoading) {
            h(isLoading);
        }

        @Override
        default void onAvailableCommandsChanged(Commands availableCommands) {
            s(new b_2(availableCommands));
        }

        @Override
        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
            // One change reaches both W overloads, so a listener overriding both handles it twice;
            // the real listener has a single callback for it.
            W(new w4.l_2(parameters));
            W(new TrackSelectionParams(parameters));
        }

        @Override
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            J(playWhenReady, playbackState);
        }

        @Override
        default void onPlaybackStateChanged(int playbackState) {
            w(playbackState);
        }

        @Override
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            b0(playWhenReady, reason);
        }

        @Override
        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            g(playbackSuppressionReason);
        }

        @Override
        default void onIsPlayingChanged(boolean isPlaying) {
            k0(isPlaying);
        }

        @Override
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            D(shuffleModeEnabled);
        }

        @Override
        default void onPlayerError(PlaybackException error) {
            r(error);
        }

        @Override
        default void onPlayerErrorChanged(PlaybackException error) {
            g0(error);
        }

        @Override
        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
            // Only the three-argument discontinuity callback is passed on; the deprecated one
            // taking just a reason reaches no short-named method.
            f(new f_2(oldPosition), new f_2(newPosition), reason);
        }

        @Override
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            d0(playbackParameters);
        }
    }

    /**
     * A playback position (ExoPlayer's Player.PositionInfo).
     */
    final class f_2 implements Bundleable {
        public final PositionInfo info;

        public f_2(PositionInfo info) {
            this.info = info;
        }

        public f_2(Object windowUid, int mediaItemIndex, MediaItem mediaItem, Object periodUid, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndexInAdGroup) {
            this(new PositionInfo(windowUid, mediaItemIndex, mediaItem, periodUid, periodIndex, positionMs, contentPositionMs, adGroupIndex, adIndexInAdGroup));
        }

        /**
         * The bundle key of field number field: the number in base 36, so 0 gives "0".
         */
        public static String a(int field) {
            return Integer.toString(field, Character.MAX_RADIX);
        }

        @Override
        public Bundle toBundle() {
            return info.toBundle();
        }
    }

    /**
     * The events of one callback round (ExoPlayer's Player.Events).
     */
    final class d_2 {
        public final Events events;

        public d_2(Events events) {
            this.events = events;
        }
    }

    /**
     * A set of player commands (ExoPlayer's Player.Commands).
     */
    final class b_2 implements Bundleable {
        public static final b_2 h = new b_2(Commands.EMPTY);

        public final Commands commands;

        public b_2(Commands commands) {
            this.commands = commands;
        }

        /**
         * The commands set in flags; the second argument is unused.
         */
        public b_2(y4.j_2 flags, Object unused) {
            this(flags.toCommands());
        }

        @Override
        public Bundle toBundle() {
            return commands.toBundle();
        }
    }
}
