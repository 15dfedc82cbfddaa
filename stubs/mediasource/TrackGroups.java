// Stands for the bundled player's track group array (ExoPlayer's TrackGroupArray) under the name
// the showcase code uses; it holds the real one.
package mediasource;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class TrackGroups {
    public final TrackGroupArray groups;

    public TrackGroups(TrackGroupArray groups) {
        this.groups = groups;
    }
}
