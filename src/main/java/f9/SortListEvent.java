/*
 * type is fixed at construction, while filterData is left null by the constructor and has to be
 * set by the poster afterwards.
 */
package f9;

/**
 * Asks the product list to show its sort options. type is "CATEGORY", "SEARCH" or "FILTER"; for
 * "FILTER" the sort list comes from filterData.
 */
public class SortListEvent {
    public final String type;
    public String filterData;

    public SortListEvent(String type) {
        this.type = type;
    }
}
