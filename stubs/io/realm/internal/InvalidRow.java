// Stand-in for Realm's internal InvalidRow (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import java.util.Date;

/**
 * The row of an object that was deleted: it is not valid and every access fails.
 */
public enum InvalidRow implements Row {
    INSTANCE;

    private RuntimeException getStubException() {
        return new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
    }

    @Override
    public String getString(long columnKey) {
        throw getStubException();
    }

    @Override
    public long getLong(long columnKey) {
        throw getStubException();
    }

    @Override
    public boolean getBoolean(long columnKey) {
        throw getStubException();
    }

    @Override
    public Date getDate(long columnKey) {
        throw getStubException();
    }

    @Override
    public boolean isNull(long columnKey) {
        throw getStubException();
    }

    @Override
    public boolean isNullLink(long columnKey) {
        throw getStubException();
    }

    @Override
    public long getLink(long columnKey) {
        throw getStubException();
    }

    @Override
    public OsList getModelList(long columnKey) {
        throw getStubException();
    }

    @Override
    public void setString(long columnKey, String value) {
        throw getStubException();
    }

    @Override
    public void setLong(long columnKey, long value) {
        throw getStubException();
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        throw getStubException();
    }

    @Override
    public void setDate(long columnKey, Date date) {
        throw getStubException();
    }

    @Override
    public void setNull(long columnKey) {
        throw getStubException();
    }

    @Override
    public void setLink(long columnKey, long value) {
        throw getStubException();
    }

    @Override
    public void nullifyLink(long columnKey) {
        throw getStubException();
    }

    @Override
    public Table getTable() {
        throw getStubException();
    }

    @Override
    public long getObjectKey() {
        throw getStubException();
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
