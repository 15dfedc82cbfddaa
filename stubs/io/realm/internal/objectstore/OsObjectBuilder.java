// Stand-in for Realm's OsObjectBuilder (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the values of one object, then writes them as a new row or onto the row with the same
 * primary key.
 */
public class OsObjectBuilder {
    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    /**
     * The flags are ignored here; Realm's own builder reads them and, with
     * CHECK_SAME_VALUES_BEFORE_SET, skips writing fields whose value is unchanged.
     */
    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public void addInteger(long columnKey, Integer val) {
        values.put(columnKey, val == null ? null : val.longValue());
    }

    public void addInteger(long columnKey, Long val) {
        values.put(columnKey, val);
    }

    public void addString(long columnKey, String val) {
        values.put(columnKey, val);
    }

    public void addBoolean(long columnKey, Boolean val) {
        values.put(columnKey, val);
    }

    public void addDate(long columnKey, Date val) {
        values.put(columnKey, val);
    }

    public void addNull(long columnKey) {
        values.put(columnKey, null);
    }

    public void addObject(long columnKey, RealmModel val) {
        values.put(columnKey, val == null ? null : keyOf(columnKey, val));
    }

    public <T extends RealmModel> void addObjectList(long columnKey, List<T> list) {
        List<Long> keys = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                keys.add(keyOf(columnKey, item));
            }
        }
        values.put(columnKey, keys);
    }

    private long keyOf(long columnKey, RealmModel object) {
        // Objects that are not proxies are looked up in the link target table here; Realm's own
        // builder takes only proxies.
        if (object instanceof RealmObjectProxy) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getObjectKey();
        }
        Table target = table.getLinkTarget(columnKey);
        long key = target == null ? Table.NO_MATCH : target.getObjectKey(object);
        if (key == Table.NO_MATCH) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        return key;
    }

    public UncheckedRow createNewObject() {
        return table.getUncheckedRow(table.createRow(values));
    }

    /**
     * Writes the values onto the row whose primary key matches, or adds a row when none does.
     */
    public void updateExistingTopLevelObject() {
        table.updateRowOf(values);
    }
}
