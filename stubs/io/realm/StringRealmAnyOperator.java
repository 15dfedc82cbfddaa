// Stand-in for Realm's StringRealmAnyOperator (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm;

public class StringRealmAnyOperator extends RealmAnyOperator {

    public StringRealmAnyOperator(String value) {
        super(value);
    }
}
