// Stands for Tink's AesGcmSivParameters under the names the app's bundled copy uses; it holds the
// real parameters, and b_2 the real output prefix variant.
package g5;

import com.google.crypto.tink.aead.AesGcmSivParameters;

import java.security.GeneralSecurityException;

public final class s_2 {
    public final AesGcmSivParameters parameters;

    /**
     * The last argument is unused.
     */
    public s_2(Integer keySizeBytes, b_2 variant, Object unused) throws GeneralSecurityException {
        this.parameters = AesGcmSivParameters.builder()
                .setKeySizeBytes(keySizeBytes)
                .setVariant(variant.variant)
                .build();
    }

    public static final class b_2 {
        public final AesGcmSivParameters.Variant variant;

        public b_2(AesGcmSivParameters.Variant variant) {
            this.variant = variant;
        }
    }
}
