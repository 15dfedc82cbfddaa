// Stand-in for Realm's RealmAny (Realm's native core does not run on a JVM; this project keeps its
// objects in the small in-memory store under stubs/io/realm).
package io.realm;

/**
 * A value of any supported type, used as a query argument.
 */
public class RealmAny {
    private final RealmAnyOperator operator;

    public RealmAny(RealmAnyOperator operator) {
        this.operator = operator;
    }

    public <T> T getValue(Class<T> clazz) {
        return clazz.cast(operator.getValue());
    }
}
