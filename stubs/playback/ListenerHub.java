// Stands for the bundled player's listener set (ExoPlayer's util.ListenerSet) under the name part
// of the app's copy uses: StateListener is its event, one call made on each listener. It is the
// real interface.
package playback;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ListenerHub {

    public interface StateListener extends ListenerSet.Event<Object> {
    }
}
