/*
 * Sends analytics events as HTTP GET requests. An event object gets a name and properties, is
 * serialized, Base64-encoded and URL-encoded into the track endpoint's query string, and is then
 * queued on a shared Volley queue. trackCategoryViewed shows the order of calls: createEvent, then
 * toJson for the payload and the profile, then buildTrackUrl and sendRequest. Responses and errors
 * are ignored.
 */
package app.analytics.payload;

import android.net.Uri;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.ServicesStack;

import model.FeatureFlags;

import org.json.JSONObject;

public class KlaviyoTracker {

    public static RequestQueue requestQueue;

    public static void trackCategoryViewed(String collectionId, String collectionTitle) {

        // When the feature flag is off, nothing is built or sent.
        if (!FeatureFlags.isKlaviyoEnabled()) {
            return;
        }
        JSONObject eventJson = null;
        try {
            eventJson = createEvent("Collection Viewed");
            eventJson.put("properties", toJson(new CollectionPayload(collectionId, collectionTitle)));
            // The profile attaches the device id and, when known, the stored e-mail to the event.
            eventJson.put("customer_properties", toJson(new ProfilePayload()));
        } catch (Exception e) {
            eventJson = null;
        }
        sendRequest(buildTrackUrl(eventJson));

    }

    public static String toBase64(JSONObject json) {
        try {
            // NO_WRAP keeps the output on one line so it can go into a URL; e.g. {} encodes to
            // e30=.
            byte[] bytes = Base64.encode(json.toString().getBytes(), Base64.NO_WRAP);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uri.encode also escapes the padding sign, so e30= is sent as data=e30%3D.
     */
    public static String buildTrackUrl(JSONObject params) {
        // The data is URL-encoded because standard base64 can contain '+' and '/'.
        return "https://a.klaviyo.com/api/track?data=" + Uri.encode(toBase64(params));
    }

    public static JSONObject createEvent(String eventName) {
        JSONObject event = new JSONObject();
        try {
            event.put("service", "api");
            // The suffix is added to every name, e.g. Collection Viewed becomes Collection Viewed
            // On Mobile.
            event.put("event", eventName + " On Mobile");
            event.put("token", "");
        } catch (Exception e) {

        }
        return event;
    }

    public static JSONObject toJson(Object payload) {
        // Gson also writes inherited base fields and leaves out null fields, so unset payload
        // values never appear. On failure this returns null, and putting a null value adds no key.
        Gson gson = new Gson();
        try {
            String jsonString = gson.toJson(payload);
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    public static void sendRequest(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {}, error -> {});
        // The queue is created lazily on the first send and reused by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext(), new ServicesStack());
        }
        requestQueue.add(stringRequest);
    }
}
