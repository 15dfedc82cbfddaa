/*
 * Holds one backend message as a Realm record keyed by id, so Realm keeps at most one message per
 * id. isRead starts false and changes only through setRead, which lets callers pick out messages
 * not yet shown.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A message the backend sends to the app's users, shown once as a popup: its text, type and
 * creation date, and whether it has been shown.
 */
public class ApplicationMessage extends RealmObject {

    @PrimaryKey
    private String id;
    /**
     * Kept as the text received; nothing here parses or checks it.
     */
    private String createDate;
    private String text;
    private String type;
    private boolean isRead;

    public String getId() {
        return id;
    }

    public void b(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void Y1(String createDate) {
        this.createDate = createDate;
    }

    public String getText() {
        return text;
    }

    public void E(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void g(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }
}
