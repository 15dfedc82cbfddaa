// Stands for the bundled player's subtitle interface (ExoPlayer's text.Subtitle) under the names
// the app's copy uses. It extends the real interface, so an implementation is a real ExoPlayer
// subtitle.
package subtitles;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface Subtitle extends com.google.android.exoplayer2.text.Subtitle {

    @Override
    List<Cue> getCues(long timeUs);

    /**
     * Index of the first event after timeUs, or -1 when there is none.
     */
    int getNextEventIndex(long timeUs);

    @Override
    long getEventTime(int index);

    int getEventCount();

    @Override
    default int getNextEventTimeIndex(long timeUs) {
        return getNextEventIndex(timeUs);
    }

    @Override
    default int getEventTimeCount() {
        return getEventCount();
    }
}
