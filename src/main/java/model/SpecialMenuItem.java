/*
 * Adds its own type and action fields to MenuItem. getType is overridden to return this class's
 * type field instead of whatever MenuItem holds.
 */
package model;

/**
 * A menu entry the app adds itself (log in, sign up, log out ...), told apart by its type, and
 * the account action it starts.
 */
public class SpecialMenuItem extends MenuItem {

    public String type;
    public String action;

    @Override
    public String getType() {
        return type;
    }
}
