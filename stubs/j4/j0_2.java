// Stands for the bundled player's track group array (ExoPlayer's TrackGroupArray) under the name
// part of the app's copy uses; it holds the real one.
package j4;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class j0_2 {
    // No track groups
    public static final j0_2 j = new j0_2(TrackGroupArray.EMPTY);

    public final TrackGroupArray groups;

    public j0_2(TrackGroupArray groups) {
        this.groups = groups;
    }
}
