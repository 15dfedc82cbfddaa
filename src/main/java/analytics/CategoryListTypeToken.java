/*
 * Subclasses Gson's TypeToken so the ArrayList<CategoryItem> type argument is kept at runtime for
 * deserializing.
 */
package analytics;

import java.util.ArrayList;

import items.CategoryItem;

public class CategoryListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CategoryItem>> {
}
