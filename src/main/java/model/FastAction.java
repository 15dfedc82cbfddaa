/*
 * Holds one footer contact action as four plain fields, and only the shown name has any logic.
 */
package model;

import io.realm.RealmObject;

/**
 * A contact action of the menu footer: its slot (1 or 2), the kind of contact (PHONE, EMAIL,
 * WHATSAPP, INSTAGRAM, FACEBOOK, ... or URL), the number, address or account it opens, and the
 * name shown for it.
 */
public class FastAction extends RealmObject {

    /**
     * Holds the action's slot; it carries no primary key annotation, so nothing here makes it
     * unique.
     */
    private int id;
    private String type;
    private String value;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The text shown for the action: its name, or the value when it has none.
     */
    public String getName() {
        // Only null falls back to the value, so a name of "" shows as empty text. Example: name
        // null and value "myshop" show "myshop".
        return name != null ? name : value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
