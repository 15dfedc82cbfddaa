/*
 * Loads one image as a Bitmap for a target. It runs its own two-thread pool and decoders, but uses
 * the same disk cache folder as ImageRequest. into() clamps the target size, runs load() on a
 * loader thread and posts either the bitmap or an exception back to the main thread. load()
 * chooses the source from the model: a web address is streamed into the decoders, or first saved
 * by download() under a SHA-1 file name; any other model becomes a content or file Uri.
 */
package imageloading;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bitmapdecode.CombinedDecoder;
import bitmapdecode.FileDescriptorDecoder;
import bitmapdecode.FrameExtractor;
import bitmapdecode.StreamDecoder;
import bitmappool.BitmapCache;
import cachedecode.FileDecoder;
import imageformat.BitmapFormat;
import imaging.CacheStrategy;
import imaging.ImageRequest;
import loadprovider.DecoderSet;

/**
 * An image request that delivers a bitmap to a target, decoded by its own decoders: the caller may
 * swap them (for another format) before into(). With a disk cache strategy other than NONE a web
 * image is kept in the image loader's cache folder and decoded from there.
 */
public class BitmapRequest {
    /**
     * Two loader threads, shared by every BitmapRequest and separate from ImageLoader's pool.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final Object model;
    public final com.bumptech.glide.load.resource.bitmap.a_2 downsampler = new com.bumptech.glide.load.resource.bitmap.a_2();
    public final BitmapCache bitmapPool = new BitmapCache();
    /**
     * Read only by load() on the loader thread, so any replacement belongs before into().
     */
    public DecoderSet decoders;
    public CacheStrategy diskCacheStrategy;

    // The model and cache strategy of the request it is made from; the decoders decode to RGB_565.
    public BitmapRequest(ImageRequest request) {
        this.context = request.context;
        // A model that was never set becomes null here, and load() then fails with "no model set".
        this.model = request.modelSet ? request.model : null;
        this.diskCacheStrategy = request.cacheStrategy;
        // Both decoders share this format, so the whole request decodes to RGB_565 unless the
        // decoder set is replaced.
        BitmapFormat format = BitmapFormat.PREFER_RGB_565;
        StreamDecoder streamDecoder = new StreamDecoder(downsampler, bitmapPool, format);
        this.decoders = new DecoderSet(new FileDecoder<>(streamDecoder),
                new CombinedDecoder(streamDecoder, new FileDescriptorDecoder(new FrameExtractor(), bitmapPool, format)));
    }

    /**
     * Loads and decodes the image at the target's size on a loader thread, then hands it (or the
     * failure) to the target on the main thread.
     */
    public void into(final s0.f_2<Bitmap> target) {
        // Negative target sizes become 0 before they reach the decoders.
        final int width = Math.max(target.width, 0);
        final int height = Math.max(target.height, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = load(width, height);
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                // A null bitmap with no exception means the decoders returned nothing, so the
                // target still gets an IOException naming the model.
                final Exception failure = error != null ? error : new IOException("not an image: " + model);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            target.a(result, null);
                        } else {
                            Log.w("BitmapRequest", "could not load " + model, failure);
                            target.b(failure, null);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(int width, int height) throws IOException {
        if (model == null) {
            throw new IOException("no model set");
        }
        String address = String.valueOf(model);
        if (address.startsWith("http://") || address.startsWith("https://")) {
            // With NONE nothing touches the disk: the response stream goes straight to the source
            // decoder, and the connection is closed afterwards.
            if (diskCacheStrategy == CacheStrategy.NONE) {
                HttpURLConnection connection = open(address);
                try (InputStream in = connection.getInputStream()) {
                    return decoders.sourceDecoder.decode(in, null, width, height);
                } finally {
                    connection.disconnect();
                }
            }
            // The same file the image loader keeps, so an image already shown is not fetched again.
            File cached = new File(new File(context.getCacheDir(), "image_cache"), hash(address));
            // An existing file is decoded as it is, with no network request.
            if (!cached.exists()) {
                download(address, cached);
            }
            return decoders.cacheDecoder.decode(cached, width, height);
        }
        Uri uri = model instanceof Uri ? (Uri) model
                : model instanceof File ? Uri.fromFile((File) model)
                : address.contains("://") ? Uri.parse(address) : Uri.fromFile(new File(address));
        ContentResolver resolver = context.getContentResolver();
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            // The stream is tried first; only a null result falls through to the file descriptor
            // below.
            bitmap = decoders.sourceDecoder.decode(in, null, width, height);
        }
        if (bitmap != null) {
            return bitmap;
        }
        // Not an image: a video gives its first frame through its file descriptor.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r")) {
            return decoders.sourceDecoder.decode(null, fd, width, height);
        }
    }

    /**
     * Follows redirects by hand, resolving each hop against the current URL so a relative Location
     * works. With the default limit of 20, the test fails once the counter reaches 20; that 3xx
     * then falls to the non-200 branch and throws. The caller owns the returned connection and
     * must disconnect it.
     */
    private static HttpURLConnection open(String address) throws IOException {
        URL url = new URL(address);
        int maxRedirects = Integer.getInteger("http.maxRedirects", 20);
        for (int redirects = 0; ; redirects++) {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // getResponseCode() sends the request, so the timeouts have to be set before it.
        int code = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        // Any 3xx with a Location header is followed; a 3xx without one falls to the error below.
        if (code / 100 == 3 && location != null && redirects < maxRedirects) {
            connection.disconnect();
            url = new URL(url, location);
            continue;
        }
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + address);
        }
        return connection;
        }
    }

    // Written to a temporary file first, so a broken download never stays in the cache.
    private static void download(String address, File cached) throws IOException {
        File dir = cached.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // The .part file sits in the same folder, so the rename below stays within one directory.
        File partial = new File(dir, cached.getName() + ".part");
        HttpURLConnection connection = open(address);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        // Until this rename succeeds, load() sees no cached file and fetches the image again next
        // time.
        if (!partial.renameTo(cached)) {
            throw new IOException("cannot keep " + cached);
        }
    }

    /**
     * Uses the same SHA-1 hex naming as ImageRequest.hash, so both request kinds share one file
     * per address. The name is 40 characters, or String.hashCode in hex if SHA-1 or UTF-8 is
     * unavailable.
     */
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
