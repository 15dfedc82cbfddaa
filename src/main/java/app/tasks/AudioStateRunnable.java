/*
 * Packs two unrelated boolean actions into one Runnable, chosen by kind, with target cast to
 * whatever type the chosen branch needs.
 */
package app.tasks;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

import java.util.Objects;

import analytics.CartWebViewClient;

import util.Response2;

public final class AudioStateRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final boolean flag;

    public AudioStateRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Kind 0 treats target as an audio event dispatcher and reports flag as the new
        // skip-silence state; every other kind treats target as a CartWebViewClient, so a
        // mismatched target throws ClassCastException.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                boolean enabled = this.flag;
                AudioRendererEventListener listener = playerutil.EventListeners.of(dispatcher);
                int sdkInt = Response2.SDK_INT;
                listener.onSkipSilenceEnabledChanged(enabled);
                return;
            default:
                CartWebViewClient cartWebViewClient = (CartWebViewClient) this.target;
                boolean show = this.flag;
                int initialState = CartWebViewClient.INITIAL_STATE;
                Objects.requireNonNull(cartWebViewClient);
                // Only a true flag has an effect: kind 1 with flag false returns without touching
                // the client.
                if (show) {
                    cartWebViewClient.showProgressThenHide();
                    return;
                }
                return;
        }
    }
}
