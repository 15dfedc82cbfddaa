// Stand-in for Realm's internal OsList (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import java.util.List;

/**
 * A live view of one list cell of a row: the object keys of the linked objects, in order.
 */
public class OsList {
    private final Table table;
    private final long objectKey;
    private final long columnKey;
    private final List<Long> keys;

    @SuppressWarnings("unchecked")
    public OsList(UncheckedRow row, long columnKey) {
        this.table = row.getTable();
        this.objectKey = row.getObjectKey();
        this.columnKey = columnKey;
        this.keys = (List<Long>) table.getValue(columnKey, row.getObjectKey());
    }

    /**
     * True while the object that owns the list exists.
     */
    public boolean isValid() {
        return table.hasRow(objectKey);
    }

    public long size() {
        synchronized (table) {
            return keys.size();
        }
    }

    public UncheckedRow getUncheckedRow(long index) {
        // The store is locked before a table everywhere, so the target is looked up outside the
        // table's lock.
        Table target = getTargetTable();
        synchronized (table) {
            return target.getUncheckedRow(keys.get((int) index));
        }
    }

    public Table getTargetTable() {
        return table.getLinkTarget(columnKey);
    }

    public void addRow(long objKey) {
        synchronized (table) {
            keys.add(objKey);
        }
    }

    public void insertRow(long pos, long objKey) {
        synchronized (table) {
            keys.add((int) pos, objKey);
        }
    }

    public void setRow(long pos, long objKey) {
        synchronized (table) {
            keys.set((int) pos, objKey);
        }
    }

    public void remove(long pos) {
        synchronized (table) {
            keys.remove((int) pos);
        }
    }

    public void removeAll() {
        synchronized (table) {
            keys.clear();
        }
    }
}
