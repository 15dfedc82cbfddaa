// Stands for the bundled player's listener set (ExoPlayer's util.ListenerSet) under the name the
// app's share code uses: StateListener is its event, one call made on each listener. The app's
// code takes the listener as nullable, so it is declared here without the library's not-null mark.
package y4;

public final class ListenerNotifier {

    public interface StateListener {
        void invoke(Object listener);
    }
}
