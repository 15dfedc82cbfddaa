// Stands for the bundled player's utility class (ExoPlayer's Util) under the name the app's code
// uses.
package playerutil;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

public final class PlayerUtil {

    /**
     * "applicationName/versionName (Linux;Android release) ExoPlayerLib/version".
     */
    public static String getUserAgent(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
