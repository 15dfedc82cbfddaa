// Stands for the bundled player's assertions (ExoPlayer's util.Assertions) under the names the
// app's copy calls them by.
package y4;

import com.google.android.exoplayer2.util.Assertions;

public final class a_2 {

    /**
     * Throws IllegalArgumentException when expression is false.
     */
    public static void a(boolean expression) {
        Assertions.checkArgument(expression);
    }

    /**
     * Throws IllegalStateException when expression is false.
     */
    public static void d(boolean expression) {
        Assertions.checkState(expression);
    }
}
