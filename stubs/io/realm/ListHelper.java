// Part of the stand-in for Realm (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm): the list step the generated
// proxies share when they update an object from one whose list is null.
package io.realm;

import io.realm.internal.objectstore.OsObjectBuilder;

final class ListHelper {

    private ListHelper() {
    }

    /**
     * Writes an empty list for the column, so the stored list is emptied rather than kept.
     */
    static void setEmptyList(OsObjectBuilder builder, long columnKey) {
        builder.addObjectList(columnKey, new RealmList<>());
    }
}
