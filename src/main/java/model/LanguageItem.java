/*
 * Stores each language once, keyed by its code as the Realm primary key; the accessors only read
 * and write the two fields.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A language the customer can switch the app to: its code ("en", "de" ...) and its name.
 */
public class LanguageItem extends RealmObject {

    @PrimaryKey
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
