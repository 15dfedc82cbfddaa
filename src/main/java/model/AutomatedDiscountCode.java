/*
 * Holds a discount code and its description as a keyless Realm record; the code is written through
 * V and read through ed, and the description is written through v6.
 */
package model;

import io.realm.RealmObject;

/**
 * A discount code the app applies to the basket by itself.
 */
public class AutomatedDiscountCode extends RealmObject {

    private String code;
    private String description;

    public void V(String code) {
        this.code = code;
    }

    public String ed() {
        return code;
    }

    public void v6(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
