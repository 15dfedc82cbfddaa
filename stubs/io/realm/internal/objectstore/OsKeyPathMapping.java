// Stand-in for Realm's OsKeyPathMapping (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal.objectstore;

/**
 * Maps the public field names used in queries to column names. The in-memory tables use the
 * field names as column names, so a query's names are taken as they are.
 */
public class OsKeyPathMapping {
}
