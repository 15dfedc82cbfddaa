// Stands for the bundled player's utility class (ExoPlayer's Util) under the name the app's
// player code reads it by; the value is the real ExoPlayer 2.19.1 one.
package util;

public final class Response2 {
    // The device's API level, as ExoPlayer's Util reports it
    public static final int SDK_INT = com.google.android.exoplayer2.util.Util.SDK_INT;
}
