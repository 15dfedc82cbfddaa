/*
 * Holds a DRM scheme UUID, its data bytes and a persistence flag, plus a static flag computed once
 * at class initialization from the device manufacturer and model.
 */
package app.dispatch2;

import java.util.UUID;

import mediadrm.MediaCrypto;

import playerutil.DeviceInfo;

public final class FireTvDrmInfo implements MediaCrypto {
    // true on Amazon AFTM and AFTB devices
    public static final boolean IS_FIRE_TV_DEVICE = "Amazon".equals(DeviceInfo.MANUFACTURER) && ("AFTM".equals(DeviceInfo.MODEL) || "AFTB".equals(DeviceInfo.MODEL));
    public final UUID uuid;
    public final byte[] data;
    public final boolean persistent;

    public FireTvDrmInfo(UUID uuid, byte[] data, boolean persistent) {
        this.uuid = uuid;
        this.data = data;
        this.persistent = persistent;
    }
}
