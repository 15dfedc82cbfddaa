// Stands for the open listener field of the bundled player's audio event dispatcher. The app's
// copy reads AudioRendererEventListener.EventDispatcher.listener directly (the shrinker had made
// it public); the real ExoPlayer 2.19.1 field is private, so it is read here by reflection.
package playerutil;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

import java.lang.reflect.Field;

public final class EventListeners {

    /**
     * The listener the dispatcher was built with; null when it was built without one.
     */
    public static AudioRendererEventListener of(AudioRendererEventListener.EventDispatcher dispatcher) {
        try {
            Field field = AudioRendererEventListener.EventDispatcher.class.getDeclaredField("listener");
            field.setAccessible(true);
            return (AudioRendererEventListener) field.get(dispatcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
