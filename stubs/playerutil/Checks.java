// Stands for the bundled player's assertions (ExoPlayer's util.Assertions) under the name the
// app's code uses.
package playerutil;

import com.google.android.exoplayer2.util.Assertions;

public final class Checks {

    /**
     * Throws IllegalStateException when expression is false.
     */
    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }
}
