/*
 * Defers one audio underrun report: the constructor captures a dispatcher and three values, and
 * run, whenever a handler or executor calls it, looks up the dispatcher's listener through
 * playerutil.EventListeners.of and passes index, positionMs and offsetUs to onAudioUnderrun in
 * that order.
 */
package app.tasks;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

import util.Response2;

public final class AudioPositionRunnable implements Runnable {

    public final AudioRendererEventListener.EventDispatcher owner;

    public final int index;

    public final long positionMs;

    public final long offsetUs;

    public AudioPositionRunnable(AudioRendererEventListener.EventDispatcher owner, int index, long positionMs, long offsetUs) {
        this.owner = owner;
        this.index = index;
        this.positionMs = positionMs;
        this.offsetUs = offsetUs;
    }

    @Override
    public final void run() {
        AudioRendererEventListener.EventDispatcher owner = this.owner;
        int index = this.index;
        long positionMs = this.positionMs;
        long offsetUs = this.offsetUs;
        AudioRendererEventListener listener = playerutil.EventListeners.of(owner);
        int sdkInt = Response2.SDK_INT;
        listener.onAudioUnderrun(index, positionMs, offsetUs);
    }
}
