/*
 * A plain serializable holder, so a picked entry can be passed in a bundle. All three fields start
 * null.
 */
package model;

import java.io.Serializable;

/**
 * An entry of a picker list, such as a country: its id, code and the name shown.
 */
public class SelectionItem implements Serializable {

    public String id;
    public String code;
    public String name;
}
