package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The shop as the app's backend configures it, kept under the app's id: the web shop address.
 */
public class Shop extends RealmObject {

    @PrimaryKey
    private String id;
    private String websiteUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
