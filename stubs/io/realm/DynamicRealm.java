// Stand-in for Realm's DynamicRealm (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.OsSharedRealm;

/**
 * A Realm over the same store that is handed to a migration.
 */
public class DynamicRealm extends BaseRealm {
    private final RealmSchema schema;

    public DynamicRealm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        this.schema = new RealmSchema(this);
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }
}
