/*
 * Holds the three strings that name where one product page tab gets its content.
 */
package model;

import io.realm.RealmObject;

/**
 * The source of a product page tab: a page id, or the namespace and key of a product metafield.
 */
public class DetailTabData extends RealmObject {

    /**
     * No rule here ties pageId to namespace and key, so any of them can be set or left null.
     */
    private String pageId;
    private String namespace;
    private String key;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
