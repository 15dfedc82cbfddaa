/*
 * Gson type token that captures ArrayList<SortOption>, so that JSON can be read back as that
 * generic list type.
 */
package app.shopify;

import java.util.ArrayList;

import model.SortOption;

public class ProductListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SortOption>> {
    public ProductListTypeToken(final StartupManager manager) {
    }
}
