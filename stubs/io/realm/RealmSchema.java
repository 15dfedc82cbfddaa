// Stand-in for Realm's RealmSchema (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The classes of a Realm's store, their tables and column keys.
 */
public class RealmSchema {
    private final BaseRealm realm;
    public final ColumnIndices columnIndices;
    public final OsKeyPathMapping keyPathMapping = new OsKeyPathMapping();

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
        this.columnIndices = new ColumnIndices(realm.sharedRealm);
    }

    /**
     * The schema of every class that has a table in the store.
     */
    public Set<RealmObjectSchema> getAll() {
        Set<RealmObjectSchema> schemas = new LinkedHashSet<>();
        for (Table table : realm.sharedRealm.getTables()) {
            schemas.add(new RealmObjectSchema(table));
        }
        return schemas;
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return realm.sharedRealm.getTable(clazz);
    }

    public Table getTable(String className) {
        Table table = realm.sharedRealm.getTable(className);
        if (table == null) {
            throw new IllegalArgumentException("The class " + className + " doesn't exist in this Realm.");
        }
        return table;
    }

    public void checkIndices() {
        if (columnIndices == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        checkIndices();
        return columnIndices.getColumnInfo(clazz);
    }
}
