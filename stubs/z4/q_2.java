// Stands for the bundled player's video event listener (ExoPlayer's VideoRendererEventListener)
// under the names the app's copy uses: T and U are the input format callbacks, and a_2 is the
// event dispatcher with its handler (a) and listener (b) open.
package z4;

import android.os.Handler;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public interface q_2 extends VideoRendererEventListener {

    @SuppressWarnings("deprecation")
    default void T(Format format) {
        onVideoInputFormatChanged(format);
    }

    default void U(Format format, DecoderReuseEvaluation evaluation) {
        onVideoInputFormatChanged(format, evaluation);
    }

    final class a_2 {
        public final Handler a;
        public final q_2 b;

        public a_2(Handler handler, q_2 listener) {
            // The handler is stored as given, unlike ExoPlayer's EventDispatcher, which requires a
            // handler when the listener is not null and keeps none when it is null.
            this.a = handler;
            this.b = listener;
        }
    }
}
