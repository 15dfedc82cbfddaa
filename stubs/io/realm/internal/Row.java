// Stand-in for Realm's internal Row (Realm's native core does not run on a JVM; this project keeps
// its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import java.util.Date;

/**
 * One object of a table, read and written by column key.
 */
public interface Row {

    String getString(long columnKey);

    long getLong(long columnKey);

    boolean getBoolean(long columnKey);

    Date getDate(long columnKey);

    boolean isNull(long columnKey);

    boolean isNullLink(long columnKey);

    long getLink(long columnKey);

    OsList getModelList(long columnKey);

    void setString(long columnKey, String value);

    void setLong(long columnKey, long value);

    void setBoolean(long columnKey, boolean value);

    void setDate(long columnKey, Date date);

    void setNull(long columnKey);

    void setLink(long columnKey, long value);

    void nullifyLink(long columnKey);

    Table getTable();

    long getObjectKey();

    boolean isValid();
}
