/*
 * Listener action pairing a PlaybackState with a state number. Each invocation reads the state's
 * playWhenReady at that moment and passes it with the number to the event through b0.
 */
package app.adapters;

import player.Player;

import playback.ListenerHub;

public final class PlayerStateAction implements ListenerHub.StateListener {
    public final PlaybackState target;

    public final int playbackState;

    public PlayerStateAction(PlaybackState target, int playbackState) {
        this.target = target;

        this.playbackState = playbackState;
    }

    @Override
    public final void invoke(Object event) {
        PlaybackState target = this.target;
        int state = this.playbackState;
        ((Player.c) event).b0(target.playWhenReady, state);
    }
}
