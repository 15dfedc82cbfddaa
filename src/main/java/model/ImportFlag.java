/*
 * A plain object, not stored by Realm; hasData starts false.
 */
package model;

/**
 * Notes what the variants of the shown product carry; hasData is set when any of them has a
 * stock message.
 */
public class ImportFlag {

    public boolean hasData;
}
