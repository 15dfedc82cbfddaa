// Stands for the access check of Tink's SecretKeyAccess under the name the app's bundled copy
// calls it by.
package f5;

import com.google.crypto.tink.SecretKeyAccess;

import java.security.GeneralSecurityException;

public final class u_2 {

    /**
     * Throws when access is null, that is when the caller may not see secret key material.
     */
    public static SecretKeyAccess a(SecretKeyAccess access) throws GeneralSecurityException {
        return SecretKeyAccess.requireAccess(access);
    }
}
