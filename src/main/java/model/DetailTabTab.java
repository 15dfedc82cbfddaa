/*
 * Pairs a tab's type string with the DetailTabData that names its source.
 */
package model;

import io.realm.RealmObject;

/**
 * One tab of the product page. Its type says where the content comes from (PAGEID: a page;
 * PAGEREF_METAFIELD: a page named by a product metafield; METAFIELD: a product metafield), and
 * its data names that source.
 */
public class DetailTabTab extends RealmObject {

    private String type;
    private DetailTabData data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DetailTabData getData() {
        return data;
    }

    public void setData(DetailTabData data) {
        this.data = data;
    }

    /**
     * The metafield a METAFIELD tab shows.
     */
    public DetailTabData getMetafield() {
        // Returns the same data object as getData for any type, and nothing here checks that the
        // type is METAFIELD.
        return data;
    }
}
