// Stand-in for Realm's RealmAnyOperator (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm;

/**
 * Holds the value behind a RealmAny.
 */
public abstract class RealmAnyOperator {
    private final Object value;

    protected RealmAnyOperator(Object value) {
        this.value = value;
    }

    Object getValue() {
        return value;
    }
}
