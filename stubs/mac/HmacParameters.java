// Stands for Tink's HmacParameters under the names the app's bundled copy uses (a builder with
// open fields); it holds the real parameters.
package mac;

import java.security.GeneralSecurityException;

public final class HmacParameters {
    public final com.google.crypto.tink.mac.HmacParameters parameters;

    public HmacParameters(com.google.crypto.tink.mac.HmacParameters parameters) {
        this.parameters = parameters;
    }

    public static final class Builder {
        public int keySizeBytes;
        public int tagSizeBytes;
        public com.google.crypto.tink.mac.HmacParameters.HashType hashType;
        public com.google.crypto.tink.mac.HmacParameters.Variant variant;

        /**
         * The argument is unused.
         */
        public Builder(Object unused) {
        }

        /**
         * Fails for a key under 16 bytes, a tag under 10 bytes or over the hash size, or a missing
         * hash type or variant.
         */
        public HmacParameters build() throws GeneralSecurityException {
            return new HmacParameters(com.google.crypto.tink.mac.HmacParameters.builder()
                    .setKeySizeBytes(keySizeBytes)
                    .setTagSizeBytes(tagSizeBytes)
                    .setHashType(hashType)
                    .setVariant(variant)
                    .build());
        }
    }
}
