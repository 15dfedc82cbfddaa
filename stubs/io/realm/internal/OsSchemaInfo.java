// Stand-in for Realm's OsSchemaInfo (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The live schema of the store: the schema of each class that has a table, by class name.
 */
public class OsSchemaInfo {
    private final Map<String, OsObjectSchemaInfo> objectSchemas = new HashMap<>();

    void add(OsObjectSchemaInfo objectSchemaInfo) {
        objectSchemas.put(objectSchemaInfo.getClassName(), objectSchemaInfo);
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = objectSchemas.get(className);
        if (info == null) {
            throw new IllegalArgumentException("Class '" + className + "' does not exist in the schema.");
        }
        return info;
    }
}
