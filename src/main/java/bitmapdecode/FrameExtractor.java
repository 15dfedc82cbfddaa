/*
 * Gets one frame of a video from its file descriptor with MediaMetadataRetriever, reporting the
 * retriever's runtime failures as IOException.
 */
package bitmapdecode;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Takes the first frame of a video as its image.
 */
public class FrameExtractor {

    public Bitmap frameAt(ParcelFileDescriptor source) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getFileDescriptor());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            throw new IOException("no frame in the video", e);
        } finally {
            // Runs on every path, including after the IOException is thrown, so the retriever is
            // always released.
            retriever.release();
        }
    }
}
