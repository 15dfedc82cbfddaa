package io.realm;

import analytics.MigrationHandler;
import io.realm.internal.OsSharedRealm;

/**
 * Hands a Realm that needs migration to the handler as a DynamicRealm.
 */
public class c implements OsSharedRealm.MigrationCallback {

    public final MigrationHandler a;

    public c(MigrationHandler callback) {
        this.a = callback;
    }

    @Override
    public void onMigrationNeeded(OsSharedRealm sharedRealm, final long oldVersion, final long newVersion) {
        DynamicRealm oldRealm = new DynamicRealm(sharedRealm);
        // Only oldVersion is passed along; newVersion is not used.
        a.migrate(oldRealm, oldVersion);
    }
}
