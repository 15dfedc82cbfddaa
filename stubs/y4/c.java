// Stands for the bundled player's bundle helper (ExoPlayer's util.BundleableUtil) under the name
// the app's copy calls it by.
package y4;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class c {

    /**
     * The object creator makes from bundle, or null when there is no bundle.
     */
    public static <T extends Bundleable> T c(Bundleable.Creator<T> creator, Bundle bundle) {
        return bundle == null ? null : creator.fromBundle(bundle);
    }
}
