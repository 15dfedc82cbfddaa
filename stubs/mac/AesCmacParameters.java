// Stands for Tink's AesCmacParameters under the names the app's bundled copy uses (a builder with
// an open variant field); it holds the real parameters.
package mac;

import java.security.GeneralSecurityException;

public final class AesCmacParameters {
    public final com.google.crypto.tink.mac.AesCmacParameters parameters;

    public AesCmacParameters(com.google.crypto.tink.mac.AesCmacParameters parameters) {
        this.parameters = parameters;
    }

    public static final class Builder {
        public final com.google.crypto.tink.mac.AesCmacParameters.Builder builder = com.google.crypto.tink.mac.AesCmacParameters.builder();
        public com.google.crypto.tink.mac.AesCmacParameters.Variant variant;

        /**
         * The argument is unused.
         */
        public Builder(Object unused) {
        }

        /**
         * Only 32-byte keys are accepted.
         */
        public Builder setKeySizeBytes(int keySizeBytes) throws GeneralSecurityException {
            builder.setKeySizeBytes(keySizeBytes);
            return this;
        }

        /**
         * 10 to 16 bytes.
         */
        public Builder setTagSizeBytes(int tagSizeBytes) throws GeneralSecurityException {
            builder.setTagSizeBytes(tagSizeBytes);
            return this;
        }

        public AesCmacParameters build() throws GeneralSecurityException {
            return new AesCmacParameters(builder.setVariant(variant).build());
        }
    }
}
