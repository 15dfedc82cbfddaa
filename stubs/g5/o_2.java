// Stands for Tink's AesGcmParameters under the names the app's bundled copy uses; it holds the
// real parameters, and b_2 the real output prefix variant.
package g5;

import com.google.crypto.tink.aead.AesGcmParameters;

import java.security.GeneralSecurityException;

public final class o_2 {
    public final AesGcmParameters parameters;

    /**
     * The last argument is unused.
     */
    public o_2(Integer keySizeBytes, Integer ivSizeBytes, Integer tagSizeBytes, b_2 variant, Object unused) throws GeneralSecurityException {
        this.parameters = AesGcmParameters.builder()
                .setKeySizeBytes(keySizeBytes)
                .setIvSizeBytes(ivSizeBytes)
                .setTagSizeBytes(tagSizeBytes)
                .setVariant(variant.variant)
                .build();
    }

    public static final class b_2 {
        public final AesGcmParameters.Variant variant;

        public b_2(AesGcmParameters.Variant variant) {
            this.variant = variant;
        }
    }
}
