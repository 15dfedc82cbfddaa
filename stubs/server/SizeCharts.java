// Stands for Kiwi Size Charts (app.kiwisizing.com), which can't be had here. The product page asks
// its /size address with the product's shop, collections, tags, id, vendor and type, and opens the
// size guide on the same address: the answer is the page of the first chart of
// services-sample.json's "kiwiCharts" whose rule holds for that product (its type, one of its tags
// or one of its collections, by handle), and empty when no rule holds.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SizeCharts {

    private SizeCharts() {
    }

    static String answer(ServicesServer server, ServicesServer.Call call) {
        if (!"/size".equals(call.path)) {
            throw new BackendServer.Failure(404, "No Kiwi page " + call.path);
        }
        String type = call.param("type");
        List<String> tags = split(call.param("tags"));
        // The product's collections come as ids; the rules name them by handle.
        List<String> handles = new ArrayList<>();
        for (String id : split(call.param("collections"))) {
            for (JsonObject collection : server.shop.collections) {
                if (SampleShop.numericId(id) == SampleShop.numericId(SampleShop.str(collection, "id"))) {
                    handles.add(SampleShop.str(collection, "handle"));
                }
            }
        }
        for (JsonObject chart : SampleShop.objects(server.data, "kiwiCharts")) {
            JsonObject rule = SampleShop.obj(chart, "rule");
            if (SampleShop.containsIgnoreCase(SampleShop.strings(rule, "types"), type)
                    || SampleShop.strings(rule, "tags").stream().anyMatch(tag -> SampleShop.containsIgnoreCase(tags, tag))
                    || SampleShop.strings(rule, "collections").stream().anyMatch(handles::contains)) {
                return page(chart);
            }
        }
        return "";
    }

    private static List<String> split(String values) {
        return values == null || values.isEmpty() ? new ArrayList<>() : Arrays.asList(values.split(","));
    }

    // The chart as the size guide shows it: its name and a table of its sizes.
    private static String page(JsonObject chart) {
        StringBuilder html = new StringBuilder("<html><head><title>").append(SampleShop.str(chart, "name"))
                .append("</title></head><body><h1>").append(SampleShop.str(chart, "name")).append("</h1><table><tr>");
        for (String column : SampleShop.strings(chart, "columns")) {
            html.append("<th>").append(column).append("</th>");
        }
        html.append("</tr>");
        for (JsonElement row : chart.getAsJsonArray("rows")) {
            html.append("<tr>");
            for (JsonElement cell : (JsonArray) row) {
                html.append("<td>").append(cell.getAsString()).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table><p>Measurements in ").append(SampleShop.str(chart, "unit"))
                .append(".</p></body></html>").toString();
    }
}
