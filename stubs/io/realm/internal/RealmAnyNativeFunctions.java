// Stand-in for Realm's internal RealmAnyNativeFunctions (Realm's native core does not run on a
// JVM; this project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import io.realm.RealmAny;
import io.realm.internal.objectstore.OsKeyPathMapping;

/**
 * Passes RealmAny arguments on to a query's raw predicate.
 */
public class RealmAnyNativeFunctions {

    public void callRawPredicate(TableQuery query, OsKeyPathMapping mapping, String predicate, RealmAny... arguments) {
        query.rawPredicate(mapping, predicate, arguments);
    }
}
