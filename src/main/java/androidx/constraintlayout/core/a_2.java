/*
 * Puts a Realm row's object at a given position in an OsList and returns index plus step for the
 * caller's loop.
 */
package androidx.constraintlayout.core;

import io.realm.internal.OsList;
import io.realm.internal.Row;

/**
 * Realm list helper for the generated proxies.
 */
public final class a_2 {

    // Puts the object in row at position in the list and returns the next loop index.
    public static int a(Row row, OsList list, int position, int index, int step) {
        // setRow replaces whatever object the list held at that position with the row's object
        // key.
        list.setRow(position, row.getObjectKey());
        return index + step;
    }
}
