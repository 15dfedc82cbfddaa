// Stands for Tink's AES-CMAC proto serialization (package-private in the real jar) under the
// names the app's bundled copy uses: the parameters serializer and the output prefix mapping.
package mac;

import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.AesCmacKeyFormat;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class AesCmacProtoSerialization {
    public static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesCmacKey";

    public static final ParametersSerializer<com.google.crypto.tink.mac.AesCmacParameters, ProtoParametersSerialization> PARAMETERS_SERIALIZER = ParametersSerializer.create(
            parameters -> {
                AesCmacParams params = AesCmacParams.newBuilder().setTagSize(parameters.getCryptographicTagSizeBytes()).build();
                AesCmacKeyFormat format = AesCmacKeyFormat.newBuilder().setParams(params).setKeySize(parameters.getKeySizeBytes()).build();
                return ProtoParametersSerialization.create(TYPE_URL, toOutputPrefixType(parameters.getVariant()), format);
            },
            com.google.crypto.tink.mac.AesCmacParameters.class, ProtoParametersSerialization.class);

    /**
     * TINK, CRUNCHY and LEGACY keep their names, RAW gives NO_PREFIX.
     */
    public static com.google.crypto.tink.mac.AesCmacParameters.Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return com.google.crypto.tink.mac.AesCmacParameters.Variant.TINK;
            case CRUNCHY:
                return com.google.crypto.tink.mac.AesCmacParameters.Variant.CRUNCHY;
            case LEGACY:
                return com.google.crypto.tink.mac.AesCmacParameters.Variant.LEGACY;
            case RAW:
                return com.google.crypto.tink.mac.AesCmacParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }

    public static OutputPrefixType toOutputPrefixType(com.google.crypto.tink.mac.AesCmacParameters.Variant variant) throws GeneralSecurityException {
        if (variant == com.google.crypto.tink.mac.AesCmacParameters.Variant.TINK) {
            return OutputPrefixType.TINK;
        }
        if (variant == com.google.crypto.tink.mac.AesCmacParameters.Variant.CRUNCHY) {
            return OutputPrefixType.CRUNCHY;
        }
        if (variant == com.google.crypto.tink.mac.AesCmacParameters.Variant.LEGACY) {
            return OutputPrefixType.LEGACY;
        }
        if (variant == com.google.crypto.tink.mac.AesCmacParameters.Variant.NO_PREFIX) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
}
