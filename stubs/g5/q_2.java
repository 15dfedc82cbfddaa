// Stands for Tink's AesGcmSivKey builder under the names the app's bundled copy uses; the key it
// builds is the real Tink AesGcmSivKey.
package g5;

import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

public final class q_2 {

    public static final class b_2 {
        public s_2 a;
        public SecretBytes b;
        // The id requirement: the key id for prefixed variants, null for NO_PREFIX
        public Integer c;

        /**
         * The argument is unused.
         */
        public b_2(Object unused) {
        }

        public AesGcmSivKey a() throws GeneralSecurityException {
            return AesGcmSivKey.builder().setParameters(a.parameters).setKeyBytes(b).setIdRequirement(c).build();
        }
    }
}
