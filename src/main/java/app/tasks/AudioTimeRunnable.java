/*
 * Defers a position-advancing report: run fetches the captured dispatcher's listener through
 * playerutil.EventListeners.of and passes it the stored timeUs.
 */
package app.tasks;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

import util.Response2;

public final class AudioTimeRunnable implements Runnable {

    public final AudioRendererEventListener.EventDispatcher owner;

    public final long timeUs;

    /**
     * Both values are fixed at construction, so the listener sees the time as it was when this
     * task was created, not when it runs.
     */
    public AudioTimeRunnable(AudioRendererEventListener.EventDispatcher owner, long timeUs) {
        this.owner = owner;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        AudioRendererEventListener.EventDispatcher owner = this.owner;
        long timeUs = this.timeUs;
        AudioRendererEventListener listener = playerutil.EventListeners.of(owner);
        int sdkInt = Response2.SDK_INT;
        listener.onAudioPositionAdvancing(timeUs);
    }
}
