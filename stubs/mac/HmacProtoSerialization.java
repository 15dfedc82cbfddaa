// Stands for Tink's HMAC proto serialization (package-private in the real jar) under the names the
// app's bundled copy uses: the parameters serializer and the proto-to-Tink value mappings.
package mac;

import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacKeyFormat;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class HmacProtoSerialization {
    public static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.HmacKey";

    public static final ParametersSerializer<com.google.crypto.tink.mac.HmacParameters, ProtoParametersSerialization> PARAMETERS_SERIALIZER = ParametersSerializer.create(
            parameters -> {
                HmacParams params = HmacParams.newBuilder()
                        .setTagSize(parameters.getCryptographicTagSizeBytes())
                        .setHash(toProtoHashType(parameters.getHashType()))
                        .build();
                HmacKeyFormat format = HmacKeyFormat.newBuilder().setParams(params).setKeySize(parameters.getKeySizeBytes()).build();
                return ProtoParametersSerialization.create(TYPE_URL, toOutputPrefixType(parameters.getVariant()), format);
            },
            com.google.crypto.tink.mac.HmacParameters.class, ProtoParametersSerialization.class);

    public static com.google.crypto.tink.mac.HmacParameters.HashType toHashType(HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1:
                return com.google.crypto.tink.mac.HmacParameters.HashType.SHA1;
            case SHA224:
                return com.google.crypto.tink.mac.HmacParameters.HashType.SHA224;
            case SHA256:
                return com.google.crypto.tink.mac.HmacParameters.HashType.SHA256;
            case SHA384:
                return com.google.crypto.tink.mac.HmacParameters.HashType.SHA384;
            case SHA512:
                return com.google.crypto.tink.mac.HmacParameters.HashType.SHA512;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }

    public static HashType toProtoHashType(com.google.crypto.tink.mac.HmacParameters.HashType hash) throws GeneralSecurityException {
        if (hash == com.google.crypto.tink.mac.HmacParameters.HashType.SHA1) {
            return HashType.SHA1;
        }
        if (hash == com.google.crypto.tink.mac.HmacParameters.HashType.SHA224) {
            return HashType.SHA224;
        }
        if (hash == com.google.crypto.tink.mac.HmacParameters.HashType.SHA256) {
            return HashType.SHA256;
        }
        if (hash == com.google.crypto.tink.mac.HmacParameters.HashType.SHA384) {
            return HashType.SHA384;
        }
        if (hash == com.google.crypto.tink.mac.HmacParameters.HashType.SHA512) {
            return HashType.SHA512;
        }
        throw new GeneralSecurityException("Unable to serialize HashType " + hash);
    }

    /**
     * TINK, CRUNCHY and LEGACY keep their names, RAW gives NO_PREFIX.
     */
    public static com.google.crypto.tink.mac.HmacParameters.Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return com.google.crypto.tink.mac.HmacParameters.Variant.TINK;
            case CRUNCHY:
                return com.google.crypto.tink.mac.HmacParameters.Variant.CRUNCHY;
            case LEGACY:
                return com.google.crypto.tink.mac.HmacParameters.Variant.LEGACY;
            case RAW:
                return com.google.crypto.tink.mac.HmacParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }

    public static OutputPrefixType toOutputPrefixType(com.google.crypto.tink.mac.HmacParameters.Variant variant) throws GeneralSecurityException {
        if (variant == com.google.crypto.tink.mac.HmacParameters.Variant.TINK) {
            return OutputPrefixType.TINK;
        }
        if (variant == com.google.crypto.tink.mac.HmacParameters.Variant.CRUNCHY) {
            return OutputPrefixType.CRUNCHY;
        }
        if (variant == com.google.crypto.tink.mac.HmacParameters.Variant.LEGACY) {
            return OutputPrefixType.LEGACY;
        }
        if (variant == com.google.crypto.tink.mac.HmacParameters.Variant.NO_PREFIX) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
}
