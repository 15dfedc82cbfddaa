/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package app;

import io.realm.Realm;

/**
 * Told when a shared Realm is first opened, with the Realm that wraps it.
 */
public interface RealmCallback {
    void onRealmInit(Realm realm);
}
