/*
 * Plain mutable holder of one countdown's settings, all of them set at construction.
 */
package e9;

/**
 * The countdown a countdown showcase set up for a category: when it ends (ISO 8601), the colour of
 * its text, the category it belongs to and whether it hides itself at the end.
 */
public class u_2 {

    public String endDate;
    public String textColor;
    public String categoryId;
    /**
     * The constructor takes a primitive, so a value built here is never null; only a later
     * assignment could make it null.
     */
    public Boolean hideWhenFinished;

    public u_2(String endDate, String textColor, String categoryId, boolean hideWhenFinished) {
        this.endDate = endDate;
        this.textColor = textColor;
        this.categoryId = categoryId;
        this.hideWhenFinished = hideWhenFinished;
    }
}
