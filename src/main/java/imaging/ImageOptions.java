/*
 * Holds preset ImageOption values for ImageRequest.apply(); it cannot be instantiated.
 */
package imaging;

/**
 * The options the screens use.
 */
public final class ImageOptions {
    // Decoded at about the view's size, shown with the view's own scale type.
    public static final ImageOption DEFAULT = new ImageOption(true, false);

    private ImageOptions() {
    }
}
