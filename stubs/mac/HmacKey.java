// Stands for Tink's HmacKey builder under the names the app's bundled copy uses (open fields); the
// key it builds is the real Tink HmacKey.
package mac;

import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

public final class HmacKey {

    public static final class Builder {
        public HmacParameters parameters;
        public SecretBytes keyBytes;
        // The key id for prefixed variants, null for NO_PREFIX
        public Integer idRequirement;

        /**
         * The argument is unused.
         */
        public Builder(Object unused) {
        }

        public com.google.crypto.tink.mac.HmacKey build() throws GeneralSecurityException {
            return com.google.crypto.tink.mac.HmacKey.builder()
                    .setParameters(parameters.parameters)
                    .setKeyBytes(keyBytes)
                    .setIdRequirement(idRequirement)
                    .build();
        }
    }
}
