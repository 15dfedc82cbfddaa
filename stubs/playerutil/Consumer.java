// Stands for the bundled player's consumer interface (ExoPlayer's util.Consumer) under the name
// the app's copy uses; it is the real interface.
package playerutil;

public interface Consumer extends com.google.android.exoplayer2.util.Consumer<Object> {
}
