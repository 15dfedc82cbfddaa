// Stand-in for Realm's internal Table (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The objects of one model class, in the order they were added. A class with a generated proxy
 * keeps its values in rows, one cell per schema property, which the proxy reads and writes by
 * column key. Any other model class keeps the managed objects themselves, and its columns are the
 * objects' persisted fields.
 */
public class Table {
    public static final long NO_MATCH = -1;
    private static final String TABLE_PREFIX = "class_";

    // The table of each managed field-kept object, and the field-kept objects that were deleted, so
    // RealmObject can tell managed, deleted and unmanaged objects apart.
    private static final Map<Object, Table> owners = new IdentityHashMap<>();
    private static final Set<Object> deletedObjects = Collections.newSetFromMap(new IdentityHashMap<>());

    private final OsSharedRealm.Store store;
    private final String className;
    private final List<Column> columns = new ArrayList<>();
    private long primaryKeyColumn = NO_MATCH;
    private final Class<?> objectClass;
    private final Map<Long, Object[]> rows = new LinkedHashMap<>();
    private final Map<Long, Object> objects = new LinkedHashMap<>();
    private final Map<Object, Long> keysByObject = new IdentityHashMap<>();
    private long nextKey;

    private static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean required;
        final String linkedClassName;
        final Field field;

