/*
 * Maps one product document to a Realm row keyed by documentID, with a link back to its Product.
 * Every accessor is marked as an override of the implemented interface, so renaming one means
 * changing that interface too. The fields carry no logic beyond plain reads and writes.
 */
package model;

import io.realm.DocumentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A document of a product: its name, description, type and address, and whether it is shown.
 * The accessor names are those of its generated Realm interface.
 */
public class Document extends RealmObject implements DocumentRealmProxyInterface {

    /**
     * documentID is read through id() rather than through a getter named after the field.
     */
    @PrimaryKey
    private int documentID;
    private String name;
    private String descr;
    /**
     * Read by isActive() and written by setIsActive, so the field and its getter share one name.
     */
    private boolean isActive;
    private String url;
    private String documentType;
    /**
     * Stays null until setProduct is called, after which the document points at that Product row.
     */
    private Product product;

    @Override
    public int id() {
        return documentID;
    }

    /**
     * Sets the primary key; a stored document refuses the change.
     */
    @Override
    public void throwOnPrimaryKeyChange(int documentId) {
        this.documentID = documentId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescr() {
        return descr;
    }

    @Override
    public void setDescr(String descr) {
        this.descr = descr;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getDocumentType() {
        return documentType;
    }

    @Override
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public void setProduct(Product product) {
        this.product = product;
    }
}
