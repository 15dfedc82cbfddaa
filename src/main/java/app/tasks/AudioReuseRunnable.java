/*
 * Defers an audio input format change: run looks up the listener for the captured dispatcher and
 * reports the format through both onAudioInputFormatChanged overloads.
 */
package app.tasks;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import util.Response2;

public final class AudioReuseRunnable implements Runnable {

    public final AudioRendererEventListener.EventDispatcher owner;

    public final Format format;

    public final DecoderReuseEvaluation reuseEvaluation;

    public AudioReuseRunnable(AudioRendererEventListener.EventDispatcher owner, Format format, DecoderReuseEvaluation reuseEvaluation) {
        this.owner = owner;
        this.format = format;
        this.reuseEvaluation = reuseEvaluation;
    }

    @Override
    public final void run() {
        AudioRendererEventListener.EventDispatcher owner = this.owner;
        Format format = this.format;
        DecoderReuseEvaluation reuseEvaluation = this.reuseEvaluation;
        AudioRendererEventListener listener = playerutil.EventListeners.of(owner);
        int sdkInt = Response2.SDK_INT;
        // The single-argument overload is called first, then the one that also carries the decoder
        // reuse evaluation, so a listener receives both callbacks on each run.
        listener.onAudioInputFormatChanged(format);
        listener.onAudioInputFormatChanged(format, reuseEvaluation);
    }
}
