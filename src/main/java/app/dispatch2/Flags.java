package app.dispatch2;

public final class Flags {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // Reading EMPTY makes the JVM initialize its class whenever Flags is initialized.
        com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference reference = com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference.EMPTY;
    }
}
