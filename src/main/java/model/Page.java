/*
 * Stores one shop page as a Realm row keyed by id. getName and setName share the title field,
 * getBodyHtml reads description, and getLink and getUrl both return url. getPath is the only
 * method that derives a value, cutting url down to the part after the host.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A page of the web shop: its handle, title, body and address. The path is the part of the
 * address after the domain, which analytics report.
 */
public class Page extends RealmObject {

    @PrimaryKey
    private String id;
    private String handle;
    private String title;
    private String description;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The page name, as the translation helpers read and write it: the title.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    /**
     * The page body (HTML).
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBodyHtml() {
        return description;
    }

    public String getLink() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The address without scheme and domain, such as "/pages/about"; null without an address.
     */
    public String getPath() {
        if (url == null) {
            return null;
        }
        // With "://" at index 5, the search for '/' starts at index 8, past the scheme's own
        // slashes.
        int scheme = url.indexOf("://");
        // Without "://", start is 0 and the url comes back whole. With a scheme but no slash after
        // the host, indexOf gives -1.
        int start = scheme < 0 ? 0 : url.indexOf('/', scheme + 3);
        // A start of -1 returns "/" in place of an empty path.
        return start < 0 ? "/" : url.substring(start);
    }
}
