/*
 * Gson TypeToken subclass that keeps ArrayList<SizeChart> available at runtime for deserializing
 * size chart lists.
 */
package analytics;

import java.util.ArrayList;

import catalog.SizeChart;

public class ProductOptionListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SizeChart>> {
}
