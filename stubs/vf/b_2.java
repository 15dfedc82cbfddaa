// Stand-in for Matomo's custom variables (org.matomo.sdk.extra.CustomVariables, here vf.b_2): slot
// number to name and value, written as Matomo's _cvar JSON.
package vf;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class b_2 {
    private final Map<Integer, String[]> variables = new TreeMap<>();

    // Matomo has slots 1 to 5.
    public b_2 a(int index, String name, String value) {
        if (index >= 1 && index <= 5 && name != null) {
            variables.put(index, new String[]{name, value});
        }
        return this;
    }

    @Override
    public String toString() {
        Map<String, JSONArray> slots = new TreeMap<>();
        for (Map.Entry<Integer, String[]> entry : variables.entrySet()) {
            JSONArray pair = new JSONArray();
            pair.put(entry.getValue()[0]);
            pair.put(entry.getValue()[1]);
            slots.put(String.valueOf(entry.getKey()), pair);
        }
        return new JSONObject(slots).toString();
    }
}
