// Stands for the bundled player's builder (ExoPlayer's ExoPlayer.Builder) under the name the app's
// code uses. The app checks and sets built itself, then hands the builder to the player.
package player;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

public final class PlayerBuilder {
    public final Context context;
    public final ExoPlayer.Builder builder;
    // Set once a player has been made from this builder
    public boolean built;

    public PlayerBuilder(Context context) {
        this.context = context;
        this.builder = new ExoPlayer.Builder(context);
    }
}
