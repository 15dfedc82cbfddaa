package bitmappool;

/**
 * The bitmap pool of a bitmap request: the decoders take a bitmap of the right size from it to
 * decode into, and give back the ones they no longer need. The pooling is the image library's.
 */
public class BitmapCache extends a0.b_2 {
}
