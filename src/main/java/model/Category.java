/*
 * Stores a collection as a Realm record keyed by categoryID, the Shopify id. getCategoryId,
 * getCategoryID, getId and getRemoteId all return that one field, and getTitle returns name, so
 * callers that expect different accessor names read the same data.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A shop collection: its Shopify id, handle, name and image, and whether it is left out of the
 * search screen's category list.
 */
public class Category extends RealmObject {

    /**
     * setCategoryId is the only way to set this key, and renaming the field changes every id
     * getter at once.
     */
    @PrimaryKey
    private String categoryID;
    private String handle;
    private String name;
    private Upload image;
    /**
     * Defaults to false, so a new collection appears in the search list unless this is set.
     */
    private boolean hideFromSearch;

    public String getCategoryId() {
        return categoryID;
    }

    public void setCategoryId(String categoryId) {
        this.categoryID = categoryId;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getId() {
        return categoryID;
    }

    /**
     * The Shopify id of the collection, as translation services list it.
     */
    public String getRemoteId() {
        return categoryID;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public Upload getImage() {
        return image;
    }

    public void setImage(Upload image) {
        this.image = image;
    }

    public boolean isHideFromSearch() {
        return hideFromSearch;
    }

    public void setHideFromSearch(boolean hideFromSearch) {
        this.hideFromSearch = hideFromSearch;
    }
}
