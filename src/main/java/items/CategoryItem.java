/*
 * Read-only holder of three strings with no SerializedName, so a reflective JSON reader matches
 * the field names as written: the id's key is categoryID, not categoryId.
 */
package items;

/**
 * One collection of a category list kept as JSON (read with CategoryListTypeToken): its Shopify
 * id, handle and name.
 */
public class CategoryItem {
    private String categoryID;
    private String handle;
    private String name;

    public String getCategoryId() {
        return categoryID;
    }

    public String getHandle() {
        return handle;
    }

    public String getName() {
        return name;
    }
}
