// Stands for the Zakeke product customizer, an outside web app that the product page's Customize
// row opens in a web view (the zakeke record's customizerUrl): there a customer designs a product
// tagged zakeke-product-tag, Zakeke keeps the design as a product of its own (tagged
// zakeke-design-tag) and reports it to the app on the page's "AndroidCart" bridge. This page is a
// stand-in for it and says so: it shows the product and variant it was opened with, priced in the
// currency asked for, and the design, which its button reports as the customizer does.
package server;

import static server.SampleShop.GID;
import static server.SampleShop.dec;
import static server.SampleShop.numericId;
import static server.SampleShop.objects;
import static server.SampleShop.str;
import static server.SampleShop.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Customizer {

    private Customizer() {
    }

    /**
     * The customizer's page for the product and variant of the query (productid, variantid, as
     * numbers), in its language and currency.
     */
    static String page(ServicesServer.Call call, SampleShop shop) {
        JsonObject product = shop.find(GID + "Product/" + call.param("productid"));
        JsonObject variant = shop.variant(GID + "ProductVariant/" + call.param("variantid"));
        if (product == null || variant == null || shop.productOf(variant) != product
                || !strings(product, "tags").contains("zakeke-product-tag")) {
            throw new BackendServer.Failure(404, "No customizable product " + call.param("productid") + " with variant " + call.param("variantid"));
        }
        JsonObject design = design(shop, product);
        JsonObject designVariant = designVariant(design, variant);
        String currency = call.param("currency") == null ? shop.shopCurrency() : call.param("currency");

        // The report the customizer posts: the designed product, its variant and how many.
        JsonObject item = new JsonObject();
        item.addProperty("productId", String.valueOf(numericId(str(design, "id"))));
        item.addProperty("variantId", String.valueOf(numericId(str(designVariant, "id"))));
        item.addProperty("quantity", 1);
        JsonArray report = new JsonArray();
        report.add(item);

        return "<html lang=\"" + call.param("language") + "\"><head><title>Customizer</title></head><body>"
                + "<p>Stand-in for the Zakeke customizer, an outside web app.</p>"
                + "<h1>" + str(product, "title") + "</h1>"
                + "<p>" + optionValues(variant) + " " + shop.convert(dec(variant, "price"), currency) + " " + currency + "</p>"
                + "<p>Your design: " + str(design, "title") + " " + optionValues(designVariant) + "</p>"
                + "<script id=\"design\" type=\"application/json\">" + report + "</script>"
                + "<button onclick=\"AndroidCart.postMessage(document.getElementById('design').textContent)\">Add to cart</button>"
                + "</body></html>";
    }

    // The design kept for a product: the shop's design-tagged product of the same product type.
    private static JsonObject design(SampleShop shop, JsonObject product) {
        for (JsonObject each : shop.products) {
            if (strings(each, "tags").contains("zakeke-design-tag") && str(each, "productType").equals(str(product, "productType"))) {
                return each;
            }
        }
        throw new BackendServer.Failure(404, "No design of " + str(product, "title"));
    }

    // The design's variant with the chosen variant's values of the options both have; its first
    // when none has them.
    private static JsonObject designVariant(JsonObject design, JsonObject variant) {
        List<String> names = new ArrayList<>();
        List<String> chosen = new ArrayList<>();
        for (JsonObject option : objects(variant, "selectedOptions")) {
            names.add(str(option, "name"));
            chosen.add(str(option, "name") + "=" + str(option, "value"));
        }
        for (JsonObject each : objects(design, "variants")) {
            boolean fits = true;
            for (JsonObject option : objects(each, "selectedOptions")) {
                fits &= !names.contains(str(option, "name")) || chosen.contains(str(option, "name") + "=" + str(option, "value"));
            }
            if (fits) {
                return each;
            }
        }
        return objects(design, "variants").get(0);
    }

    private static String optionValues(JsonObject variant) {
        List<String> values = new ArrayList<>();
        for (JsonObject option : objects(variant, "selectedOptions")) {
            values.add(str(option, "value"));
        }
        return String.join(" / ", values);
    }
}
