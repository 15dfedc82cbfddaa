/*
 * Builds and runs one image load, and the fluent setters only record options. into(ImageView)
 * shows the placeholder and tries the memory cache on the main thread; otherwise it runs
 * loadBitmap() on ImageLoader's pool and posts the result back. loadBitmap() checks the memory
 * cache, then calls fetch() (disk cache, web or content resolver), decode() and the
 * transformation, and stores the result in memory. The static pending map ties each view to its
 * latest request, so a slow older load cannot overwrite a newer one; into(target) and preload()
 * share loadBitmap() but skip that map.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One image to load: what (model), how it is cached and decoded, what shows meanwhile
 * (placeholder) and on failure (error), and where it goes (a view or a target).
 */
public class ImageRequest {
    // The request each view waits for; a view that is bound again drops the older result.
    private static final Map<ImageView, ImageRequest> pending = new WeakHashMap<>();

    /**
     * The application context is kept when there is one, so a request waiting on a loader thread
     * holds no activity.
     */
    public final Context context;
    public Object model;
    /**
     * Only load() sets this; into() treats an unset model and a null model alike and shows the
     * error image.
     */
    public boolean modelSet;
    public int placeholderId;
    public Drawable placeholderDrawable;
    public int errorId;
    /**
     * New requests keep both files and decoded images unless NONE is chosen.
     */
    public CacheStrategy cacheStrategy = CacheStrategy.SOURCE;
    public ImageOption option;
    public h0.d_2 transformation;
    /**
     * When null, as after dontAnimate(), the bitmap is set directly.
     */
    public r0.c<Bitmap> transition = Transitions.DEFAULT;
    /**
     * Once true it stays true: apply() with a non-cropping option does not clear it.
     */
    public boolean centerCrop;

