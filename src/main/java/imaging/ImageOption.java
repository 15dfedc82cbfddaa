/*
 * An immutable pair of flags: fitToView puts the view size into the cache key and the decode, and
 * centerCrop makes apply() turn on centre cropping.
 */
package imaging;

/**
 * Decoding options of a request: whether the image is decoded at a size that fits the view (or
 * target) rather than at its full size, and whether it is centre-cropped to fill the view.
 */
public final class ImageOption {
    public final boolean fitToView;
    public final boolean centerCrop;

    public ImageOption(boolean fitToView, boolean centerCrop) {
        this.fitToView = fitToView;
        this.centerCrop = centerCrop;
    }
}
