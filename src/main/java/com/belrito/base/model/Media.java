/*
 * A Realm-stored record of two strings, url and mediaContentType, read and written only through
 * its getters and setters. Implementing Serializable lets it be put into an intent.
 */
package com.belrito.base.model;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * An image or video of a product: its address and content type (IMAGE, VIDEO, EXTERNAL_VIDEO
 * for a hosted video such as YouTube ...). Passed to the full-screen player in an intent, so it
 * is serializable.
 */
public class Media extends RealmObject implements Serializable {

    private String url;
    private String mediaContentType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaContentType() {
        return mediaContentType;
    }

    public void setMediaContentType(String mediaContentType) {
        this.mediaContentType = mediaContentType;
    }
}
