// Stands for the bundled player's track selection parameters (ExoPlayer's
// TrackSelectionParameters) under the name part of the app's copy uses; it holds the real ones.
package w4;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class l_2 {
    public final TrackSelectionParameters parameters;

    public l_2(TrackSelectionParameters parameters) {
        this.parameters = parameters;
    }
}
