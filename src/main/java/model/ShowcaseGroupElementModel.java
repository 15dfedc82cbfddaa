/*
 * Stores one link from a group showcase to another showcase by its id; the linked showcase is
 * looked up separately. There is no primary key, so stored rows are not matched by id when saved.
 */
package model;

import io.realm.RealmObject;

/**
 * One tab of a group showcase: its own id and the id of the showcase shown in it. Stored as
 * "ShowcaseGroupElement".
 */
public class ShowcaseGroupElementModel extends RealmObject {

    private String id;
    private String showcaseId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowcaseId() {
        return showcaseId;
    }

    public void setShowcaseId(String showcaseId) {
        this.showcaseId = showcaseId;
    }
}
