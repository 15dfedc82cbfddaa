/*
 * Adds a Realm row's object to the end of an OsList and returns index plus step, so a proxy's copy
 * loop can advance in one call.
 */
package androidx.concurrent.futures;

import io.realm.internal.OsList;
import io.realm.internal.Row;

/**
 * Realm list helper for the generated proxies.
 */
public final class a_2 {

    // Adds the object in row to the end of the list and returns the next loop index.
    public static int a(Row row, OsList list, int index, int step) {
        // The list stores the row's object key, not the row itself.
        list.addRow(row.getObjectKey());
        return index + step;
    }
}
