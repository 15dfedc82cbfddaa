/*
 * Keeps one footer link as a Realm row, read and written only through the short accessor names
 * that o3_2 requires. Every accessor is a plain field read or write. Any field can be null, active
 * included, and no method checks or links values.
 */
package model;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.o3_2;

/**
 * A link of the menu footer that opens a shop page: its title, page body, link and Shopify page
 * id, and when it was created and changed. The accessor names are those of its generated Realm
 * interface.
 */
public class FooterElement extends RealmObject implements o3_2 {

    /**
     * id is the Realm primary key, so at most one footer element is stored per id.
     */
    @PrimaryKey
    private String id;
    private String applicationId;
    private String applicationVersionId;
    private String bodyHtml;
    private Date createDate;
    private String link;
    /**
     * shopifyPageId and active are boxed, so they stay null when no value was set. Unboxing a null
     * active to boolean throws NullPointerException.
     */
    private Long shopifyPageId;
    private String title;
    private Date updateDate;
    private Boolean active;

    /**
     * The overrides come in getter and setter pairs: a/b id, q/r applicationId, I/H
     * applicationVersionId, J/c0 bodyHtml, c/d title, i/m createDate, S/T link, k1/o4
     * shopifyPageId, j/k updateDate, l/o active.
     */
    @Override
    public String a() {
        return id;
    }

    @Override
    public void b(String id) {
        this.id = id;
    }

    @Override
    public String q() {
        return applicationId;
    }

    @Override
    public void r(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public String I() {
        return applicationVersionId;
    }

    @Override
    public void H(String applicationVersionId) {
        this.applicationVersionId = applicationVersionId;
    }

    @Override
    public String J() {
        return bodyHtml;
    }

    @Override
    public void c0(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    @Override
    public String c() {
        return title;
    }

    @Override
    public void d(String title) {
        this.title = title;
    }

    @Override
    public Date i() {
        return createDate;
    }

    @Override
    public void m(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String S() {
        return link;
    }

    @Override
    public void T(String link) {
        this.link = link;
    }

    @Override
    public Long k1() {
        return shopifyPageId;
    }

    @Override
    public void o4(Long shopifyPageId) {
        this.shopifyPageId = shopifyPageId;
    }

    @Override
    public Date j() {
        return updateDate;
    }

    @Override
    public void k(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public Boolean l() {
        return active;
    }

    @Override
    public void o(Boolean active) {
        this.active = active;
    }
}
