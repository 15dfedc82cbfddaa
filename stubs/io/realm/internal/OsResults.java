// Stand-in for Realm's internal OsResults (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The objects a query found, as object keys of one table in result order. They follow the table:
 * an object deleted from it drops out of them.
 */
public class OsResults {
    private final Table table;
    private final List<Long> objectKeys;

    public OsResults(Table table, List<Long> objectKeys) {
        this.table = table;
        this.objectKeys = objectKeys;
    }

    public long size() {
        objectKeys.removeIf(key -> !table.hasRow(key));
        return objectKeys.size();
    }

    public UncheckedRow getUncheckedRow(int index) {
        objectKeys.removeIf(key -> !table.hasRow(key));
        return table.getUncheckedRow(objectKeys.get(index));
    }

    /**
     * The objects found now, kept as they are whatever later happens to the table.
     */
    public OsResults createSnapshot() {
        return new OsResults(table, new ArrayList<>(objectKeys));
    }

    /**
     * Walks the results as they were when it was made, in order, turning each row into the
     * caller's object.
     */
    public abstract static class Iterator<T> implements java.util.Iterator<T> {
        private final OsResults iteratorOsResults;
        protected int pos = -1;

        public Iterator(OsResults osResults) {
            this.iteratorOsResults = osResults.createSnapshot();
        }

        @Override
        public boolean hasNext() {
            return pos + 1 < iteratorOsResults.size();
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException("Cannot access index " + (pos + 1) + " when size is "
                        + iteratorOsResults.size() + ". Remember to check hasNext() before using next().");
            }
            pos++;
            return convertRowToObject(iteratorOsResults.getUncheckedRow(pos));
        }

        protected abstract T convertRowToObject(UncheckedRow row);
    }
}