    public ImageRequest(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ImageRequest apply(ImageOption option) {
        this.option = option;
        if (option.centerCrop) {
            this.centerCrop = true;
        }
        return this;
    }

    public ImageRequest transform(h0.d_2 transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageRequest transition(r0.c<Bitmap> transition) {
        this.transition = transition;
        return this;
    }

    public ImageRequest dontAnimate() {
        this.transition = null;
        return this;
    }

    public ImageRequest centerCrop() {
        this.centerCrop = true;
        return this;
    }

    // The same request, delivering a bitmap to a target.
    public ImageRequest asBitmap() {
        return this;
    }

    /**
     * Shows the placeholder, then the image once it is loaded (or the error image).
     */
    public void into(final ImageView view) {
        // Registered before any early return, so even a memory-cache hit or a drawable set
        // directly causes an older load's result for this view to be dropped.
        synchronized (pending) {
            pending.put(view, this);
        }
        // The scale type is only ever set here and never restored, so a reused view keeps
        // CENTER_CROP.
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderDrawable != null) {
            view.setImageDrawable(placeholderDrawable);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        // Without an errorId this leaves the view blank or showing the placeholder.
        if (!modelSet || model == null) {
            showError(view);
            return;
        }
        // A drawable of the app is set directly unless it has to be transformed.
        if (model instanceof Integer && transformation == null) {
            view.setImageResource((Integer) model);
            return;
        }
        // A view that is not laid out yet reports 0, so the screen size stands in. That size also
        // goes into the key: a 1080x1920 screen with fitToView gives "img.png|1080x1920|".
        int width = view.getWidth() > 0 ? view.getWidth() : screenSize().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : screenSize().heightPixels;
        final String key = cacheKey(width, height);
        // A memory hit is shown at once on the main thread, without the transition.
        Bitmap cached = cacheStrategy != CacheStrategy.NONE ? ImageLoader.memoryCache.get(key) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        final int targetWidth = width;
        final int targetHeight = height;
        ImageLoader.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(key, targetWidth, targetHeight);
                ImageLoader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result is applied only if no newer into() has claimed the view since.
                        synchronized (pending) {
                            if (pending.get(view) != ImageRequest.this) {
                                return;
                            }
                            pending.remove(view);
                        }
                        if (bitmap == null) {
                            showError(view);
                        } else if (transition == null || !transition.a(bitmap, view)) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the image as a bitmap at the target's size and hands it over on the main thread.
     */
    public void into(final s0.f_2<Bitmap> target) {
        // An unknown or zero target size becomes Integer.MIN_VALUE, which fails loadBitmap()'s
        // size check, so the image decodes at full size. With fitToView the value still enters the
        // key, as in "img.png|-2147483648x-2147483648|".
        final int width = target.width > 0 ? target.width : Integer.MIN_VALUE;
        final int height = target.height > 0 ? target.height : Integer.MIN_VALUE;
        ImageLoader.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = modelSet && model != null ? loadBitmap(cacheKey(width, height), width, height) : null;
                ImageLoader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            target.a(bitmap, null);
                        } else {
                            // Only the failure branch reads errorId, which becomes a drawable for
                            // the target.
                            Drawable error = errorId != 0 ? ContextCompat.getDrawable(context, errorId) : null;
                            target.b(new IOException("image not loaded: " + model), error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the image ahead of use, so a later request finds it in the caches.
     */
    public void preload(final int width, final int height) {
        // The key matches a later into() only if this width and height equal that view's size, or
        // if fitToView is off so both keys use "full".
        if (!modelSet || model == null) {
            return;
        }
        ImageLoader.executor.execute(new Runnable() {
            @Override
            public void run() {
                loadBitmap(cacheKey(width, height), width, height);
            }
        });
    }

    /**
     * Without an errorId the view keeps whatever it already shows.
     */
    private void showError(ImageView view) {
        if (errorId != 0) {
            view.setImageResource(errorId);
        }
    }

    private DisplayMetrics screenSize() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The size enters the key only with fitToView: model img.png at 300x200 gives
     * "img.png|300x200|", otherwise "img.png|full|", so one full-size decode serves every view.
     * The transformation id keeps transformed and plain results apart.
     */
    private String cacheKey(int width, int height) {
        String size = option != null && option.fitToView ? width + "x" + height : "full";
        String transform = transformation != null ? transformation.getId() : "";
        return model + "|" + size + "|" + transform;
    }

    // Runs on a loader thread: fetch, decode, transform and keep. Null when any step fails.
    private Bitmap loadBitmap(String key, int width, int height) {
        if (cacheStrategy != CacheStrategy.NONE) {
            Bitmap cached = ImageLoader.memoryCache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        try {
            Bitmap bitmap;
            // Sizes of 0 or less never fit, so the decode is at full size.
            boolean fit = option != null && option.fitToView && width > 0 && height > 0;
            if (model instanceof Integer) {
                // Drawable resources are drawn at their intrinsic size; fit does not apply to
                // them.
                bitmap = drawResource((Integer) model);
            } else {
                byte[] data = fetch();
                bitmap = decode(data, fit ? width : 0, fit ? height : 0);
            }
            if (bitmap == null) {
                return null;
            }
            if (transformation != null) {
                // The transformation gets the target size even when decoding was at full size.
                Bitmap transformed = transformation.b(ImageLoader.bitmapPool, bitmap, width, height);
                // The original goes to the pool only when a different bitmap came back, so a
                // transformation that returns its input keeps that bitmap in use.
                if (transformed != bitmap) {
                    ImageLoader.bitmapPool.a(bitmap);
                }
                bitmap = transformed;
            }
            // The stored bitmap is the transformed one, under a key that includes the
            // transformation id.
            if (bitmap != null && cacheStrategy != CacheStrategy.NONE) {
                ImageLoader.memoryCache.put(key, bitmap);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            android.util.Log.w("ImageLoader", "could not load " + model, e);
            return null;
        }
    }

    private Bitmap drawResource(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1, so the smallest bitmap made is 1x1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    // Decodes at the smallest power-of-two reduction that still covers the wanted size.
    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only outWidth and outHeight are filled, and no bitmap is
            // allocated.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Take a 4000x3000 image wanted at 1000x700. Halving to 2000x1500 and then to 1000x750
            // still covers it, but 500x375 would not, so inSampleSize is 4 and the result is
            // 1000x750. If the bytes are no image, the size check fails at once, the sample stays
            // 1 and the final decode returns null.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    // The bytes of the image: from the disk cache, the web, or a local file or content address.
    private byte[] fetch() throws IOException {
        String address = String.valueOf(model);
        if (address.startsWith("http://") || address.startsWith("https://")) {
            File cached = new File(new File(context.getCacheDir(), "image_cache"), hash(address));
            // With NONE the cached file is neither read nor written, though a file from another
            // request may already exist.
            if (cacheStrategy != CacheStrategy.NONE && cached.exists()) {
                try (InputStream in = new FileInputStream(cached)) {
                    return readAll(in);
                }
            }
            byte[] data = download(address);
            if (cacheStrategy != CacheStrategy.NONE) {
                File dir = cached.getParentFile();
                // If the folder cannot be made, the image is still returned but not kept on disk.
                if (dir.exists() || dir.mkdirs()) {
                    // createTempFile gives a unique name, so two loads of one address never write
                    // into the same temporary file.
                    File temp = File.createTempFile(cached.getName() + ".part", null, dir);
                    boolean moved = false;
                    try {
                        try (FileOutputStream out = new FileOutputStream(temp)) {
                            out.write(data);
                        }
                        moved = temp.renameTo(cached);
                    } finally {
                        // A failed write or rename deletes the temporary file, so no partial file
                        // stays in the folder.
                        if (!moved) {
                            temp.delete();
                        }
                    }
                }
            }
            return data;
        }
        Uri uri = model instanceof Uri ? (Uri) model
                : model instanceof File ? Uri.fromFile((File) model)
                : address.contains("://") ? Uri.parse(address) : Uri.fromFile(new File(address));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null; it becomes an IOException here so loadBitmap
            // reports a failure.
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            return readAll(in);
        }
    }

    private static byte[] download(String address) throws IOException {
        URL url = new URL(address);
        // Redirects between http and https are followed by hand, at most five.
        for (int i = 0; i < 5; i++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // The finally block disconnects every connection, including when continue moves on to
            // the next redirect.
            try {
                int code = connection.getResponseCode();
                // The Location is resolved against the current URL, so relative redirects work.
                if (code >= 300 && code < 400 && connection.getHeaderField("Location") != null) {
                    url = new URL(url, connection.getHeaderField("Location"));
                    continue;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + address);
                }
                try (InputStream in = connection.getInputStream()) {
                    return readAll(in);
                }
            } finally {
                connection.disconnect();
            }
        }
        // Reached when the fifth answer is still a redirect.
        throw new IOException("too many redirects for " + address);
    }

    /**
     * Buffers the whole body in memory, because decode() needs a byte array it can read twice.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
