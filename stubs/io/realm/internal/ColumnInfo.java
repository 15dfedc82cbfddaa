// Stand-in for Realm's internal ColumnInfo (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

/**
 * Base of the per-class holders of column keys. Subclasses look their keys up by name in the live
 * schema.
 */
public abstract class ColumnInfo {

    protected ColumnInfo(int mapSize, boolean mutable) {
    }

    /**
     * Unlike Realm, this only returns the key and keeps nothing under the field name.
     */
    protected final long addColumnDetails(String javaFieldName, String internalColumnName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.getProperty(internalColumnName).getColumnKey();
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
