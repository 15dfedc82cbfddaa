package io.realm;

import app.RealmCallback;
import io.realm.internal.OsSharedRealm;

/**
 * When a shared Realm is first opened, wraps it in an m0_2 and passes it to the callback.
 */
public class b_2 implements OsSharedRealm.InitializationCallback {

    public final a_2 b;
    public final m0_2.a_2 a;

    public b_2(a_2 configuration, m0_2.a_2 callback) {
        this.b = configuration;
        this.a = callback;
    }

    @Override
    public void onInit(OsSharedRealm db) {
        // a is cast to RealmCallback here, so any callback given to the constructor must implement
        // it or onInit fails.
        m0_2 realm = new m0_2(db);
        ((RealmCallback) a).onRealmInit(realm);
    }
}
