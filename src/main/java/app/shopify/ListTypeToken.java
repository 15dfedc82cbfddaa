/*
 * Gson type token that keeps the ArrayList<ShowcaseItem> element type available at runtime.
 */
package app.shopify;

import java.util.ArrayList;

import model.ShowcaseItem;

public class ListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ShowcaseItem>> {
}
