// Stands for the bundled player's track selector result (ExoPlayer's TrackSelectorResult) under
// the name part of the app's copy uses; it holds the real one, and d is its tracks.
package w4;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;

public final class n_2 {
    public final TrackSelectorResult result;
    public final Tracks d;

    public n_2(TrackSelectorResult result) {
        this.result = result;
        this.d = result.tracks;
    }
}
