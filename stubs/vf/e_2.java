// Stand-in for Matomo's ecommerce items (org.matomo.sdk.extra.EcommerceItems, here vf.e_2): one
// value array (sku, name, category, price, quantity) per item.
package vf;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class e_2 {
    public final Map<String, JSONArray> a = new LinkedHashMap<>();

    // the items as Matomo's ec_items JSON
    public String b() {
        JSONArray items = new JSONArray();
        for (JSONArray item : a.values()) {
            items.put(item);
        }
        return items.toString();
    }
}
