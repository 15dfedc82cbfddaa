/*
 * Stores one received push as a Realm row keyed by id, with its extras as an ordered list of
 * Property2 key and value pairs. getExtras and getPayload hand out the same list, and
 * getPayloadValue looks up one key in it.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A push notification the customer received: its title, text, type (such as WELCOME or
 * ABANDONED) and time, and the data it carries (product or category ids ...) as key and value
 * pairs.
 */
public class Notification2 extends RealmObject {

    @PrimaryKey
    private String id;
    private String title;
    private String text;
    private String type;
    /**
     * createdAt is kept as text; nothing here parses it as a time.
     */
    private String createdAt;
    private RealmList<Property2> extras;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public RealmList<Property2> getExtras() {
        return extras;
    }

    public void setExtras(RealmList<Property2> extras) {
        this.extras = extras;
    }

    /**
     * The data the notification carries.
     */
    public RealmList<Property2> getPayload() {
        return extras;
    }

    /**
     * One value of the data, or null when the notification does not carry it.
     */
    public String getPayloadValue(String key) {
        // A null key or a missing list returns null at once, before any scan.
        if (extras == null || key == null) {
            return null;
        }
        // Scans in list order and returns the first match, so with pairs (id, 5) then (id, 6) the
        // result is "5". A pair whose key is null never matches. A null result can also mean the
        // matching value is itself null.
        for (Property2 extra : extras) {
            if (key.equals(extra.getKey())) {
                return extra.getValue();
            }
        }
        return null;
    }
}
