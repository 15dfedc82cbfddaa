/*
 * Holds two library callbacks; mode is stored per preset but never read. evaluate accepts exactly
 * two four-value id sequences, and the fourth value is not checked when version is 2. onCompleted
 * submits IntegrityTask to SdkConfig's executor once a feature check reports enabled.
 */
package app.startup;

import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import instrument.CrashGuard;
import integrity.IntegrityManager;
import integrity.IntegrityTask;
import metadata.TagDecoder;
import platform.FeatureCheck;
import schema.CatalogSchema;
import sdk.SdkConfig;

public final class MediaProbe implements FeatureCheck.Callback, TagDecoder.FramePredicate,
        CatalogSchema.Filter.Definition {
    public static final MediaProbe zeroInstance = new MediaProbe(0);
    public static final MediaProbe oneInstance = new MediaProbe(1);
    public static final MediaProbe twoInstance = new MediaProbe(2);
    public static final MediaProbe tenInstance = new MediaProbe(10);
    public final int mode;

    public MediaProbe(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        int mp3Flag = Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING;
        // Traced example: ids 67,79,77,0 pass at version 2 because the fourth check is skipped,
        // but fail at version 3 because 0 matches neither 77 nor 84.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2));
    }

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            IntegrityManager integrityManager = IntegrityManager.INSTANCE;
            if (!CrashGuard.isDisabled(IntegrityManager.class)) {
                try {
                    try {
                        SdkConfig sdkConfig = SdkConfig.INSTANCE;
                        SdkConfig.getExecutor().execute(IntegrityTask.INSTANCE);
                    } catch (Exception ignored) {
                        SdkConfig sdkConfig = SdkConfig.INSTANCE;
                        SdkConfig sdkConfig2 = SdkConfig.INSTANCE;
                    }
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, IntegrityManager.class);
                }
            }
        }
    }
}
