// Stand-in for a part of the bundled player (ExoPlayer's DRM session manager, here
// tracks.MediaHolder): an Entry holds a pre-acquired DRM session reference until it is released.
package tracks;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class MediaHolder {
    private MediaHolder() {
    }

    public static final class Entry {
        public final DrmSessionManager.DrmSessionReference target;

        public Entry(DrmSessionManager.DrmSessionReference target) {
            this.target = target;
        }
    }
}
