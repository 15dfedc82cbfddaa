// Stands for the bundled player's audio attributes (ExoPlayer's audio.AudioAttributes, whose
// constructor and bundle keys are private in the real jar) under the names the app's copy uses;
// it holds the real attributes.
package app.tasks;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class AudioAttributes implements Bundleable {
    public final com.google.android.exoplayer2.audio.AudioAttributes attributes;

    /**
     * The last argument is unused.
     */
    public AudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, Object unused) {
        this.attributes = new com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                .setContentType(contentType)
                .setFlags(flags)
                .setUsage(usage)
                .setAllowedCapturePolicy(allowedCapturePolicy)
                .build();
    }

    /**
     * The bundle key of field number field: the number in base 36, so 0 gives "0".
     */
    public static String keyForField(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }

    @Override
    public Bundle toBundle() {
        return attributes.toBundle();
    }
}
