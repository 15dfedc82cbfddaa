/*
 * Listener action that casts each event to Player.c and passes it, through D, the boolean fixed at
 * construction.
 */
package app.adapters;

import player.Player;

import playback.ListenerHub;

public final class PlayerBooleanAction implements ListenerHub.StateListener {

    public final boolean playWhenReady;

    public PlayerBooleanAction(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final void invoke(Object event) {
        boolean playWhenReady = this.playWhenReady;
        ((Player.c) event).D(playWhenReady);
    }
}
