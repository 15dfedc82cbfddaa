/*
 * A plain holder of public fields with no behaviour. price is a boxed Double, so it can be null,
 * while quantity defaults to 0.
 */
package com.belrito.base.model.klaviyo;

/**
 * One line of an e-commerce event (add to cart, checkout, purchase) as the analytics services
 * get it: the item's id, name and category, quantity and price.
 */
public class FirebaseItem {

    public String itemId;
    public String itemName;
    public String itemCategory;
    public int quantity;
    public Double price;
}
