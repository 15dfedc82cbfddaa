// Stand-in for Realm's RealmObjectSchema (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.Table;

/**
 * The schema of one class of the store.
 */
public class RealmObjectSchema {
    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    public String getClassName() {
        return table.getClassName();
    }
}
