/*
 * Wraps one sort name. toString returns that name, so printing or showing the option gives the
 * name itself, or null if the option was built with null.
 */
package model;

/**
 * A way the review list can be sorted, as the review service names it (such as "most_recent").
 */
public class SortOption {

    public String value;

    public SortOption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
