// Stands for the bundled player's track selection parameters (ExoPlayer's
// TrackSelectionParameters) under the name the showcase code uses; it holds the real ones.
package trackselection;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class TrackSelectionParams {
    public final TrackSelectionParameters parameters;

    public TrackSelectionParams(TrackSelectionParameters parameters) {
        this.parameters = parameters;
    }
}