        Column(String name, RealmFieldType type, boolean required, String linkedClassName, Field field) {
            this.name = name;
            this.type = type;
            this.required = required;
            this.linkedClassName = linkedClassName;
            this.field = field;
        }
    }

    Table(OsSharedRealm.Store store, OsObjectSchemaInfo schemaInfo) {
        this.store = store;
        this.className = schemaInfo.getClassName();
        this.objectClass = null;
        for (Property property : schemaInfo.getProperties()) {
            if (property.isPrimaryKey()) {
                primaryKeyColumn = columns.size();
            }
            columns.add(new Column(property.getName(), property.getType(), property.isRequired(),
                    property.getLinkedObjectName(), null));
        }
    }

    Table(OsSharedRealm.Store store, String className, Class<?> objectClass) {
        this.store = store;
        this.className = className;
        this.objectClass = objectClass;
        for (Field field : persistedFields(objectClass)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKeyColumn = columns.size();
            }
            columns.add(new Column(field.getName(), null, field.getType().isPrimitive(), null, field));
        }
    }

    /**
     * The fields of a model class that are stored: its own and its superclasses', up to
     * RealmObject, leaving out static, transient and @Ignore fields.
     */
    public static List<Field> persistedFields(Class<?> modelClass) {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public String getName() {
        return TABLE_PREFIX + className;
    }

    public String getClassName() {
        return className;
    }

    /**
     * True when the table keeps the managed objects themselves rather than rows of values.
     */
    public boolean isFieldKept() {
        return objectClass != null;
    }

    /**
     * Column keys in this stub are positions in the column list, starting at 0, and getValue,
     * setValue and the row arrays index by them directly. Realm's column keys are opaque numbers
     * rather than positions.
     */
    public long getColumnKey(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public Field getColumnField(long columnKey) {
        return columns.get((int) columnKey).field;
    }

    /**
     * The table that a link or list column points at, or null while nothing of it is stored.
     */
    public Table getLinkTarget(long columnKey) {
        String target = columns.get((int) columnKey).linkedClassName;
        synchronized (store) {
            return store.tables.get(target);
        }
    }

    public long getPrimaryKeyColumnKey() {
        return primaryKeyColumn;
    }

    /**
     * These setters ignore isDefault, which Realm passes on to its native core. Unlike Realm, they
     * make no check that a write transaction is open. This one also stores null in a required
     * column, where Realm throws an IllegalArgumentException.
     */
    public void setNull(long columnKey, long objKey, boolean isDefault) {
        setValue(columnKey, objKey, null);
    }

    public void setString(long columnKey, long objKey, String value, boolean isDefault) {
        setValue(columnKey, objKey, value);
    }

    public void setLong(long columnKey, long objKey, long value, boolean isDefault) {
        setValue(columnKey, objKey, value);
    }

    public void setBoolean(long columnKey, long objKey, boolean value, boolean isDefault) {
        setValue(columnKey, objKey, value);
    }

    public void setDate(long columnKey, long objKey, Date date, boolean isDefault) {
        if (date == null) {
            throw new IllegalArgumentException("Null Date is not allowed.");
        }
        setValue(columnKey, objKey, date);
    }

    public void setLink(long columnKey, long objKey, long value, boolean isDefault) {
        setValue(columnKey, objKey, value);
    }

    public long findFirstString(long columnKey, String value) {
        if (value == null) {
            throw new IllegalArgumentException("null is not supported");
        }
        return findFirst(columnKey, value);
    }

    public long findFirstLong(long columnKey, long value) {
        return findFirst(columnKey, value);
    }

    public long findFirstNull(long columnKey) {
        return findFirst(columnKey, null);
    }

    private synchronized long findFirst(long columnKey, Object value) {
        for (long key : getObjectKeys()) {
            if (valueEquals(getValue(columnKey, key), value)) {
                return key;
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow getUncheckedRow(long objKey) {
        return new UncheckedRow(this, objKey);
    }

    /**
     * Deletes one object. Links to it are cleared and it leaves every list that held it.
     */
    public void moveLastOver(long objKey) {
        synchronized (store) {
            Object removed;
            synchronized (this) {
                if (!hasRow(objKey)) {
                    throw new IllegalStateException("Object with key " + objKey + " does not exist in '" + className + "'.");
                }
                removed = removeRow(objKey);
            }
            store.removeLinksTo(this, Collections.singleton(objKey), removed == null
                    ? Collections.emptySet() : Collections.singleton(removed));
        }
    }

    /**
     * Deletes every object of the table, clearing the links to them.
     */
    public void clear() {
        synchronized (store) {
            Set<Long> keys = new java.util.HashSet<>();
            Set<Object> removed = Collections.newSetFromMap(new IdentityHashMap<>());
            synchronized (this) {
                for (long key : getObjectKeys()) {
                    keys.add(key);
                    Object object = removeRow(key);
                    if (object != null) {
                        removed.add(object);
                    }
                }
            }
            store.removeLinksTo(this, keys, removed);
        }
    }

    private Object removeRow(long objKey) {
        if (!isFieldKept()) {
            rows.remove(objKey);
            return null;
        }
        Object object = objects.remove(objKey);
        keysByObject.remove(object);
        synchronized (deletedObjects) {
            owners.remove(object);
            deletedObjects.add(object);
        }
        return object;
    }

    /**
     * Clears the links and list entries of this table that point at the given objects of target.
     */
    synchronized void unlink(Table target, Set<Long> keys, Set<Object> removedObjects) {
        if (!isFieldKept()) {
            for (int i = 0; i < columns.size(); i++) {
                Column column = columns.get(i);
                if (column.linkedClassName == null || !column.linkedClassName.equals(target.className)) {
                    continue;
                }
                for (Object[] row : rows.values()) {
                    if (column.type == RealmFieldType.LIST) {
                        ((List<?>) row[i]).removeIf(keys::contains);
                    } else if (row[i] != null && keys.contains((Long) row[i])) {
                        row[i] = null;
                    }
                }
            }
            return;
        }
        for (Object object : objects.values()) {
            for (Column column : columns) {
                Object value = readField(column.field, object);
                if (value instanceof RealmModel && refersTo(value, target, keys, removedObjects)) {
                    writeField(column.field, object, null);
                } else if (value instanceof List) {
                    ((List<?>) value).removeIf(item -> item instanceof RealmModel
                            && refersTo(item, target, keys, removedObjects));
                }
            }
        }
    }

    private static boolean refersTo(Object value, Table target, Set<Long> keys, Set<Object> removedObjects) {
        if (removedObjects.contains(value)) {
            return true;
        }
        if (value instanceof RealmObjectProxy) {
            Row row = ((RealmObjectProxy) value).realmGet$proxyState().row;
            return row instanceof UncheckedRow && row.getTable() == target && keys.contains(row.getObjectKey());
        }
        return false;
    }

    public static boolean isDeleted(Object object) {
        synchronized (deletedObjects) {
            return deletedObjects.contains(object);
        }
    }

    /**
     * The table that keeps this managed object, or null when it is not a managed field-kept object.
     */
    public static Table ownerOf(Object object) {
        synchronized (deletedObjects) {
            return owners.get(object);
        }
    }

    synchronized boolean hasRow(long objKey) {
        return isFieldKept() ? objects.containsKey(objKey) : rows.containsKey(objKey);
    }

    public synchronized List<Long> getObjectKeys() {
        return new ArrayList<>(isFieldKept() ? objects.keySet() : rows.keySet());
    }

    public synchronized Object getValue(long columnKey, long objKey) {
        if (isFieldKept()) {
            return readField(columns.get((int) columnKey).field, getObject(objKey));
        }
        return getRow(objKey)[(int) columnKey];
    }

    synchronized void setValue(long columnKey, long objKey, Object value) {
        if (isFieldKept()) {
            writeField(columns.get((int) columnKey).field, getObject(objKey), value);
            return;
        }
        getRow(objKey)[(int) columnKey] = value;
    }

    private Object[] getRow(long objKey) {
        Object[] row = rows.get(objKey);
        if (row == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return row;
    }

    /**
     * Writes an object builder's values onto the row with the same primary key, or adds a row
     * when there is none. Lists are refilled in place, so live views of them stay current.
     */
    @SuppressWarnings("unchecked")
    public synchronized void updateRowOf(Map<Long, Object> values) {
        if (primaryKeyColumn == NO_MATCH || !values.containsKey(primaryKeyColumn)) {
            throw new IllegalArgumentException("'" + className + "' has no primary key to update by.");
        }
        long key = findFirst(primaryKeyColumn, values.get(primaryKeyColumn));
        if (key == NO_MATCH) {
            createRow(values);
            return;
        }
        Object[] row = getRow(key);
        for (Map.Entry<Long, Object> entry : values.entrySet()) {
            int column = entry.getKey().intValue();
            if (row[column] instanceof List) {
                List<Long> list = (List<Long>) row[column];
                list.clear();
                list.addAll((List<Long>) entry.getValue());
            } else {
                row[column] = entry.getValue();
            }
        }
    }

    /**
     * Adds a row holding the given values and returns its key; the other columns get their
     * defaults (an empty list, or 0, false, "" for required values, else null).
     */
    public synchronized long createRow(Map<Long, Object> values) {
        if (primaryKeyColumn != NO_MATCH && values.containsKey(primaryKeyColumn)
                && findFirst(primaryKeyColumn, values.get(primaryKeyColumn)) != NO_MATCH) {
            throw new RealmException("Primary key value already exists: " + values.get(primaryKeyColumn)
                    + " in '" + className + "'.");
        }
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = defaultValue(columns.get(i));
        }
        for (Map.Entry<Long, Object> entry : values.entrySet()) {
            row[entry.getKey().intValue()] = entry.getValue();
        }
        long key = nextKey++;
        rows.put(key, row);
        return key;
    }

    private static Object defaultValue(Column column) {
        if (column.type == RealmFieldType.LIST) {
            return new ArrayList<Long>();
        }
        if (!column.required) {
            return null;
        }
        switch (column.type) {
            case INTEGER:
                return 0L;
            case BOOLEAN:
                return false;
            case STRING:
                return "";
            case DATE:
                return new Date(0);
            default:
                return null;
        }
    }

    /**
     * Takes a managed object into a field-kept table and returns its key.
     */
    public synchronized long addObject(Object object) {
        long key = nextKey++;
        putObject(key, object);
        return key;
    }

    public synchronized long reserveKey() {
        return nextKey++;
    }

    public synchronized void putObject(long key, Object object) {
        objects.put(key, object);
        keysByObject.put(object, key);
        synchronized (deletedObjects) {
            owners.put(object, this);
        }
    }

    public synchronized Object getObject(long objKey) {
        Object object = objects.get(objKey);
        if (object == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return object;
    }

    public synchronized long getObjectKey(Object object) {
        Long key = keysByObject.get(object);
        return key == null ? NO_MATCH : key;
    }

    /**
     * Copies the table's content, so a cancelled transaction can put it back.
     */
    synchronized Object snapshot() {
        Map<Long, Object[]> rowCopy = new LinkedHashMap<>();
        for (Map.Entry<Long, Object[]> entry : rows.entrySet()) {
            Object[] row = entry.getValue().clone();
            for (int i = 0; i < row.length; i++) {
                if (row[i] instanceof List) {
                    row[i] = new ArrayList<>((List<?>) row[i]);
                }
            }
            rowCopy.put(entry.getKey(), row);
        }
        Map<Long, Object[]> objectCopy = new LinkedHashMap<>();
        for (Map.Entry<Long, Object> entry : objects.entrySet()) {
            Object[] values = new Object[columns.size() * 2 + 1];
            values[0] = entry.getValue();
            for (int i = 0; i < columns.size(); i++) {
                Object value = readField(columns.get(i).field, entry.getValue());
                values[1 + 2 * i] = value;
                values[2 + 2 * i] = value instanceof List ? new ArrayList<>((List<?>) value) : null;
            }
            objectCopy.put(entry.getKey(), values);
        }
        return new Object[] {rowCopy, objectCopy};
    }

    @SuppressWarnings("unchecked")
    synchronized void restore(Object snapshot) {
        Object[] parts = (Object[]) snapshot;
        // Rows that still exist get their old values back in place, lists refilled rather than
        // replaced, so live list views keep pointing at the row's lists.
        Map<Long, Object[]> restoredRows = new LinkedHashMap<>();
        for (Map.Entry<Long, Object[]> entry : ((Map<Long, Object[]>) parts[0]).entrySet()) {
            Object[] saved = entry.getValue();
            Object[] row = rows.get(entry.getKey());
            if (row == null) {
                row = saved;
            } else {
                for (int i = 0; i < row.length; i++) {
                    if (row[i] instanceof List) {
                        List<Object> list = (List<Object>) row[i];
                        list.clear();
                        list.addAll((List<?>) saved[i]);
                    } else {
                        row[i] = saved[i];
                    }
                }
            }
            restoredRows.put(entry.getKey(), row);
        }
        rows.clear();
        rows.putAll(restoredRows);
        // Objects added during the transaction end up deleted; the others are taken back below.
        for (Object object : objects.values()) {
            synchronized (deletedObjects) {
                owners.remove(object);
                deletedObjects.add(object);
            }
        }
        objects.clear();
        keysByObject.clear();
        for (Map.Entry<Long, Object[]> entry : ((Map<Long, Object[]>) parts[1]).entrySet()) {
            Object[] values = entry.getValue();
            Object object = values[0];
            for (int i = 0; i < columns.size(); i++) {
                Object value = values[1 + 2 * i];
                writeField(columns.get(i).field, object, value);
                if (value instanceof List) {
                    List<Object> list = (List<Object>) value;
                    list.clear();
                    list.addAll((Collection<?>) values[2 + 2 * i]);
                }
            }
            putObject(entry.getKey(), object);
            synchronized (deletedObjects) {
                deletedObjects.remove(object);
            }
        }
    }

    public static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field '" + field.getName() + "'", e);
        }
    }

    public static void writeField(Field field, Object object, Object value) {
        try {
            if (value == null && field.getType().isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + field.getName() + "' to null.");
            }
            if (value instanceof Number && field.getType() != value.getClass()) {
                value = convertNumber((Number) value, field.getType());
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field '" + field.getName() + "'", e);
        }
    }

    private static Object convertNumber(Number value, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return value.intValue();
        }
        if (type == long.class || type == Long.class) {
            return value.longValue();
        }
        if (type == short.class || type == Short.class) {
            return value.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return value.byteValue();
        }
        if (type == double.class || type == Double.class) {
            return value.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return value.floatValue();
        }
        return value;
    }

    /**
     * Equality of two stored values; whole numbers compare by value whatever their boxed type.
     */
    public static boolean valueEquals(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (isWhole(x) && isWhole(y)) {
                return x.longValue() == y.longValue();
            }
            return x.doubleValue() == y.doubleValue();
        }
        return a.equals(b);
    }

    private static boolean isWhole(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
