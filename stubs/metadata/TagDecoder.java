// Stands for the bundled player's ID3 decoder (ExoPlayer's metadata.id3.Id3Decoder) under the
// name the app's copy uses; FramePredicate is the real frame filter.
package metadata;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public final class TagDecoder {

    /**
     * Chooses which ID3 frames to decode, by ID3 major version and the four id characters.
     */
    public interface FramePredicate extends Id3Decoder.FramePredicate {
    }
}
