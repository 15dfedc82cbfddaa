/*
 * Holds a single delivery flag for the basket widget as a Realm record; a new record starts with
 * pick-up off, because a boolean field defaults to false.
 */
package model;

import io.realm.RealmObject;

/**
 * Delivery settings of the basket widget.
 */
public class CartDelivery extends RealmObject {

    // With pick-up on, the widget rows show only while the basket is empty.
    private boolean pickUpEnabled;

    public boolean isPickUpEnabled() {
        return pickUpEnabled;
    }

    public void setPickUpEnabled(boolean pickUpEnabled) {
        this.pickUpEnabled = pickUpEnabled;
    }
}
