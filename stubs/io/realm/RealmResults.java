// Stand-in for Realm's RealmResults (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.UncheckedRow;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The objects a query found, in order, read from the store as they are reached.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final BaseRealm realm;
    private final OsResults osResults;
    private final Class<E> classSpec;

    RealmResults(BaseRealm realm, OsResults osResults, Class<E> classSpec) {
        this.realm = realm;
        this.osResults = osResults;
        this.classSpec = classSpec;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return convertRowToObject(osResults.getUncheckedRow(location));
    }

    @Override
    public int size() {
        return (int) osResults.size();
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    @Override
    public Iterator<E> iterator() {
        return new RealmCollectionIterator();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private E convertRowToObject(UncheckedRow row) {
        return (E) realm.get((Class) classSpec, row.getObjectKey(), false, Collections.<String>emptyList());
    }

    public class RealmCollectionIterator extends OsResults.Iterator<E> {

        public RealmCollectionIterator() {
            super(RealmResults.this.osResults);
        }

        @Override
        protected E convertRowToObject(UncheckedRow row) {
            realm.checkIfValid();
            return RealmResults.this.convertRowToObject(row);
        }
    }
}
