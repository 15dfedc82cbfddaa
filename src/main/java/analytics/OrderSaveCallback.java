/*
 * Applies translation results to order line items and then passes the orders on.
 * WeglotApi.applyWordTranslations pairs the response with the requested keys. Each key in section
 * "order" names an order by index and a line item by childIndex, and its text is written into that
 * node's response data. Whether translation succeeded or not, the next callback gets true with the
 * order list.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.TranslationKey;

public class OrderSaveCallback implements ResultCallback {

    public final ResultCallback next;
    public final List orders;
    public final ArrayList list;

    public OrderSaveCallback(ArrayList list, List orders, ResultCallback resultCallback) {
        this.list = list;
        this.orders = orders;
        this.next = resultCallback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // When success is true, args[0] must be the response JSONObject.
            ArrayList<TranslationKey> translated = WeglotApi.applyWordTranslations((JSONObject) args[0], list);

            List o = orders;

            for (TranslationKey translation : translated) {
                if (translation.section.equals("order")) {
                    if (translation.keyType.equals("keyName")) {
                        String title = translation.translatedText;
                        // Example: index 2 with childIndex 0 targets the first line item of the
                        // third OrderEdge. keyName writes that line item's title.
                        app.annotation.CustomerAccessRequest response = ((storefront.ShopifyModels.OrderLineItem) ((storefront.ShopifyModels.OrderEdge) o.get(translation.index))
                                .getNode().getLineItems().getEdges().get(translation.childIndex)).getNode();
                        response.responseData.put(response.getKey("title"), title);
                    } else if (translation.keyType.equals("keyVariantType")) {
                        String variantType = translation.translatedText;
                        // keyVariantType writes under the same "title" key, but on the line item's
                        // variant instead of the line item.
                        app.annotation.CustomerAccessRequest response = ((storefront.ShopifyModels.OrderLineItem) ((storefront.ShopifyModels.OrderEdge) o.get(translation.index))
                                .getNode().getLineItems().getEdges().get(translation.childIndex)).getNode().getVariant();
                        response.responseData.put(response.getKey("title"), variantType);
                    }
                }
            }

            next.onResult(true, o);
        } else {
            next.onResult(true, orders);
        }
    }
}
