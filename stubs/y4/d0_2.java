// Stands for the bundled player's utility class (ExoPlayer's Util) under the name part of the
// app's copy reads it by: a is the device's API level.
package y4;

public final class d0_2 {
    public static final int a = com.google.android.exoplayer2.util.Util.SDK_INT;
}
