// Stand-in for Realm's internal Property (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * One persisted property of a class schema. The "native" factory hands out handles into a list
 * kept here, standing in for the pointers of the native core.
 */
public class Property {
    private static final int TYPE_NULLABLE = 64;
    private static final List<Property> handles = new ArrayList<>();

    private final String name;
    private final RealmFieldType type;
    private final boolean primaryKey;
    private final boolean required;
    private final String linkedObjectName;
    long columnKey = -1;

    Property(String name, RealmFieldType type, boolean primaryKey, boolean required, String linkedObjectName) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.required = required;
        this.linkedObjectName = linkedObjectName;
    }

    public static int convertFromRealmFieldType(RealmFieldType fieldType, boolean isRequired) {
        return fieldType.getNativeValue() | (isRequired ? 0 : TYPE_NULLABLE);
    }

    /**
     * isIndexed and publicName are dropped, so unlike Realm no index flag or public name is kept.
     */
    public static long nativeCreatePersistedProperty(String internalName, String publicName, int type, boolean isPrimaryKey,
            boolean isIndexed) {
        return register(new Property(internalName, RealmFieldType.fromNativeValue(type & ~TYPE_NULLABLE), isPrimaryKey,
                (type & TYPE_NULLABLE) == 0, null));
    }

    public static long nativeCreatePersistedLinkProperty(String internalName, String publicName, int type, String linkedClassName) {
        return register(new Property(internalName, RealmFieldType.fromNativeValue(type & ~TYPE_NULLABLE), false, false,
                linkedClassName));
    }

    private static long register(Property property) {
        synchronized (handles) {
            handles.add(property);
            return handles.size() - 1;
        }
    }

    static Property fromHandle(long handle) {
        synchronized (handles) {
            return handles.get((int) handle);
        }
    }

    public String getName() {
        return name;
    }

    public RealmFieldType getType() {
        return type;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public boolean isRequired() {
        return required;
    }

    public String getLinkedObjectName() {
        return linkedObjectName;
    }

    public long getColumnKey() {
        return columnKey;
    }
}
