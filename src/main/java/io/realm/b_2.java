package io.realm;

import app.RealmCallback;
import io.realm.internal.OsSharedRealm;

/**
 * When a shared Realm is first opened, wraps it in a Realm and passes it to the callback.
 */
public class b_2 implements OsSharedRealm.InitializationCallback {

    public final BaseRealm b;
    public final Realm.Transaction a;

    public b_2(BaseRealm configuration, Realm.Transaction callback) {
        this.b = configuration;
        this.a = callback;
    }

    @Override
    public void onInit(OsSharedRealm db) {
        // a is cast to RealmCallback here, so any callback given to the constructor must implement
        // it or onInit fails.
        Realm realm = new Realm(db);
        ((RealmCallback) a).onRealmInit(realm);
    }
}
