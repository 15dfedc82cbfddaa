// Stand-in for Branch's event (io.branch.referral.util.BranchEvent, here ka.d_2): a standard or
// custom event with its properties and content items. Logging keeps the event's payload in a
// list instead of sending it.
package ka;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 {
    // The payload of every event logged, oldest first.
    public static final List<JSONObject> logged = new CopyOnWriteArrayList<>();

    private final String eventName;
    private final boolean isStandardEvent;
    private final Map<String, String> customData = new HashMap<>();
    private final Map<String, Object> standardProperties = new HashMap<>();
    // The content items the event is about.
    public final List<BranchUniversalObject> f = new ArrayList<>();

    public d_2(a_2 standardEvent) {
        this.eventName = standardEvent.name();
        this.isStandardEvent = true;
    }

    public d_2(String customEventName) {
        this.eventName = customEventName;
        this.isStandardEvent = false;
    }

    // custom data property
    public d_2 a(String key, String value) {
        customData.put(key, value);
        return this;
    }

    // standard property
    public d_2 b(String key, String value) {
        standardProperties.put(key, value);
        return this;
    }

    public d_2 d(e_2 currency) {
        standardProperties.put("currency", currency.name());
        return this;
    }

    public d_2 e(String description) {
        standardProperties.put("description", description);
        return this;
    }

    // Logs the event: builds the payload Branch would send and keeps it.
    public boolean c(Context context) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("name", eventName);
            payload.put("standard_event", isStandardEvent);
            JSONObject eventData = new JSONObject();
            for (Map.Entry<String, Object> entry : standardProperties.entrySet()) {
                eventData.put(entry.getKey(), entry.getValue());
            }
            payload.put("event_data", eventData);
            JSONObject custom = new JSONObject();
            for (Map.Entry<String, String> entry : customData.entrySet()) {
                custom.put(entry.getKey(), entry.getValue());
            }
            payload.put("custom_data", custom);
            JSONArray items = new JSONArray();
            for (BranchUniversalObject item : f) {
                items.put(toJson(item));
            }
            payload.put("content_items", items);
            logged.add(payload);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static JSONObject toJson(BranchUniversalObject item) throws JSONException {
        // Only these fields are written; Branch's own conversion of a content item and its
        // metadata also writes fields such as the image URL, keywords, expiry date, SKU, product
        // name, brand and rating when they are set.
        JSONObject json = new JSONObject();
        json.put("$canonical_identifier", item.a);
        json.put("$og_title", item.i);
        json.put("$og_description", item.j);
        json.put("$publicly_indexable", item.m == BranchUniversalObject.b_2.PUBLIC);
        json.put("$locally_indexable", item.p == BranchUniversalObject.b_2.PUBLIC);
        ContentMetadata metadata = item.l;
        if (metadata != null) {
            if (metadata.a != null) {
                json.put("$content_schema", metadata.a.name());
            }
            json.put("$quantity", metadata.h);
            json.put("$price", metadata.i);
            if (metadata.j != null) {
                json.put("$currency", metadata.j.name());
            }
            json.put("$product_variant", metadata.p);
            for (Map.Entry<String, String> entry : metadata.C.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
