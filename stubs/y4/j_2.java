// Stands for the bundled player's flag set (ExoPlayer's util.FlagSet, whose constructor is private
// in the real jar) under the name the app's copy uses.
package y4;

import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.Player;

public final class j_2 {
    public final SparseBooleanArray flags;

    /**
     * The flags are the keys set to true; the second argument is unused.
     */
    public j_2(SparseBooleanArray flags, Object unused) {
        this.flags = flags;
    }

    /**
     * The flags as player commands.
     */
    public Player.Commands toCommands() {
        Player.Commands.Builder builder = new Player.Commands.Builder();
        for (int i = 0; i < flags.size(); i++) {
            if (flags.valueAt(i)) {
                builder.add(flags.keyAt(i));
            }
        }
        return builder.build();
    }
}
