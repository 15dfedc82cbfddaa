package model;

/**
 * Something that opens an address when tapped and is reported as a quick action: its id, name
 * and address.
 */
public interface ActionTarget {

    String actionId();

    String actionName();

    String actionUrl();
}
