/*
 * Builds a RealmException with the given message, after checking the realm first. The caller
 * throws the result itself.
 */
package androidx.constraintlayout.core.motion;

import io.realm.BaseRealm;
import io.realm.exceptions.RealmException;

/**
 * Realm error helper for the generated proxies.
 */
public final class a_2 {

    // Checks the realm is still open, then gives the exception for the caller to throw.
    public static RealmException a(BaseRealm realm, String message) {
        // If the realm cannot be used, checkIfValid throws first and no RealmException is created.
        realm.checkIfValid();
        return new RealmException(message);
    }
}
