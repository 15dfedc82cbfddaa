/*
 * Holds one payment option as a Realm object with no primary key. Short-named setters (F1, ga, M5,
 * q1, m6, e, Ec, B, w1, oe) write the fields, and the get methods return them unchanged. Nothing
 * here filters by platform or enabled, or sorts by sequence.
 */
package model;

import io.realm.RealmObject;

/**
 * A payment option offered before checkout or on the product page: its code, title, image and
 * address, the platform it is for, and where it is shown.
 */
public class PaymentOption extends RealmObject {

    private String code;
    private String platform;
    /**
     * enabled, showOnCart and showOnProduct are Boolean, so each may be null when unset. A caller
     * that unboxes one of them to boolean gets a NullPointerException.
     */
    private Boolean enabled;
    private String imageUrl;
    /**
     * sequence is a nullable Integer as well, so any ordering code must handle a null position.
     */
    private Integer sequence;
    private String type;
    private String title;
    private Boolean showOnCart;
    private Boolean showOnProduct;
    private String url;

    public void F1(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void ga(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void M5(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void q1(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void m6(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void e(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void Ec(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void B(Boolean showOnCart) {
        this.showOnCart = showOnCart;
    }

    public Boolean getShowOnCart() {
        return showOnCart;
    }

    public void w1(Boolean showOnProduct) {
        this.showOnProduct = showOnProduct;
    }

    public Boolean getShowOnProduct() {
        return showOnProduct;
    }

    public void oe(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
