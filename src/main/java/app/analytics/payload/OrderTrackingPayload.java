/*
 * Analytics payload that pairs an order id, cut at the first question mark, with a tracking URL. A
 * null order leaves both unset even if a URL is given.
 */
package app.analytics.payload;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import storefront.ShopifyModels;

public class OrderTrackingPayload extends BasePayload {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("order_tracking_url")
    private String orderTrackingUrl;

    public OrderTrackingPayload(ShopifyModels.Order order, String trackingUrl)
    {
        if(order!= null)
        {
            if(order.getId() != null)
            {
                orderId = order.getId().value;

                // Drop the query part of the id
                if(orderId != null && orderId.contains("?"))
                {
                    String [] tmps = orderId.split("\\?");
                    orderId = tmps[0];
                }
            }
            // A null or empty URL stays unset and is left out of the JSON.
            if(!TextUtils.isEmpty(trackingUrl))
            {
                orderTrackingUrl = trackingUrl;
            }
        }
    }
}
