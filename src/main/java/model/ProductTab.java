/*
 * Not a Realm object, so tabs are never stored, and all three fields start null.
 */
package model;

/**
 * A tab of the product page as it is shown: its title, its content (HTML or an address) and what
 * kind of content it is ("url" for an address).
 */
public class ProductTab {

    public String title;
    public String content;
    public String contentType;
}
