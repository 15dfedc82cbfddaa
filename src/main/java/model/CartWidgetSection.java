package model;

import io.realm.RealmObject;

/**
 * A section of the basket widget.
 */
public class CartWidgetSection extends RealmObject {

    private String id;
    private String type;
    private String title;

    public void V3(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void g(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void g3(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
