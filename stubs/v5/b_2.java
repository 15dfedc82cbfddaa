// Stands for Tink's SecretBytes factory under the name the app's bundled copy calls it by; the
// bytes made are the real Tink ones.
package v5;

import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.util.SecretBytes;

public final class b_2 {

    /**
     * A copy of value as secret key material; access must be granted.
     */
    public static SecretBytes a(byte[] value, SecretKeyAccess access) {
        return SecretBytes.copyFrom(value, access);
    }
}
