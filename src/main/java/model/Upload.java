/*
 * Realm-persisted holder of four text fields, each read and written only through its matching
 * getter and setter. No field is checked or derived here.
 */
package model;

import io.realm.RealmObject;

/**
 * An image or file kept with another model: its address and, for images, the width-to-height
 * ratio as text. Blog authors reuse it with only an id and a name.
 */
public class Upload extends RealmObject {

    private String id;
    private String name;
    private String url;
    /**
     * Kept as text, not a number, so readers parse it themselves. It stays null until setRatio is
     * called.
     */
    private String ratio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
