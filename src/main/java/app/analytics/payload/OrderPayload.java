/*
 * Turns a storefront order into an analytics payload with its id, total value and currency, plus
 * the variant ids and titles of its line items. The id is cut at the first question mark, and the
 * total is parsed from the price amount string. The line items are walked twice through
 * OrderLines, once for ids and once for titles. A null order, or any missing part of it, leaves
 * the matching fields null so Gson omits them.
 */
package app.analytics.payload;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.ShopUtils;

import orderutil.OrderLines;

import storefront.ShopifyModels;

public class OrderPayload extends BasePayload {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("$value")
    private Double orderValue;

    @SerializedName("currency")
    private String currency;

    @SerializedName("order_items_ids")
    private List<String> orderItemIds;

    @SerializedName("order_items_titles")
    private List<String> orderItemTitles;

    public OrderPayload(ShopifyModels.Order order)
    {
        if(order!= null)
        {
            if(order.getId() != null)
            {
                orderId = order.getId().value;

                // Drop the query part of the id
                if(orderId != null && orderId.contains("?"))
                {
                    // split takes a regex, so the question mark is escaped; abc?key=1 becomes abc.
                    String [] tmps = orderId.split("\\?");
                    orderId = tmps[0];
                }
            }

            // Currency is set only together with a non-empty amount, so an order without a total
            // sends neither.
            if(order.getTotalPrice()!= null && !TextUtils.isEmpty(order.getTotalPrice().getAmount())) {
                orderValue = ShopUtils.parseAmount(order.getTotalPrice().getAmount());
                currency = order.getTotalPrice().getCurrencyCode().toString();
            }

            if(order.getLineItems() != null)
            {
                List<String> tmp1 = new ArrayList<>();
                Iterator idIterator = OrderLines.lineIterator(order);
                while (idIterator.hasNext()){
                    ShopifyModels.OrderLineItem e = (ShopifyModels.OrderLineItem) idIterator.next();
                    // Lines without a variant or variant id are skipped, so orderItemIds can be
                    // shorter than the line count.
                    if(e.getNode().getVariant() != null && e.getNode().getVariant().getId() != null)
                        tmp1.add(e.getNode().getVariant().getId().value);
                }

                orderItemIds = tmp1;

                List<String> tmp2 = new ArrayList<>();
                // A second iterator is needed because the first one is used up.
                Iterator titleIterator = OrderLines.lineIterator(order);
                while (titleIterator.hasNext()){
                    String ref = ((ShopifyModels.OrderLineItem) titleIterator.next()).getNode().getTitle();
                    // Empty titles are dropped independently of ids, so the two lists are not
                    // index-aligned.
                    if(!TextUtils.isEmpty(ref))
                        tmp2.add(ref);
                }

                orderItemTitles = tmp2;
            }
        }
    }
}
