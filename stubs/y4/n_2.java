// Stands for the bundled player's listener set (ExoPlayer's util.ListenerSet) under the name the
// app's copy uses: a_2 is its event, one call made on each listener. It is the real interface.
package y4;

import com.google.android.exoplayer2.util.ListenerSet;

public final class n_2 {

    public interface a_2 extends ListenerSet.Event<Object> {
    }
}
