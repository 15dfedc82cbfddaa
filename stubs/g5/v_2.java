// Stands for Tink's AES-GCM-SIV proto serialization (package-private in the real jar) under the names
// the app's bundled copy uses: a_5 writes parameters as a key template, a maps an output prefix
// to a variant.
package g5;

import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.AesGcmSivKeyFormat;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class v_2 {
    public static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesGcmSivKey";

    public static final ParametersSerializer<AesGcmSivParameters, ProtoParametersSerialization> a_5 = ParametersSerializer.create(
            parameters -> {
                AesGcmSivKeyFormat format = AesGcmSivKeyFormat.newBuilder().setKeySize(parameters.getKeySizeBytes()).build();
                return ProtoParametersSerialization.create(TYPE_URL, prefixType(parameters.getVariant()), format);
            },
            AesGcmSivParameters.class, ProtoParametersSerialization.class);

    /**
     * TINK stays TINK, CRUNCHY and LEGACY give CRUNCHY, RAW gives NO_PREFIX.
     */
    public static s_2.b_2 a(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return new s_2.b_2(AesGcmSivParameters.Variant.TINK);
            case CRUNCHY:
            case LEGACY:
                return new s_2.b_2(AesGcmSivParameters.Variant.CRUNCHY);
            case RAW:
                return new s_2.b_2(AesGcmSivParameters.Variant.NO_PREFIX);
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }

    public static OutputPrefixType prefixType(AesGcmSivParameters.Variant variant) throws GeneralSecurityException {
        if (variant == AesGcmSivParameters.Variant.TINK) {
            return OutputPrefixType.TINK;
        }
        if (variant == AesGcmSivParameters.Variant.CRUNCHY) {
            return OutputPrefixType.CRUNCHY;
        }
        if (variant == AesGcmSivParameters.Variant.NO_PREFIX) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
}
