package io.realm;

import analytics.MigrationHandler;
import io.realm.internal.OsSharedRealm;

/**
 * Hands a Realm that needs migration to the handler as a p_2.
 */
public class c implements OsSharedRealm.MigrationCallback {

    public final MigrationHandler a;

    public c(MigrationHandler callback) {
        this.a = callback;
    }

    @Override
    public void onMigrationNeeded(OsSharedRealm sharedRealm, final long oldVersion, final long newVersion) {
        p_2 oldRealm = new p_2(sharedRealm);
        // Only oldVersion is passed along; newVersion is not used.
        a.migrate(oldRealm, oldVersion);
    }
}
