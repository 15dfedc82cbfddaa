/*
 * Gives ExoPlayer platform media DRM objects through one shared provider instance. When creation
 * fails, it logs the uuid and returns a dummy DRM object instead of throwing. The class also holds
 * a small helper that writes a named field, an image url and a closing character into a query
 * builder.
 */
package app.adapters;

import android.media.UnsupportedSchemeException;
import android.util.Log;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.UUID;

import storefront.ShopifyModels;

public final class FrameworkDrmFactory implements ExoMediaDrm.Provider {

    public static final FrameworkDrmFactory INSTANCE = new FrameworkDrmFactory();

    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // newInstance reports an unknown scheme and any other failure as UnsupportedDrmException.
        try {
            FrameworkMediaDrm mediaDrm = FrameworkMediaDrm.newInstance(uuid);
            return mediaDrm;
        } catch (UnsupportedDrmException e) {
            try {
                // Both wrapping exceptions are caught at once, so no exception leaves this method,
                // and every failure falls through to the log and the dummy below.
                throw new UnsupportedDrmException(1, e);
            } catch (UnsupportedDrmException wrapped) {
            }
        } catch (Exception e) {
            try {
                throw new UnsupportedDrmException(2, e);
            } catch (UnsupportedDrmException wrapped) {
            }
        }
        String uuidString = String.valueOf(uuid);
        // The fixed message text is 53 characters: 52 before the uuid plus the final period. A
        // 36-character uuid string therefore gives a capacity of 89.
        int capacity = uuidString.length() + 53;
        Log.e("FrameworkMediaDrm",
                new StringBuilder(capacity).append("Failed to instantiate a FrameworkMediaDrm for uuid: ").append(uuidString)
                .append(".").toString());
        // Callers receive a DummyExoMediaDrm here rather than null or an exception.
        return new DummyExoMediaDrm();
    }

    /**
     * Writes the named field, then the image url, then the given character; for example, id, url
     * and '}' end an image selection that the caller opened.
     */
    public static void appendField(ShopifyModels.ImageQuery idFieldWriter, String str, StringBuilder stringBuilder, char closing) {
        idFieldWriter.startField(str);
        idFieldWriter.url();
        stringBuilder.append(closing);
    }
}
