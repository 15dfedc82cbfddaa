// Stands for the bundled player's array of track selections (ExoPlayer's TrackSelectionArray)
// under the name part of the app's copy uses; it holds the real one.
package w4;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class j_2 {
    public final TrackSelectionArray selections;

    public j_2(TrackSelectionArray selections) {
        this.selections = selections;
    }
}
