// Stand-in for Realm's Sort (Realm's native core does not run on a JVM; this project keeps its
// objects in the small in-memory store under stubs/io/realm).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
