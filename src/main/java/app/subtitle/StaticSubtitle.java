/*
 * Presents a fixed cue list as a subtitle with one event at time 0. Every timestamp returns the
 * same cues, and -1 reports that no next event exists.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

import subtitles.Subtitle;

public final class StaticSubtitle implements Subtitle {

    public final List<Cue> cues;

    public StaticSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public final List<Cue> getCues(long j) {
        return cues;
    }

    @Override
    public final int getNextEventIndex(long j) {
        return -1;
    }

    @Override
    public final long getEventTime(int i) {
        return 0;
    }

    @Override
    public final int getEventCount() {
        return 1;
    }
}
