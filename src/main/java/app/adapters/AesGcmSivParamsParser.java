/*
 * One class serves four interfaces, with a kind field set per instance (1, 2, 3 or 12 for the
 * shared constants). It ranks MediaCodecInfo entries, rebuilds Player.f_2 position values from a
 * Bundle, parses a serialized AES-GCM-SIV key, and receives a result callback. Only onResult reads
 * kind; the other methods behave the same for every instance. Key parsing runs in a fixed order:
 * type URL check, protobuf parse, version check, key length check, then parameters and key built
 * through a builder.
 */
package app.adapters;

import android.os.Bundle;

import player.Player;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.belrito.base.activity.CommonLoginActivity;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.regex.Pattern;

import app.shopify.ResultCallback2;

public final class AesGcmSivParamsParser implements Bundleable.Creator, com.google.crypto.tink.internal.KeyParser.KeyParsingFunction, ResultCallback2 {
    public static final AesGcmSivParamsParser KIND_ONE = new AesGcmSivParamsParser(1);
    public static final AesGcmSivParamsParser KIND_TWO = new AesGcmSivParamsParser(2);
    public static final AesGcmSivParamsParser KIND_THREE = new AesGcmSivParamsParser(3);
    public static final AesGcmSivParamsParser KIND_TWELVE = new AesGcmSivParamsParser(12);
    public final int kind;

    public AesGcmSivParamsParser(int kind) {
        this.kind = kind;
    }

    // ranks software decoders first and rejects the raw MTK audio decoder before API 26
    public int b(Object object) {
        com.google.android.exoplayer2.mediacodec.MediaCodecInfo codecInfo = (com.google.android.exoplayer2.mediacodec.MediaCodecInfo) object;
        String name = codecInfo.name;
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            int sdkInt = y4.d0_2.a;
            // Names starting with OMX.google or c2.android score 1. Of the rest,
            // OMX.MTK.AUDIO.DECODER.RAW scores -1 only while y4.d0_2.a is below 26, and every
            // other name scores 0, so the same MTK name at 26 or above also gets 0.
            return sdkInt < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
        } else {
            return 1;
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Each value sits under a key made from its index 0 to 6. A missing int defaults to -1 and
        // a missing position to Long.MIN_VALUE + 1, so an empty bundle still yields a complete
        // value object.
        int mediaItemIndex = bundle.getInt(Player.f_2.a(0), -1);
        com.google.android.exoplayer2.MediaItem mediaItem = y4.c.c(com.google.android.exoplayer2.MediaItem.CREATOR,
                bundle.getBundle(
                        Player.f_2.a(1)));
        int periodIndex = bundle.getInt(
                Player.f_2.a(2), -1);
        long positionMs =
                bundle.getLong(
                        Player.f_2.a(3), -9223372036854775807L);
        long contentPositionMs =
                bundle.getLong(
                        Player.f_2.a(4), -9223372036854775807L);
        int adGroupIndex = bundle.getInt(
                Player.f_2.a(5), -1);
        int adIndexInAdGroup = bundle.getInt(
                Player.f_2.a(6), -1);
        // The first and fourth constructor arguments are always null, because the bundle carries
        // nothing for them.
        return new Player.f_2(
                null,
                mediaItemIndex,
                mediaItem,
                null,
                periodIndex,
                positionMs,
                contentPositionMs,
                adGroupIndex,
                adIndexInAdGroup);
    }

    @Override
    public com.google.crypto.tink.Key parseKey(com.google.crypto.tink.internal.Serialization protoKey, com.google.crypto.tink.SecretKeyAccess access) throws GeneralSecurityException {
        com.google.crypto.tink.internal.ProtoKeySerialization keyProto = (com.google.crypto.tink.internal.ProtoKeySerialization) protoKey;
        com.google.crypto.tink.internal.ParametersSerializer<com.google.crypto.tink.aead.AesGcmSivParameters, com.google.crypto.tink.internal.ProtoParametersSerialization> serializer = g5.v_2.a_5;
        // Unlike the checked failures further down, a wrong type URL throws
        // IllegalArgumentException.
        if (!keyProto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            throw new IllegalArgumentException(
                    "Wrong type URL in call to AesGcmSivParameters.parseParameters");
        }
        try {
            // keeps the checked exception of the catch below declared
            if (false) {
                throw (InvalidProtocolBufferException) null;
            }
            r5.t_2 format = r5.t_2.K(keyProto.getValue(),
                    com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
            if (format.I() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            int size = format.H().size();
            // Only 16- and 32-byte keys pass here. A 24-byte key, which the AES-GCM parser
            // accepts, is rejected with its size in the message.
            if (size != 16 && size != 32) {
                throw new InvalidAlgorithmParameterException(String.format(
                        "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                        Integer.valueOf(size)));
            }
            Integer keySize = size;
            // Only the key size and the variant derived from the output prefix type feed the
            // parameters; there are no IV or tag sizes to set.
            g5.s_2.b_2 variant = g5.v_2.a(keyProto.getOutputPrefixType());
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            g5.s_2 parameters = new g5.s_2(keySize, variant, null);
            g5.q_2.b_2 builder = new g5.q_2.b_2(null);
            builder.a = parameters;
            byte[] keyBytes = format.H().toByteArray();
            f5.u_2.a(access);
            builder.b = v5.b_2.a(keyBytes, access);
            // The id requirement is taken from the serialization as is.
            builder.c = keyProto.getIdRequirementOrNull();
            return builder.a();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
        }
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        switch (kind) {
            case 3:
                int requestCode = CommonLoginActivity.REQUEST_CODE;
                break;
            default:
                break;
        }
    }
}
