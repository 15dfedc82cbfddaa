// Stands for Tink's AesCmacKey builder under the names the app's bundled copy uses (open fields);
// the key it builds is the real Tink AesCmacKey.
package mac;

import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

public final class AesCmacKey {

    public static final class Builder {
        public AesCmacParameters parameters;
        public SecretBytes aesKeyBytes;
        // The key id for prefixed variants, null for NO_PREFIX
        public Integer idRequirement;

        /**
         * The argument is unused.
         */
        public Builder(Object unused) {
        }

        public com.google.crypto.tink.mac.AesCmacKey build() throws GeneralSecurityException {
            return com.google.crypto.tink.mac.AesCmacKey.builder()
                    .setParameters(parameters.parameters)
                    .setAesKeyBytes(aesKeyBytes)
                    .setIdRequirement(idRequirement)
                    .build();
        }
    }
}
