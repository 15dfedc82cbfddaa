// Stands for the bundled player's progressive media source (ExoPlayer's ProgressiveMediaSource)
// under the name the app's code uses; the sources it makes are the real ones.
package mediasource;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveSource {

    /**
     * Makes sources for single media files (MP4, MP3, ...) read through a data source factory.
     */
    public static final class Factory {
        public final ProgressiveMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return factory.createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
