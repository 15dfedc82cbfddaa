/*
 * A mutable holder: categories starts null and is filled in by whoever posts it.
 */
package filterevents;

import java.util.List;

import model.Category;

/**
 * Posted with the categories a search result can be filtered by.
 */
public class CategoryHolder {
    public List<Category> categories;
}
