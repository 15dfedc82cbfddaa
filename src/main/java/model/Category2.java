/*
 * Holds only a folder name as a keyless Realm record, so two folders may share a name.
 */
package model;

import io.realm.RealmObject;

/**
 * A named folder of a gallery.
 */
public class Category2 extends RealmObject {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
