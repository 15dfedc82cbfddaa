/*
 * Carries the sort and paging choices of a list request between screens as public fields. sortKey
 * is typed as Object so that one class can serve several kinds of query.
 */
package model;

import java.io.Serializable;

/**
 * Sort and paging choices for a product list request. sortKey holds the sort enum of the query it
 * is meant for (search, collection or product sort keys), so readers cast it to the type they
 * expect. Passed between screens in bundles, so it is serializable.
 */
public class ProductOptions implements Serializable {

    /**
     * Must hold a serializable value, such as an enum, or writing the options into a bundle fails
     * with a NotSerializableException.
     */
    public Object sortKey;
    public boolean reverse;
    // The label of the chosen entry in the sort list shown to the user.
    public String i;
    public boolean paged;
    public boolean selected;

    public void setPaged(boolean paged) {
        this.paged = paged;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return i;
    }
}
