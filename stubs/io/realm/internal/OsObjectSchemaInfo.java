// Stand-in for Realm's OsObjectSchemaInfo (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The schema of one class: its name and its persisted properties in column order. Each property
 * gets its column key (its position) when it is added.
 */
public class OsObjectSchemaInfo {
    private static final List<OsObjectSchemaInfo> handles = new ArrayList<>();

    public final long nativePtr;
    private final String className;
    private final Map<String, Property> properties = new LinkedHashMap<>();

    public static class Builder {
        private final OsObjectSchemaInfo info;

        /**
         * The capacities and the embedded flag are dropped.
         */
        public Builder(String publicClassName, String internalClassName, boolean embedded, int persistedPropertyCapacity,
                int computedPropertyCapacity) {
            info = new OsObjectSchemaInfo(publicClassName, internalClassName, embedded);
        }

        /**
         * publicName and isIndexed are dropped, so unlike Realm this schema keeps no index flag or
         * public name.
         */
        public Builder addPersistedProperty(String publicName, String internalName, RealmFieldType fieldType,
                boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            info.add(new Property(internalName, fieldType, isPrimaryKey, isRequired, null));
            return this;
        }

        public Builder addPersistedLinkProperty(String publicName, String internalName, RealmFieldType fieldType,
                String linkedClassName) {
            info.add(new Property(internalName, fieldType, false, false, linkedClassName));
            return this;
        }

        public OsObjectSchemaInfo build() {
            return info;
        }
    }

    public OsObjectSchemaInfo(String publicClassName, String internalClassName, boolean embedded) {
        this.className = internalClassName;
        synchronized (handles) {
            handles.add(this);
            nativePtr = handles.size() - 1;
        }
    }

    public static void nativeAddProperties(long nativePtr, long[] persistedPropertyPtrs, long[] computedPropertyPtrs) {
        OsObjectSchemaInfo info;
        synchronized (handles) {
            info = handles.get((int) nativePtr);
        }
        // Only persisted properties are added; unlike Realm, computed ones are ignored.
        for (long ptr : persistedPropertyPtrs) {
            info.add(Property.fromHandle(ptr));
        }
    }

    private void add(Property property) {
        property.columnKey = properties.size();
        properties.put(property.getName(), property);
    }

    public String getClassName() {
        return className;
    }

    public Property getProperty(String propertyName) {
        Property property = properties.get(propertyName);
        if (property == null) {
            throw new IllegalArgumentException("Property '" + propertyName + "' does not exist in class '" + className + "'.");
        }
        return property;
    }

    public List<Property> getProperties() {
        return new ArrayList<>(properties.values());
    }
}
