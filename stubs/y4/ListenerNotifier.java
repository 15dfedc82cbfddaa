// Stands for the bundled player's listener set (ExoPlayer's util.ListenerSet) under the name the
// app's share code uses: StateListener is its event, one call made on each listener. It is the
// real interface, like y4.n_2.a_2.
package y4;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ListenerNotifier {

    public interface StateListener extends ListenerSet.Event<Object> {
    }
}
