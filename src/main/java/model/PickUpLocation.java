/*
 * A plain object, not stored by Realm, with one public mutable field.
 */
package model;

/**
 * A place where an order can be picked up, told apart by its handle.
 */
public class PickUpLocation {

    public String handle;
}
