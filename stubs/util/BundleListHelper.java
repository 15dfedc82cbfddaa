// Stands for the list helper of the bundled player's bundle utilities (ExoPlayer's
// util.BundleableUtil) under the name the app's copy uses.
package util;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.BundleableUtil;

import java.util.List;

public final class BundleListHelper {

    /**
     * Rebuilds each bundle with creator; a missing list gives defaultValue.
     */
    public static <T extends Bundleable> List<T> fromBundleList(Bundleable.Creator<T> creator, List<Bundle> bundles, List<T> defaultValue) {
        return bundles == null ? defaultValue : BundleableUtil.fromBundleList(creator, bundles);
    }
}
