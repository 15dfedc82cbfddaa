package app.dispatch2;

public final class Flags {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // Reading c_3 makes the JVM initialize its class whenever Flags is initialized.
        com.google.android.exoplayer2.drm.c.b_2 reference = com.google.android.exoplayer2.drm.c.b_2.c_3;
    }
}
