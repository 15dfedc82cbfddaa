/*
 * Keeps one signed-in customer's session as a Realm row keyed by id, holding the token, its expiry
 * and the contact fields. Several accessors are aliases: two getters read the token and two read
 * the customer id. Setter names also differ from field names, so callers must pick the setter that
 * writes the field they mean.
 */
package model;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in customer's session as the app keeps it: a single record (id 1) holding the
 * customer access token and its expiry, and the customer's id, email, name and phone.
 */
public class Customer extends RealmObject {

    @PrimaryKey
    public int id;
    public String sessionToken;
    public Date sessionExpiry;
    public String sessionEmail;
    public String sessionUserId;
    public String sessionName;
    public String sessionPhone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Writes sessionToken, which both getSessionToken and getAccessToken return.
     */
    public void setToken(String token) {
        this.sessionToken = token;
    }

    public String getAccessToken() {
        return sessionToken;
    }

    public Date getSessionExpiry() {
        return sessionExpiry;
    }

    public void setTokenExpiry(Date expiry) {
        this.sessionExpiry = expiry;
    }

    public String getEmail() {
        return sessionEmail;
    }

    public void setEmail(String email) {
        this.sessionEmail = email;
    }

    public String getCustomerId() {
        return sessionUserId;
    }

    /**
     * Also changes what getIdentifier returns, because it reads the same sessionUserId field.
     */
    public void setCustomerId(String customerId) {
        this.sessionUserId = customerId;
    }

    /**
     * The id events about the customer are reported under.
     */
    public String getIdentifier() {
        return sessionUserId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionPhone() {
        return sessionPhone;
    }

    public void setSessionPhone(String sessionPhone) {
        this.sessionPhone = sessionPhone;
    }
}
