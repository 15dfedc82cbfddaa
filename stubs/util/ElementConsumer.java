// Stand-in for the bundled player's element consumer (ExoPlayer's util.Consumer, here
// util.ElementConsumer).
package util;

public interface ElementConsumer {
    void accept(Object element);
}
