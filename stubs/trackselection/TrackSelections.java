// Stands for the bundled player's array of track selections (ExoPlayer's TrackSelectionArray)
// under the name the showcase code uses; it holds the real one.
package trackselection;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class TrackSelections {
    public final TrackSelectionArray selections;

    public TrackSelections(TrackSelectionArray selections) {
        this.selections = selections;
    }
}
