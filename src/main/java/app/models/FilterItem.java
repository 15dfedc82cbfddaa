/*
 * Plain serializable holder with four public strings and no checks, so it can travel in an Intent
 * or Bundle.
 */
package app.models;

import java.io.Serializable;

/**
 * A filter the customer set on a product list: the filter's name and key, the value sent with
 * the search (such as "10.0:50.0" for a price range) and the text shown for it.
 */
public class FilterItem implements Serializable {

    public String name;
    public String key;
    public String value;
    public String displayValue;
}
