// Stands for the device fields of the bundled player's utility class (ExoPlayer's Util) under the
// name the app's copy uses; the values are the real ExoPlayer 2.19.1 ones.
package playerutil;

import com.google.android.exoplayer2.util.Util;

public final class DeviceInfo {
    public static final String MANUFACTURER = Util.MANUFACTURER;
    public static final String MODEL = Util.MODEL;
}
