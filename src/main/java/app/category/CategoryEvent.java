/*
 * Mutable event object with one field, the chosen category, and no checks.
 */
package app.category;

import model.Category;

/**
 * Posted when a category row is chosen in a filter list.
 */
public class CategoryEvent {
    public Category category;
}
