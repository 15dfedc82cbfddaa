/*
 * Reads an int stored under a field number written in base 36; for example, 29 becomes the key
 * "t".
 */
package app.adapters;

import android.os.Bundle;

import com.google.android.exoplayer2.MediaMetadata;

public final class BundleIntReader {

    public static Integer getIntFromBundle(int i, Bundle bundle) {
        String key = Integer.toString(i, Character.MAX_RADIX);
        return bundle.getInt(key);
    }
}
