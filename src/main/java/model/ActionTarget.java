/*
 * Three accessors that every tappable action source implements; actionId is boxed and may be null.
 */
package model;

/**
 * Something that opens an address when tapped and is reported as a quick action: its platform
 * id, name and address.
 */
public interface ActionTarget {

    Integer actionId();

    String actionName();

    String actionUrl();
}
