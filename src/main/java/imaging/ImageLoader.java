/*
 * Static holder of what every ImageRequest shares: a four-thread loader pool, a main-thread
 * handler for results, a bitmap pool for transformations and the memory cache. with() is the entry
 * point and only makes an ImageRequests for the context.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image loader: ImageLoader.with(context).load(url).into(imageView). Images are fetched
 * and decoded on background threads and set on the main thread; decoded images are kept in a
 * memory cache and downloaded files in the app's cache folder.
 */
public final class ImageLoader {
    static final ExecutorService executor = Executors.newFixedThreadPool(4);
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final a0.b_2 bitmapPool = new a0.b_2();
    // An eighth of the heap for decoded images.
    static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Counted in bytes to match the limit. A 256 MB heap gives a 32 MB cache, room
                    // for eleven 1000x750 ARGB_8888 bitmaps of 3,000,000 bytes each.
                    return value.getByteCount();
                }
            };

    private ImageLoader() {
    }

    public static ImageRequests with(Context context) {
        return new ImageRequests(context);
    }
}
