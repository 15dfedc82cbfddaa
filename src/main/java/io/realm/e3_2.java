/*
 * Declares accessors for an owner name and two ItemOwner references, owner and parent.
 */
package io.realm;

import model.ItemOwner;

public interface e3_2 {

    void setOwnerName(String ownerName);

    void setParent(ItemOwner parent);

    ItemOwner getParent();

    String getOwnerName();

    void setOwner(ItemOwner owner);

    ItemOwner getOwner();
}
