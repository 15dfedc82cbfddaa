// Stands for Tink's AES-GCM proto serialization (package-private in the real jar) under the names
// the app's bundled copy uses: a_5 writes parameters as a key template, a maps an output prefix
// to a variant.
package g5;

import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.AesGcmKeyFormat;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class p_2 {
    public static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesGcmKey";

    public static final ParametersSerializer<AesGcmParameters, ProtoParametersSerialization> a_5 = ParametersSerializer.create(
            parameters -> {
                // The key format has only the key size; Tink's AES-GCM keys use 12-byte IVs and
                // 16-byte tags.
                if (parameters.getIvSizeBytes() != 12 || parameters.getTagSizeBytes() != 16) {
                    throw new GeneralSecurityException("Only 12-byte IVs and 16-byte tags can be serialized");
                }
                AesGcmKeyFormat format = AesGcmKeyFormat.newBuilder().setKeySize(parameters.getKeySizeBytes()).build();
                return ProtoParametersSerialization.create(TYPE_URL, prefixType(parameters.getVariant()), format);
            },
            AesGcmParameters.class, ProtoParametersSerialization.class);

    /**
     * TINK stays TINK, CRUNCHY and LEGACY give CRUNCHY, RAW gives NO_PREFIX.
     */
    public static o_2.b_2 a(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return new o_2.b_2(AesGcmParameters.Variant.TINK);
            case CRUNCHY:
            case LEGACY:
                return new o_2.b_2(AesGcmParameters.Variant.CRUNCHY);
            case RAW:
                return new o_2.b_2(AesGcmParameters.Variant.NO_PREFIX);
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }

    public static OutputPrefixType prefixType(AesGcmParameters.Variant variant) throws GeneralSecurityException {
        if (variant == AesGcmParameters.Variant.TINK) {
            return OutputPrefixType.TINK;
        }
        if (variant == AesGcmParameters.Variant.CRUNCHY) {
            return OutputPrefixType.CRUNCHY;
        }
        if (variant == AesGcmParameters.Variant.NO_PREFIX) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
}
