// Stand-in for Realm's internal ColumnIndices (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import io.realm.RealmModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The column keys of each model class of one Realm, made on first use.
 */
public final class ColumnIndices {
    private final Map<Class<? extends RealmModel>, ColumnInfo> classToColumnInfoMap = new HashMap<>();
    private final OsSharedRealm sharedRealm;

    public ColumnIndices(OsSharedRealm sharedRealm) {
        this.sharedRealm = sharedRealm;
    }

    public synchronized ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = classToColumnInfoMap.get(clazz);
        if (columnInfo == null) {
            // The table is made first, so its schema is in the live schema the ColumnInfo reads.
            sharedRealm.getTable(clazz);
            columnInfo = RealmProxyMediator.createColumnInfo(clazz, sharedRealm.getSchemaInfo());
            classToColumnInfoMap.put(clazz, columnInfo);
        }
        return columnInfo;
    }
}
