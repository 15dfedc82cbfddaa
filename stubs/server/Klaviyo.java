// Stands for Klaviyo (a.klaviyo.com), which can't be had here: its track and identify calls, whose
// data is base64-encoded JSON in the address, and its back-in-stock subscription (a form of the
// e-mail and the variant). Each is kept as it came, a subscription with the product of its variant
// in the sample shop, and a run reads them back with GET /a.klaviyo.com/kept.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class Klaviyo {

    private final ServicesServer server;
    private final JsonArray tracked = new JsonArray();
    private final JsonArray identified = new JsonArray();
    private final JsonArray subscriptions = new JsonArray();

    Klaviyo(ServicesServer server) {
        this.server = server;
    }

    Object answer(ServicesServer.Call call) {
        switch (call.path) {
            case "/api/track":
                return keep(call, tracked, "event");
            case "/api/identify":
                return keep(call, identified, "properties");
            case "/onsite/components/back-in-stock/subscribe":
                return subscribe(call);
            case "/kept":
                JsonObject kept = new JsonObject();
                kept.add("track", tracked);
                kept.add("identify", identified);
                kept.add("subscriptions", subscriptions);
                return kept;
            default:
                throw new BackendServer.Failure(404, "No Klaviyo call " + call.path);
        }
    }

    // Klaviyo's answer to track and identify: "1" when the data holds what the call needs and is
    // kept, "0" when it does not.
    private static String keep(ServicesServer.Call call, JsonArray list, String needed) {
        JsonObject data;
        try {
            // The app puts the base64 text into the address unencoded, so its '+' came as a space.
            String text = new String(Base64.getDecoder().decode(call.param("data").replace(' ', '+')), StandardCharsets.UTF_8);
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return "0";
        }
        if (!data.has(needed) || data.get(needed).isJsonNull()) {
            return "0";
        }
        list.add(data);
        return "1";
    }

    private JsonObject subscribe(ServicesServer.Call call) {
        Map<String, String> form = new HashMap<>();
        for (String pair : call.body.split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        SampleShop shop = server.shop;
        JsonObject variant = shop.variant("gid://shopify/ProductVariant/" + form.get("variant"));
        if (variant == null || form.getOrDefault("email", "").isEmpty()) {
            throw new BackendServer.Failure(400, "A back-in-stock subscription needs an e-mail and a variant of the shop");
        }
        JsonObject subscription = new JsonObject();
        subscription.addProperty("email", form.get("email"));
        subscription.addProperty("variant", form.get("variant"));
        subscription.addProperty("product", SampleShop.str(shop.productOf(variant), "title"));
        subscriptions.add(subscription);
        return subscription;
    }
}
