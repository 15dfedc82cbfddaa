/*
 * Volley JSON object request whose headers are the map a helper builds from the content-type name
 * and the application/json value; method, URL, body and listeners go unchanged to the base class.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonHeaderRequest extends JsonObjectRequest {
    public JsonHeaderRequest(int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return android.support.v4.media.a_2.b("content-type", "application/json");
    }
}
