// Stand-in for Realm's RealmQuery (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A query on the objects of one class. Sorts and distincts apply in the order they were added.
 */
public class RealmQuery<E> {
    public final BaseRealm realm;
    public final TableQuery query;
    private final Table table;
    private final Class<E> clazz;
    // Each entry is a field name with its Sort, or with null for a distinct.
    private final List<Object[]> descriptors = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getSchema().getTable((Class<? extends RealmModel>) clazz);
        this.query = new TableQuery(table);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        realm.checkIfValid();
        query.equalTo(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        realm.checkIfValid();
        query.equalTo(fieldName, value);
        return this;
    }

    public RealmQuery<E> isNull(String fieldName) {
        realm.checkIfValid();
        query.isNull(fieldName);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        checkField(fieldName);
        descriptors.add(new Object[] {fieldName, sortOrder});
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        realm.checkIfValid();
        checkField(fieldName);
        descriptors.add(new Object[] {fieldName, null});
        return this;
    }

    private void checkField(String fieldName) {
        if (table.getColumnKey(fieldName) == Table.NO_MATCH) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + table.getClassName() + "'.");
        }
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        // The results hold the keys matched at this call and have no query to re-run, so objects
        // written later never appear, unlike Realm's live results.
        return new RealmResults<>(realm, new OsResults(table, find()), clazz);
    }

    public E findFirst() {
        realm.checkIfValid();
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private List<Long> find() {
        List<Long> keys = query.findAll();
        for (Object[] descriptor : descriptors) {
            long columnKey = table.getColumnKey((String) descriptor[0]);
            Sort sort = (Sort) descriptor[1];
            if (sort == null) {
                Set<Object> seen = new HashSet<>();
                List<Long> distinct = new ArrayList<>();
                for (long key : keys) {
                    if (seen.add(table.getValue(columnKey, key))) {
                        distinct.add(key);
                    }
                }
                keys = distinct;
            } else {
                Comparator<Long> byValue = (a, b) -> compareValues(table.getValue(columnKey, a), table.getValue(columnKey, b));
                Collections.sort(keys, sort == Sort.ASCENDING ? byValue : byValue.reversed());
            }
        }
        return keys;
    }

    /**
     * Orders two stored values, null first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
