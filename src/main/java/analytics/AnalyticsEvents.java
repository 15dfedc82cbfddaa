/*
 * Turns shopper actions into events for several analytics back ends at once, including cart
 * additions, wishlist changes, searches, orders, page and menu views, push opens and sign-up.
 * Callers reach it through the lazily created singleton and call one track method per action. Most
 * methods first fill and dispatch the shared AnalyticsEvent held by the AnalyticsManager
 * singleton. Then, for each back end, they check that back end's FeatureFlags switch and build its
 * own payload: a Bundle for Firebase and Facebook, a map for AppsFlyer and the event tracker,
 * callback and partner parameters for Adjust, a tracking event for Branch and a JSON body for
 * Klaviyo. The back ends are independent, so switching one flag off leaves the other reports
 * unchanged, and the track methods return nothing.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.model.klaviyo.FirebaseItem;

import app.analytics.payload.AccountPayload;
import app.analytics.payload.BasePayload;
import app.analytics.payload.CartPayload;
import app.analytics.payload.CustomerPayload;
import app.analytics.payload.KlaviyoTracker;
import app.analytics.payload.OrderTrackingPayload;
import app.analytics.payload.PagePayload;
import app.analytics.payload.ProductPayload;
import app.analytics.payload.ProfilePayload;
import app.analytics.payload.QuickActionPayload;
import app.analytics.payload.SearchPayload;
import app.analytics.payload.ViewedItemPayload;
import app.dispatch.BundleFactory;
import branch.BranchTrackingEvent;
import checkout.CartLines;
import helpers.BranchEventFactory;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import app.callbacks2.LogAppendHelper;
import model.AnalyticsEvent;
import model.CartItem;
import model.FeatureFlags;
import model.MenuItem;
import model.Page;
import model.Product;
import storefront.ShopifyModels;
import tracking.EventTracker;
import tracking.EventTracker.TrackerClient;
import tracking.EventTracker.TrackerHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no state except the singleton field; every value comes from the arguments,
 * BelritoApplication.instance and the AnalyticsManager singleton.
 */
public class AnalyticsEvents {

    /**
     * Public and non-final, so code outside can read or replace it; getInstance only creates a new
     * one while it is null.
     */
    public static AnalyticsEvents instance;

    /**
     * Returns the stored instance, creating it on the first call while the field is still null and
     * returning that same object on later calls.
     */
    public static AnalyticsEvents getInstance() {
        if (instance == null) {
            instance = new AnalyticsEvents();
        }
        return instance;
    }

    /**
     * Reports that an abandoned-cart push was opened. The shared event is dispatched only for a
     * non-empty pushId. The Klaviyo and event-tracker reports go out whatever pushId holds,
     * because neither reads the argument.
     */
    public void trackAbandonedPushOpened(String pushId) {

        if (!TextUtils.isEmpty(pushId)) {
            AnalyticsManager manager = AnalyticsManager.getInstance();
            // The event is the manager's field, not a new object, so every field is assigned
            // before dispatch. Setting value to null keeps a value left by an earlier call, such
            // as trackPushPermission's flag, from being sent again.
            AnalyticsEvent event = manager.event;
            event.action = AnalyticsEvent.EventName.ABANDON_CART_OPENED.toString();
            event.category = AnalyticsEvent.EventType.NOTIFICATION.toString();
            event.name = pushId;
            event.value = null;
            manager.dispatchEvent(event);
        }

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject trackObj = null;
            // Any exception while building the JSON, including one thrown by put, resets trackObj
            // to null. That null is still passed to buildTrackUrl, and sendRequest runs either
            // way.
            try {
                trackObj = KlaviyoTracker.createEvent("Abandoned Push Notification Opened");
                trackObj.put("properties", KlaviyoTracker.toJson(new BasePayload()));
                trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

            } catch (Exception ignored) {
                trackObj = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
        }

        if (FeatureFlags.isEventTrackerEnabled()) {
            HashMap pushMap = androidx.appcompat.view.menu.a_2.b("source", "shopneyPush", "action", "opened");
            // The type value abandoned is what tells this report apart from the regular and
            // welcome push reports, which carry the same source and action.
            pushMap.put("type", "abandoned");
            // The push id comes from the stored preference "abondonedId" with an empty default,
            // not from the pushId argument.
            pushMap.put("pushId", BelritoApplication.instance.preferences.getString("abondonedId", ""));
            // basketId is added only when a last checkout id exists, so without one the key is
            // simply absent.
            if (!TextUtils.isEmpty(ShopUtils.getLastCheckoutId())) {
                pushMap.put("basketId", ShopUtils.getLastCheckoutId());
            }
            // The same map is used twice: first as the session parameters, then as the values of
            // the event itself.
            EventTracker.setSessionParams(pushMap);
            EventTracker.getInstance().trackEvent("shopneyPush", pushMap);
        }
    }

    /**
     * Reports a cart addition. A null line returns at once, and product must be non-null because
     * its id and type are read. The Firebase, ecommerce, Adjust, Branch, Facebook and Klaviyo
     * reports run only when the line has a product title. The basket event and the AppsFlyer
     * report run for every non-null line.
     */
    public void trackAddToCart(Product product, CartItem line, int quantity, String categoryName) {
        if (line == null) {
            return;
        }

        String variantTitle = line.getVariantTitle();
        String variantId = line.getVariantId();
        //Append this variant title with product title before passing it
        if (!TextUtils.isEmpty(line.getProductTitle())) {
            AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
            String itemId = product.getId();
            // The title and the variant title are joined with no separator, so "Shirt" and "Blue"
            // give "ShirtBlue". A null variant title appears as the text "null", since
            // String.format prints nulls that way.
            String itemName = String.format("%s%s", line.getProductTitle(), variantTitle);
            Double itemPrice = line.getPrice();
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                // A missing line price is sent as 0.0 so that putDouble always receives a number;
                // the same value becomes the item's price.
                if (itemPrice == null) {
                    itemPrice = 0.0;
                }
                bundle.putString("currency", BelritoApplication.instance.storeSettings().getCurrencyCode());
                bundle.putDouble("value", itemPrice);
                // A one-element item list is turned into an array of length 1, holding the bundle
                // that createItemBundle builds from that item's id, name, quantity and price.
                ArrayList<FirebaseItem> items = new ArrayList<>();
                FirebaseItem item = new FirebaseItem();
                item.itemId = itemId;
                item.quantity = quantity;
                item.itemName = itemName;
                item.price = itemPrice;
                items.add(item);
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = firebaseManager.createItemBundle(items.get(i).itemId, items.get(i).itemName,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                firebaseManager.firebaseAnalytics.a.zza("add_to_cart", bundle);
            }
            // These three AnalyticsManager calls receive the line, the quantity and the category
            // name, not the product.
            AnalyticsManager.getInstance().trackEcommerceAddToCart(line, quantity, categoryName);
            AnalyticsManager.getInstance().trackAdjustAddToCart(line, quantity, categoryName);
            AnalyticsManager.getInstance().trackBranchAddToCart(line, quantity, categoryName);

            AnalyticsManager facebookManager = AnalyticsManager.getInstance();
            String description = String.format("%s%s", line.getProductTitle(), variantTitle);
            String currency = line.getCurrency();
            Double facebookPrice = line.getPrice();
            // Facebook is told only when its flag is on, an app id is configured, and the variant
            // id and line currency are present.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())
                    && description != null && variantId != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", variantId);
                bundle.putString("fb_currency", currency);
                bundle.putString("fb_description", description);
                // A null price is logged as 0.0, so a line with no price still sends
                // fb_mobile_add_to_cart with value 0.0.
                Double value = facebookPrice == null ? Double.valueOf(0.0) : facebookPrice;
                double doubleValue = value;
                facebookManager.facebookLogger.loggerImpl.logEvent("fb_mobile_add_to_cart", doubleValue, bundle);
            }

            //klaviyo
            String productId = line.getId();
            // productId here holds the line's id, not the product's; it is what the Klaviyo
            // payload receives as its variant id.
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject trackObj = null;
                try {
                    trackObj = KlaviyoTracker.createEvent("Added To Cart");
                    // The payload is built from the whole product and then given the line's
                    // variant title and the line id.
                    ProductPayload payload = new ProductPayload(product);
                    payload.withVariantTitle(variantTitle);
                    payload.withVariantId(productId);
                    trackObj.put("properties", KlaviyoTracker.toJson(payload));
                    trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

                } catch (Exception ignored) {
                    trackObj = null;
                }

                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
            }
        }

        // This basket event goes out for every non-null line, titled or not, with the line id as
        // its name.
        AnalyticsManager manager = AnalyticsManager.getInstance();
        String lineId = line.getId();
        AnalyticsEvent event = manager.event;
        event.action = AnalyticsEvent.EventName.ADD_BASKET.toString();
        event.category = AnalyticsEvent.EventType.BASKET.toString();
        event.name = lineId;
        event.value = null;
        manager.dispatchEvent(event);

        Integer quantityValue = quantity;
        // Each AppsFlyer key is added only when its value is present. The map therefore holds
        // between one key (af_quantity, which cannot be null once boxed) and six.
        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap<String, Object> values = new HashMap<>();
            if (line.getPrice() != null) {
                values.put("af_price", line.getPrice());
            }
            if (line.getCurrency() != null) {
                values.put("af_currency", line.getCurrency());
            }
            if (!TextUtils.isEmpty(variantTitle)) {
                values.put("af_content", variantTitle);
            }
            if (line.getId() != null) {
                values.put("af_content_id", line.getId());
            }
            if (product.getProductType() != null) {
                values.put("af_content_type", product.getProductType());
            }
            if (quantityValue != null) {
                values.put("af_quantity", quantityValue);
            }
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_cart", values);
        }
    }

    /**
     * Sends only a Klaviyo Address Created event, built from the address and the current profile;
     * the shared event is not dispatched.
     */
    public void trackAddressCreatedEvent(ShopifyModels.Address address) {
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject trackObj = null;
            try {
                trackObj = KlaviyoTracker.createEvent("Address Created");
                trackObj.put("properties", KlaviyoTracker.toJson(new CustomerPayload(address)));
                trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

            } catch (Exception e) {
                trackObj = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
        }
    }

    /**
     * Dispatches ADDRESS_CREATED in the CHECKOUT category with the fixed name ANDROID. It then
     * records a customer entity keyed by the address id only when that id is non-null and
     * non-empty.
     */
    public void trackAddressCreated(@Nullable String addressId) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        AnalyticsEvent.EventName eventName = AnalyticsEvent.EventName.ADDRESS_CREATED;
        event.action = eventName.toString();
        event.category = AnalyticsEvent.EventType.CHECKOUT.toString();
        event.name = "ANDROID";
        event.value = null;
        manager.dispatchEvent(event);

        if (addressId != null && !TextUtils.isEmpty(addressId)) {
            AnalyticsManager.getInstance().trackCustomerEntity(
                    addressId,
                    eventName.toString()
            );
        }
    }

    /**
     * Same flow as trackAddressCreated, with ADDRESS_EDITED as both the event action and the
     * entity event name.
     */
    public void trackAddressEdited(String addressId) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        AnalyticsEvent.EventName eventName = AnalyticsEvent.EventName.ADDRESS_EDITED;
        event.action = eventName.toString();
        event.category = AnalyticsEvent.EventType.CHECKOUT.toString();
        event.name = "ANDROID";
        event.value = null;
        manager.dispatchEvent(event);

        if (addressId != null && !TextUtils.isEmpty(addressId)) {
            AnalyticsManager.getInstance().trackCustomerEntity(
                    addressId,
                    eventName.toString()
            );
        }
    }

    /**
     * Reports a wishlist change. isFavourite is read as the product's state after the toggle: true
     * means it was just added and false means it was removed. A null product returns before
     * anything is sent.
     */
    public void trackWishlistToggled(Product product) {
        if (product == null) return;

        AnalyticsManager manager = AnalyticsManager.getInstance();
        boolean favourite = product.isFavourite();
        String title = product.getTitle();
        // Declared once so both Klaviyo branches at the end of the method can reuse it.
        JSONObject trackObj = null;
        // The flag picks between FAVOURITE and UNFAVOURITE; the category PRODUCT and the name, the
        // product title, are the same in both branches.
        if (favourite) {
            AnalyticsEvent event = manager.event;
            event.action = AnalyticsEvent.EventName.FAVOURITE.toString();
            event.category = AnalyticsEvent.EventType.PRODUCT.toString();
            event.name = title;
            event.value = null;
            manager.dispatchEvent(event);
        } else {
            AnalyticsEvent event = manager.event;
            event.action = AnalyticsEvent.EventName.UNFAVOURITE.toString();
            event.category = AnalyticsEvent.EventType.PRODUCT.toString();
            event.name = title;
            event.value = null;
            manager.dispatchEvent(event);
        }

        // The add side sends the add_to_wishlist entity event and the Adjust call, then the
        // Branch, Facebook, AppsFlyer and Firebase reports, each behind its own flag.
        if (product.isFavourite()) {
            AnalyticsManager.getInstance().trackProductEntity(product.getId(), "add_to_wishlist");
            AnalyticsManager.getInstance().trackAdjustFavourite(product.getId());

            String productId = product.getId();
            if (FeatureFlags.isBranchEnabled()) {
                BranchUniversalObject universalObject = new BranchUniversalObject();
                universalObject.a = productId;
                universalObject.p = universalObject.m = BranchUniversalObject.b_2.PUBLIC;
                ContentMetadata metadata = new ContentMetadata();
                metadata.C.put("productId", productId);
                universalObject.l = metadata;
                // The Branch event carries one content item built from the product id, plus entity
                // and id custom properties.
                BranchTrackingEvent branchEvent = new BranchTrackingEvent(ka.a_2.ADD_TO_WISHLIST);
                BranchUniversalObject[] universalObjects = {universalObject};
                Collections.addAll(branchEvent.contentItems, universalObjects);
                branchEvent.addCustomProperty("entity", "product");
                branchEvent.addCustomProperty("id", productId);
                branchEvent.log(BelritoApplication.instance.getApplicationContext());
            }

            AnalyticsManager facebookManager = AnalyticsManager.getInstance();
            product.getTitle();
            String contentId = product.getId();
            String currency = product.getCurrency();
            Double price = product.getPrice();
            // Facebook needs a configured app id, a product id and a currency; a null price is
            // logged as 0.0.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())
                    && contentId != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_currency", currency);
                Double value = price == null ? Double.valueOf(0.0) : price;
                double doubleValue = value;
                facebookManager.facebookLogger.loggerImpl.logEvent("fb_mobile_add_to_wishlist", doubleValue, bundle);
            }

            // Only non-empty strings and a non-null price go into the AppsFlyer map, so a product
            // with no type sends no af_content_type.
            if (FeatureFlags.isAppsFlyerEnabled()) {
                HashMap<String, Object> values = new HashMap<>();
                if (!TextUtils.isEmpty(product.getId())) {
                    values.put("af_content_id", product.getId());
                }
                if (product.getPrice() != null) {
                    values.put("af_price", product.getPrice());
                }
                if (!TextUtils.isEmpty(product.getCurrency())) {
                    values.put("af_currency", product.getCurrency());
                }
                if (!TextUtils.isEmpty(product.getProductType())) {
                    values.put("af_content_type", product.getProductType());
                }
                AppsFlyerLib.getInstance()
                        .logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_wishlist", values);
            }

            AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString("currency", product.getCurrency());
                // value falls back to 0.0 when the price is null. The single item bundle uses
                // quantity 1 and the price as read.
                bundle.putDouble("value", product.getPrice() != null ? product.getPrice() : 0.0);
                bundle.putParcelableArray("items", new Parcelable[]{
                        firebaseManager.createItemBundle(product.getId(), product.getTitle(), 1, product.getPrice())});
                firebaseManager.firebaseAnalytics.a.zza("add_to_wishlist", bundle);
            }
        } else {
            // The remove side records the entity event remove_from_wishlist.
            AnalyticsManager.getInstance().trackProductEntity(product.getId(), "remove_from_wishlist");
        }

        AnalyticsManager.getInstance().trackAdjustFavourite(product.getId());

        String productId = product.getId();
        if (FeatureFlags.isBranchEnabled()) {
            BranchUniversalObject universalObject = new BranchUniversalObject();
            universalObject.a = productId;
            universalObject.p = universalObject.m = BranchUniversalObject.b_2.PUBLIC;
            ContentMetadata metadata = new ContentMetadata();
            metadata.C.put("productId", productId);
            universalObject.l = metadata;
            BranchTrackingEvent branchEvent = new BranchTrackingEvent("remove_from_wishlist");
            BranchUniversalObject[] universalObjects = {universalObject};
            Collections.addAll(branchEvent.contentItems, universalObjects);
            branchEvent.addCustomProperty("id", productId);
            branchEvent.log(BelritoApplication.instance.getApplicationContext());
        }

        // Klaviyo receives Added To Wishlist or Removed From Wishlist according to the same flag,
        // each with the product payload and the current profile.
        if (FeatureFlags.isKlaviyoEnabled()) {
            if (product.isFavourite()) {
                // Add to wishlist
                if (FeatureFlags.isKlaviyoEnabled()) {
                    try {
                        trackObj = KlaviyoTracker.createEvent("Added To Wishlist");
                        trackObj.put("properties", KlaviyoTracker.toJson(new ProductPayload(product)));
                        trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

                    } catch (Exception ignored) {
                        trackObj = null;
                    }

                    KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
                }

            } else {
                //remove from wishlist
                if (FeatureFlags.isKlaviyoEnabled()) {
                    try {
                        trackObj = KlaviyoTracker.createEvent("Removed From Wishlist");
                        trackObj.put("properties", KlaviyoTracker.toJson(new ProductPayload(product)));
                        trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

                    } catch (Exception ignored) {
                        trackObj = null;
                    }

                    KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
                }
            }
        }
    }

    /**
     * Reports a product list to Firebase only, as view_item_list, with one item per product. The
     * list must be non-null; an empty list yields an empty items array.
     */
    public void trackItemListViewed(@Nullable String title, List<Product> products) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            ArrayList<FirebaseItem> items = new ArrayList<>();
            for (Product product : products) {
                FirebaseItem item = new FirebaseItem();
                item.itemId = product.getId();
                item.itemName = product.getTitle();
                // Only the first category is used, cast to String. A product with no categories
                // leaves itemCategory unset.
                if (product.getCategories() != null && product.getCategories().size() > 0) {
                    item.itemCategory = (String) product.getCategories().get(0);
                }
                // When the display price is null the item's price is not assigned and keeps
                // whatever FirebaseItem holds.
                if (product.getDisplayPrice() != null) {
                    item.price = product.getDisplayPrice();
                }
                items.add(item);
            }
            Parcelable[] parcelables = new Parcelable[items.size()];
            for (int i = 0; i < items.size(); i++) {
                // quantity is never set in this method, so each bundle gets the quantity
                // FirebaseItem starts with.
                parcelables[i] = manager.createItemBundle(items.get(i).itemId, items.get(i).itemName,
                        items.get(i).quantity, items.get(i).price);
            }
            // The list name is included only for a non-empty title.
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("item_list_name", title);
            }
            bundle.putParcelableArray("items", parcelables);
            manager.firebaseAnalytics.a.zza("view_item_list", bundle);
        }
    }

    /**
     * Dispatches MENU_ITEM_VIEW named by the title, then sends the same id, title and type to the
     * event tracker, Adjust and Branch. menuItem must be non-null.
     */
    public void trackMenuItemViewed(MenuItem menuItem) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        String title = menuItem.getTitle();
        event.action = AnalyticsEvent.EventName.MENU_ITEM_VIEW.toString();
        event.category = AnalyticsEvent.EventType.MENU.toString();
        event.name = title;
        event.value = null;
        manager.dispatchEvent(event);

        if (FeatureFlags.isEventTrackerEnabled()) {
            HashMap values = android.support.v4.media.a_2.b("entity", "menu");
            values.put("id", menuItem.getId());
            values.put("title", menuItem.getTitle());
            values.put("type", menuItem.getType());
            EventTracker.getInstance().trackPageEvent("menu_item_view", values);
        }

        AnalyticsManager adjustManager = AnalyticsManager.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustEventTokens != null) {
            // The Adjust token is looked up under menu_item_view, and each value is added both as
            // a callback parameter and as a partner parameter.
            AdjustEvent adjustEvent = new AdjustEvent(adjustManager.adjustEventTokens.get("menu_item_view"));
            adjustEvent.addCallbackParameter("entity", "menu");
            adjustEvent.addPartnerParameter("entity", "menu");
            String id = menuItem.getId();
            adjustEvent.addCallbackParameter("id", id);
            adjustEvent.addPartnerParameter("id", id);
            String menuTitle = menuItem.getTitle();
            adjustEvent.addCallbackParameter("title", menuTitle);
            adjustEvent.addPartnerParameter("title", menuTitle);
            String type = menuItem.getType();
            adjustEvent.addCallbackParameter("type", type);
            adjustEvent.addPartnerParameter("type", type);
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            // The factory receives menu_item_view twice, followed by the entity/menu pair; id,
            // title and type are added afterwards.
            BranchTrackingEvent branchEvent = BranchEventFactory.create("menu_item_view", "menu_item_view", "entity", "menu");
            branchEvent.addCustomProperty("id", menuItem.getId());
            branchEvent.addCustomProperty("title", menuItem.getTitle());
            branchEvent.addCustomProperty("type", menuItem.getType());
            branchEvent.log(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * Reports a completed purchase using the current checkout held by BelritoApplication. The
     * order-created entity, Klaviyo and AppsFlyer reports run only when that checkout is non-null.
     * When order is null, Firebase, Facebook and Adjust fall back to the checkout's totals
     * instead. The Firebase and Adjust fallbacks read the checkout directly, so a null order
     * requires a checkout.
     */
    public void trackOrderPlaced(ShopifyModels.Order order) {
        ShopifyModels.Checkout cart = BelritoApplication.instance.checkout;
        // quantity is filled only inside the AppsFlyer block and stays 0 everywhere else.
        int quantity = 0;
        if (cart != null) {

            // An order that is missing, or has no id, is recorded with an empty id string.
            AnalyticsManager.getInstance().trackOrderCreated(
                    order != null && order.getId() != null ? order.getId().value : "");

            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject trackObj = null;
                try {
                    trackObj = KlaviyoTracker.createEvent("Order Placed");
                    trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));
                    trackObj.put("properties", KlaviyoTracker.toJson(new CartPayload(cart)));
                    // When a shipping address is set, it is nested inside properties as
                    // address_properties; get returns the properties object put just above.
                    if (cart.getShippingAddress() != null) {
                        ((JSONObject) trackObj.get("properties")).put("address_properties", KlaviyoTracker.toJson(new CustomerPayload(cart.getShippingAddress())));
                    }
                } catch (Exception ignored) {
                    trackObj = null;
                }

                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
            }

            if (FeatureFlags.isAppsFlyerEnabled()) {
                HashMap<String, Object> values = new HashMap<>();
                if (order != null && order.getId() != null) {
                    String orderId = order.getId().value;
                    // Everything from the first '?' on is dropped, so "ord-7?key=x" becomes
                    // "ord-7", while ids without '?' pass unchanged. The receipt, Firebase,
                    // Facebook and Adjust ids are trimmed the same way.
                    values.put("af_order_id", orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId);
                }
                String cartId = cart.getId().value;
                values.put("af_receipt_id", cartId != null && cartId.contains("?") ? cartId.split("\\?")[0] : cartId);
                ArrayList titles = new ArrayList<>();
                Iterator lineIterator = CartLines.iterator(cart);
                while (lineIterator.hasNext()) {
                    titles.add(((ShopifyModels.LineItemEdge) lineIterator.next()).getNode().getTitle());
                }
                ArrayList productIds = new ArrayList<>();
                ArrayList productTypes = new ArrayList<>();
                // Each string from this iterator is looked up in getBasketItems() for its count,
                // so each one must be a key there or unboxing the Integer fails.
                Iterator keyIterator = androidx.constraintlayout.motion.widget.b_2.b(BelritoApplication.instance);
                while (keyIterator.hasNext()) {
                    String productId = (String) keyIterator.next();
                    // The counts are summed per entry, so basket counts of 2 and 3 give
                    // af_quantity 5.
                    quantity += ((Integer) BelritoApplication.instance.getBasketItems().get(productId)).intValue();
                    Product product = ProductUtils.findProduct(productId);
                    if (product != null) {
                        // contains checks keep productTypes and productIds free of duplicates. A
                        // product that ProductUtils cannot find adds only to the quantity.
                        if (product.getProductType() != null && !productTypes.contains(product.getProductType())) {
                            productTypes.add(product.getProductType());
                        }
                        if (!productIds.contains(product.getId())) {
                            productIds.add(product.getId());
                        }
                    }
                }
                values.put("af_content_list", productIds);
                values.put("af_quantity", quantity);
                // Revenue and currency come from the order total when it is complete, otherwise
                // from the checkout total. If neither is complete, both keys are left out.
                if (order != null && order.getTotalPrice() != null && order.getTotalPrice().getAmount() != null
                        && order.getTotalPrice().getCurrencyCode() != null) {
                    values.put("af_revenue", ShopUtils.parseAmount(order.getTotalPrice().getAmount()));
                    values.put("af_currency", order.getTotalPrice().getCurrencyCode().toString());
                } else if (cart.getTotalPrice() != null && cart.getTotalPrice().getAmount() != null
                        && cart.getTotalPrice().getCurrencyCode() != null) {
                    values.put("af_revenue", ShopUtils.parseAmount(cart.getTotalPrice().getAmount()));
                    values.put("af_currency", cart.getTotalPrice().getCurrencyCode().toString());
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_purchase", values);
            }
        }

        AnalyticsManager manager = AnalyticsManager.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            // With an order, Firebase receives the order's total, tax and shipping and its trimmed
            // id as transaction_id. The order's total, tax and shipping objects must therefore be
            // non-null.
            if (order != null) {
                double total = ShopUtils.parseAmount(order.getTotalPrice().getAmount());
                double tax = ShopUtils.parseAmount(order.getTotalTax().getAmount());
                double shipping = ShopUtils.parseAmount(order.getTotalShipping().getAmount());
                Bundle bundle = new Bundle();
                ArrayList<FirebaseItem> items = new ArrayList<>();
                ShopifyModels.Checkout currentCart = BelritoApplication.instance.checkout;
                // Items come from the checkout lines. A line without a variant product is still
                // added, as an item with no fields assigned.
                if (currentCart != null) {
                    Iterator lineIterator = CartLines.iterator(currentCart);
                    while (lineIterator.hasNext()) {
                        ShopifyModels.LineItemEdge edge = (ShopifyModels.LineItemEdge) lineIterator.next();
                        FirebaseItem item = new FirebaseItem();
                        if (edge != null && edge.getNode() != null && edge.getNode().getVariant() != null
                                && edge.getNode().getVariant().getProduct() != null) {
                            // The item id here is the product's id, whereas the no-order branch
                            // below uses the line's own id.
                            item.itemId = edge.getNode().getVariant().getProduct().getId().value;
                            item.itemName = edge.getNode().getTitle();
                            item.quantity = edge.getNode().getQuantity();
                            if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                                item.price = ShopUtils.parseAmount(edge.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                }
                String orderId = order.getId().value;
                bundle.putString("transaction_id", orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId);
                bundle.putDouble("shipping", shipping);
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", total);
                bundle.putString("currency", order.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = manager.createItemBundle(items.get(i).itemId, items.get(i).itemName,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                // The ga config value stopPurchaseEvent chooses the event name: only the exact
                // string "true" switches to mobile_purchase, and any other value, or none, keeps
                // purchase.
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    manager.firebaseAnalytics.a.zza("purchase", bundle);
                } else {
                    manager.firebaseAnalytics.a.zza("mobile_purchase", bundle);
                }
            } else {
                // Without an order, the checkout supplies total and tax, no shipping is sent, and
                // transaction_id is an empty string.
                ShopifyModels.Checkout currentCart = BelritoApplication.instance.checkout;
                double total = ShopUtils.parseAmount(currentCart.getTotalPrice().getAmount());
                double tax = ShopUtils.parseAmount(currentCart.getTotalTax().getAmount());
                Bundle bundle = new Bundle();
                ArrayList<FirebaseItem> items = new ArrayList<>();
                Iterator lineIterator = CartLines.iterator(BelritoApplication.instance.checkout);
                while (lineIterator.hasNext()) {
                    ShopifyModels.LineItemEdge edge = (ShopifyModels.LineItemEdge) lineIterator.next();
                    FirebaseItem item = new FirebaseItem();
                    if (edge != null && edge.getNode() != null) {
                        item.itemId = edge.getNode().getId().value;
                        item.itemName = edge.getNode().getTitle();
                        item.quantity = edge.getNode().getQuantity();
                        if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                            item.price = ShopUtils.parseAmount(edge.getNode().getVariant().getPrice().getAmount());
                        }
                    }
                    items.add(item);
                }
                bundle.putString("transaction_id", "");
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", total);
                bundle.putString("currency", currentCart.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = manager.createItemBundle(items.get(i).itemId, items.get(i).itemName,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    manager.firebaseAnalytics.a.zza("purchase", bundle);
                } else {
                    manager.firebaseAnalytics.a.zza("mobile_purchase", bundle);
                }
            }
        }

        AnalyticsManager facebookManager = AnalyticsManager.getInstance();
        // The purchase is logged with a BigDecimal amount and a Currency built from the currency
        // code's string form; Currency.getInstance throws for a code that is not an ISO 4217 code.
        if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
            Bundle bundle = new Bundle();
            ShopifyModels.Checkout currentCart = BelritoApplication.instance.checkout;
            if (order != null) {
                String orderId = order.getId().value;
                String contentId = orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId;
                // fb_num_items counts checkout lines, not units, so two lines of three units each
                // give 2.
                bundle.putInt("fb_num_items", currentCart.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_content_type", "product");
                facebookManager.facebookLogger.logPurchase(BigDecimal.valueOf(ShopUtils.parseAmount(order.getTotalPrice().getAmount())),
                        Currency.getInstance(order.getTotalPrice().getCurrencyCode().toString()), bundle);
            } else if (currentCart != null && currentCart.getLineItems() != null && currentCart.getLineItems().getEdges() != null
                    && currentCart.getLineItems().getEdges().size() >= 1
                    && currentCart.getTotalPrice() != null && currentCart.getTotalPrice().getAmount() != null
                    && currentCart.getTotalPrice().getCurrencyCode() != null) {
                // Without an order, Facebook is told only when the checkout has at least one line
                // and a complete total; the content id is the checkout id, not trimmed.
                bundle.putInt("fb_num_items", currentCart.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", currentCart.getId().value);
                bundle.putString("fb_content_type", "product");
                facebookManager.facebookLogger.logPurchase(BigDecimal.valueOf(ShopUtils.parseAmount(currentCart.getTotalPrice().getAmount())),
                        Currency.getInstance(currentCart.getTotalPrice().getCurrencyCode().toString()), bundle);
            }
        }

        AnalyticsManager adjustManager = AnalyticsManager.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustEventTokens != null) {
            // Both branches use the order_created token, and shipping is sent only when an order
            // is present.
            AdjustEvent adjustEvent = new AdjustEvent(adjustManager.adjustEventTokens.get("order_created"));
            if (order != null) {
                double total = ShopUtils.parseAmount(order.getTotalPrice().getAmount());
                double tax = ShopUtils.parseAmount(order.getTotalTax().getAmount());
                double shipping = ShopUtils.parseAmount(order.getTotalShipping().getAmount());
                String orderId = order.getId().value;
                if (orderId != null && orderId.contains("?")) {
                    orderId = orderId.split("\\?")[0];
                }
                adjustEvent.addCallbackParameter("transaction_id", orderId);
                adjustEvent.addPartnerParameter("transaction_id", orderId);
                // Amounts are sent as Java double strings, so 10 becomes "10.0" and 12.5 stays
                // "12.5".
                String shippingValue = String.valueOf(shipping);
                adjustEvent.addCallbackParameter("shipping", shippingValue);
                adjustEvent.addPartnerParameter("shipping", shippingValue);
                String taxValue = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxValue);
                adjustEvent.addPartnerParameter("tax", taxValue);
                String totalValue = String.valueOf(total);
                adjustEvent.addCallbackParameter("value", totalValue);
                adjustEvent.addPartnerParameter("value", totalValue);
                String currency = order.getTotalPrice().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            } else {
                ShopifyModels.Checkout currentCart = BelritoApplication.instance.checkout;
                double total = ShopUtils.parseAmount(currentCart.getTotalPrice().getAmount());
                double tax = ShopUtils.parseAmount(currentCart.getTotalTax().getAmount());
                adjustEvent.addCallbackParameter("transaction_id", "");
                adjustEvent.addPartnerParameter("transaction_id", "");
                String taxValue = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxValue);
                adjustEvent.addPartnerParameter("tax", taxValue);
                String totalValue = String.valueOf(total);
                adjustEvent.addCallbackParameter("value", totalValue);
                adjustEvent.addPartnerParameter("value", totalValue);
                String currency = currentCart.getTotalPrice().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    /**
     * Dispatches ORDER_SHIPMENT_TRACKED. For a non-null order it also sends Klaviyo the order and
     * checkout URL, and records order_tracking through the entity, Adjust and Branch calls using
     * the id trimmed at the first '?'.
     */
    public void trackOrderTrackPageOpened(ShopifyModels.Order order, String checkoutUrl) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        event.action = AnalyticsEvent.EventName.ORDER_SHIPMENT_TRACKED.toString();
        event.category = AnalyticsEvent.EventType.ORDER.toString();
        event.name = "ANDROID";
        event.value = null;
        manager.dispatchEvent(event);

        if (order != null) {
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject trackObj = null;
                try {
                    trackObj = KlaviyoTracker.createEvent("Order Track Page Opened");
                    trackObj.put("properties", KlaviyoTracker.toJson(new OrderTrackingPayload(order, checkoutUrl)));
                    trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

                } catch (Exception ignored) {
                    trackObj = null;
                }

                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
            }
            if (order.getId() != null) {
                String orderId = order.getId().value;
                if (orderId != null && orderId.contains("?")) {
                    orderId = orderId.split("\\?")[0];
                }
                AnalyticsManager.getInstance().trackOrderEntity(orderId, "order_tracking");
                AnalyticsManager.getInstance().trackAdjustOrderViewed(orderId, "order_tracking");
                AnalyticsManager.getInstance().trackBranchOrderViewed(orderId, "order_tracking");
            }
        }
    }

    /**
     * Reports a content page view, and a null page sends nothing. The shared event needs a
     * non-empty path and the link event a non-empty URL. The URL, Adjust, Branch and Klaviyo
     * reports run for any non-null page.
     */
    public void trackPageViewed(Page page) {
        if (page != null) {

            if (!TextUtils.isEmpty(page.getPath())) {
                AnalyticsManager manager = AnalyticsManager.getInstance();
                AnalyticsEvent event = manager.event;
                event.action = AnalyticsEvent.EventName.PAGE_VIEW.toString();
                event.category = AnalyticsEvent.EventType.PAGE.toString();
                event.name = page.getPath();
                event.value = null;
                manager.dispatchEvent(event);
            }

            // Title and URL are passed to these three calls without any check.
            AnalyticsManager.getInstance().trackUrlEvent(AnalyticsEvent.EventType.PAGE.toString(), page.getTitle(), page.getUrl());

            AnalyticsManager.getInstance().trackAdjustPageView(AnalyticsEvent.EventType.PAGE.toString(), page.getTitle(), page.getUrl());

            AnalyticsManager.getInstance().trackBranchPageView(AnalyticsEvent.EventType.PAGE.toString(), page.getTitle(), page.getUrl());

            if (!TextUtils.isEmpty(page.getUrl())) {
                AnalyticsManager.getInstance().trackLinkEvent(AnalyticsManager.PageType.PAGE.toString(), page.getUrl().toString());
            }

            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject trackObj = null;
                try {
                    trackObj = KlaviyoTracker.createEvent("Page Viewed");
                    trackObj.put("properties", KlaviyoTracker.toJson(new PagePayload(page)));
                    trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

                } catch (Exception ignored) {
                    trackObj = null;
                }

                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
            }
        }
    }

    /**
     * Reports a regular push open, with the push and group ids read from BelritoApplication
     * fields. categoryObjId is attached as productId when category is exactly PRODUCT, as
     * collectionId when it is exactly CATEGORY, and not at all otherwise. For example, ("42",
     * "CATEGORY") adds collectionId 42 to the tracker, Adjust and Branch reports.
     */
    public void trackPushNotificationOpened(String categoryObjId, String category) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        event.action = AnalyticsEvent.EventName.PUSH_NOTIFICATION_OPENED.toString();
        event.category = AnalyticsEvent.EventType.NOTIFICATION.toString();
        event.name = "ANDROID";
        event.value = null;
        manager.dispatchEvent(event);

        if (FeatureFlags.isEventTrackerEnabled()) {
            HashMap pushMap = androidx.appcompat.view.menu.a_2.b("source", "shopneyPush", "action", "opened");
            pushMap.put("type", "regular");
            pushMap.put("pushId", BelritoApplication.instance.pushId);
            pushMap.put("groupId", BelritoApplication.instance.pushGroupId);
            if ("PRODUCT".equals(category)) {
                pushMap.put("productId", categoryObjId);
            }
            if ("CATEGORY".equals(category)) {
                pushMap.put("collectionId", categoryObjId);
            }
            EventTracker.setSessionParams(pushMap);
            EventTracker.getInstance().trackEvent("shopneyPush", pushMap);
        }

        AnalyticsManager adjustManager = AnalyticsManager.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustEventTokens != null) {
            // This token is also used by the welcome push report; the type parameter, regular
            // here, is what separates the two.
            AdjustEvent adjustEvent = new AdjustEvent(adjustManager.adjustEventTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "regular");
            adjustEvent.addPartnerParameter("type", "regular");
            String pushId = BelritoApplication.instance.pushId;
            adjustEvent.addCallbackParameter("pushId", pushId);
            adjustEvent.addPartnerParameter("pushId", pushId);
            String groupId = BelritoApplication.instance.pushGroupId;
            adjustEvent.addCallbackParameter("groupId", groupId);
            adjustEvent.addPartnerParameter("groupId", groupId);
            if ("PRODUCT".equals(category)) {
                adjustEvent.addCallbackParameter("productId", categoryObjId);
                adjustEvent.addPartnerParameter("productId", categoryObjId);
            }
            if ("CATEGORY".equals(category)) {
                adjustEvent.addCallbackParameter("collectionId", categoryObjId);
                adjustEvent.addPartnerParameter("collectionId", categoryObjId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            BranchTrackingEvent branchEvent = BranchEventFactory.create("push_notification_opened", "push_notification_opened", "source", "shopneyPush");
            branchEvent.addCustomProperty("action", "opened");
            branchEvent.addCustomProperty("pushId", BelritoApplication.instance.pushId);
            branchEvent.addCustomProperty("groupId", BelritoApplication.instance.pushGroupId);
            if ("PRODUCT".equals(category)) {
                branchEvent.addCustomProperty("productId", categoryObjId);
            }
            if ("CATEGORY".equals(category)) {
                branchEvent.addCustomProperty("collectionId", categoryObjId);
            }
            branchEvent.log(BelritoApplication.instance.getApplicationContext());
        }

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject trackObj = null;
            try {
                trackObj = KlaviyoTracker.createEvent("Push Notification Opened");
                // Klaviyo properties are set only for a non-empty categoryObjId; otherwise the
                // event carries just the customer profile.
                if (!TextUtils.isEmpty(categoryObjId)) {
                    trackObj.put("properties", KlaviyoTracker.toJson(new ViewedItemPayload(categoryObjId, category)));
                }
                trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

            } catch (Exception ignored) {
                trackObj = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
        }
    }

    /**
     * The float argument travels as the event value. This is the only method here that leaves a
     * non-null value on the shared event.
     */
    public void trackPushPermission(float isGranted) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        event.action = AnalyticsEvent.EventName.PUSH_PERMISSION.toString();
        event.category = AnalyticsEvent.EventType.APPLICATION.toString();
        event.name = "ANDROID";
        event.value = isGranted;
        manager.dispatchEvent(event);
    }

    /**
     * The shared event is dispatched, with actionType as its action, only when platform is
     * non-null, and any non-null platform produces the same event. Klaviyo receives the action
     * type and title whatever platform holds.
     */
    public void trackQuickAction(@Nullable Integer platform, String actionType, String title) {

        if (platform != null) {
            if (platform.intValue() == 1) {
                AnalyticsManager manager = AnalyticsManager.getInstance();
                AnalyticsEvent event = manager.event;
                event.action = actionType;
                event.category = AnalyticsEvent.EventType.QUICK_ACTION.toString();
                event.name = "ANDROID";
                event.value = null;
                manager.dispatchEvent(event);
            } else {
                AnalyticsManager manager = AnalyticsManager.getInstance();
                AnalyticsEvent event = manager.event;
                event.action = actionType;
                event.category = AnalyticsEvent.EventType.QUICK_ACTION.toString();
                event.name = "ANDROID";
                event.value = null;
                manager.dispatchEvent(event);
            }
        }

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject trackObj = null;
            try {
                trackObj = KlaviyoTracker.createEvent("Quick Action Clicked");
                trackObj.put("properties", KlaviyoTracker.toJson(new QuickActionPayload(actionType, title)));
                trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

            } catch (Exception ignored) {
                trackObj = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
        }
    }

    /**
     * Reports a search, and a null or empty query returns before anything is sent. The query and
     * result count go to Klaviyo, the tracker's search page, Adjust, Branch and AppsFlyer;
     * Firebase receives only the query.
     */
    public void trackProductSearch(String searchQuery, int productCount) {
        if (TextUtils.isEmpty(searchQuery)) {
            return;
        }

        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        // Only the search query is set on the shared event before dispatch; action, category, name
        // and value are not assigned in this method.
        event.setSearchQuery(searchQuery);
        manager.dispatchEvent(event);

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject trackObj = null;
            try {
                trackObj = KlaviyoTracker.createEvent("Product Search");
                trackObj.put("properties", KlaviyoTracker.toJson(new SearchPayload(searchQuery, Integer.valueOf(productCount))));
                trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

            } catch (Exception ignored) {
                trackObj = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
        }

        if (FeatureFlags.isEventTrackerEnabled()) {
            // The tracker's client is cast to TrackerClient to record searchPage with the keyword,
            // the result count and an empty path.
            TrackerHolder holder = EventTracker.getTracker();
            HashMap<String, Object> values = new HashMap<>();
            values.put("keyword", searchQuery);
            values.put("resultCount", productCount);
            values.put("path", "");
            ((TrackerClient) holder.client).trackPage("searchPage", values);
        }

        AnalyticsManager adjustManager = AnalyticsManager.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustEventTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustManager.adjustEventTokens.get("search_event"));
            adjustEvent.addCallbackParameter("search_query", searchQuery);
            adjustEvent.addPartnerParameter("search_query", searchQuery);
            String resultCount = String.valueOf(productCount);
            adjustEvent.addCallbackParameter("search_result", resultCount);
            adjustEvent.addPartnerParameter("search_result", resultCount);
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            BranchUniversalObject universalObject = new BranchUniversalObject();
            universalObject.p = universalObject.m = BranchUniversalObject.b_2.PUBLIC;
            ContentMetadata metadata = new ContentMetadata();
            String resultCount = String.valueOf(productCount);
            // The metadata entry is keyed by the query itself with the count as text, so "shoes"
            // with 12 results stores "12" under "shoes".
            metadata.C.put(searchQuery, resultCount);
            universalObject.l = metadata;
            BranchTrackingEvent branchEvent = new BranchTrackingEvent(ka.a_2.SEARCH);
            branchEvent.addStandardProperty(io.branch.referral.r_2.SearchQuery.getKey(), searchQuery);
            BranchUniversalObject[] universalObjects = {universalObject};
            Collections.addAll(branchEvent.contentItems, universalObjects);
            branchEvent.setDescription("Product Search");
            branchEvent.addCustomProperty("search", searchQuery);
            branchEvent.log(BelritoApplication.instance.getApplicationContext());
        }

        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap values = android.support.v4.media.a_2.b("af_search_string", searchQuery);
            // af_quantity here carries the number of results, not a cart quantity.
            values.put("af_quantity", productCount);
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_search", values);
        }

        AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = BundleFactory.withString("search_term", searchQuery);
            firebaseManager.firebaseAnalytics.a.zza("search", bundle);
        }
    }

    /**
     * Firebase-only select_item report for a single product, built like one entry of
     * trackItemListViewed; product must be non-null.
     */
    public void trackItemSelected(Product product, String title) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            ArrayList<FirebaseItem> items = new ArrayList<>();
            FirebaseItem item = new FirebaseItem();
            item.itemId = product.getId();
            item.itemName = product.getTitle();
            io.realm.RealmList categories = product.getCategories();
            if (categories != null && product.getCategories().size() > 0) {
                item.itemCategory = (String) product.getCategories().get(0);
            }
            if (product.getDisplayPrice() != null) {
                item.price = product.getDisplayPrice();
            }
            items.add(item);
            Parcelable[] parcelables = new Parcelable[items.size()];
            for (int i = 0; i < items.size(); i++) {
                parcelables[i] = manager.createItemBundle(items.get(i).itemId, items.get(i).itemName,
                        items.get(i).quantity, items.get(i).price);
            }
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("item_list_name", title);
            }
            bundle.putParcelableArray("items", parcelables);
            manager.firebaseAnalytics.a.zza("select_item", bundle);
        }
    }

    /**
     * Dispatches SHOWCASE_ITEM_VIEW named by the title. The tracker, Adjust and Branch are told
     * only when intId is non-empty, each with entity showcase and that id.
     */
    public void trackShowcaseItemViewed(String title, String intId) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        AnalyticsEvent.EventName eventName = AnalyticsEvent.EventName.SHOWCASE_ITEM_VIEW;
        event.action = eventName.toString();
        event.category = AnalyticsEvent.EventType.SHOWCASE.toString();
        event.name = title;
        event.value = null;
        manager.dispatchEvent(event);

        if (intId != null && !TextUtils.isEmpty(intId)) {
            String eventNameValue = eventName.toString();
            if (FeatureFlags.isEventTrackerEnabled()) {
                HashMap values = androidx.appcompat.view.menu.a_2.b("entity", "showcase", "id", intId);
                EventTracker.getInstance().trackPageEvent(eventNameValue, values);
            }

            AnalyticsManager adjustManager = AnalyticsManager.getInstance();
            eventName.toString();
            if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustEventTokens != null) {
                AdjustEvent adjustEvent = new AdjustEvent(adjustManager.adjustEventTokens.get("showcase_item_view"));
                adjustEvent.addCallbackParameter("entity", "showcase");
                adjustEvent.addPartnerParameter("entity", "showcase");
                adjustEvent.addCallbackParameter("id", intId);
                adjustEvent.addPartnerParameter("id", intId);
                Adjust.trackEvent(adjustEvent);
            }

            eventName.toString();
            if (FeatureFlags.isBranchEnabled()) {
                BranchTrackingEvent branchEvent = BranchEventFactory.create("showcase_item_view", "showcase_item_view", "entity", "showcase");
                branchEvent.addCustomProperty("id", intId);
                branchEvent.log(BelritoApplication.instance.getApplicationContext());
            }
        }
    }

    /**
     * Reports a new account through the shared SIGNUP event, a Klaviyo Account Created event, a
     * customer entity, an empty Firebase sign_up and an AppsFlyer registration with method
     * ANDROID. customer and its id must be non-null.
     */
    public void trackSignUp(ShopifyModels.Customer customer) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsEvent event = manager.event;
        event.action = AnalyticsEvent.EventName.SIGNUP.toString();
        event.category = AnalyticsEvent.EventType.APPLICATION.toString();
        event.name = "ANDROID";
        event.value = null;
        manager.dispatchEvent(event);

        String email = customer.getEmail();
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject trackObj = null;
            try {
                trackObj = KlaviyoTracker.createEvent("Account Created");
                trackObj.put("properties", KlaviyoTracker.toJson(new AccountPayload()));
                // This profile is built with the customer's email, unlike the no-argument profile
                // used by every other Klaviyo event here.
                trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload(email)));

            } catch (Exception ignored) {
                trackObj = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
        }

        // Unlike the address methods, this id is used without an emptiness check.
        AnalyticsManager.getInstance().trackCustomerEntity(customer.getId().value, AnalyticsEvent.EventName.SIGNUP.toString());

        AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            firebaseManager.firebaseAnalytics.a.zza("sign_up", bundle);
        }

        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap values = android.support.v4.media.a_2.b("af_registration_method", "ANDROID");
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_complete_registration", values);
        }
    }

    /**
     * Passes the CATEGORY_VIEW page type and the manager to LogAppendHelper.appendLog, then calls
     * trackCategoryViewed on the result; categoryName may be null.
     */
    public void trackCategoryViewed(@Nullable String categoryName) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        AnalyticsManager.PageType pageType = AnalyticsManager.PageType.CATEGORY_VIEW;
        LogAppendHelper.appendLog(pageType, manager).trackCategoryViewed(categoryName);
    }

    public void trackWebPageViewed() {
        // The screen is named by the string form of the WEB_PAGE page type.
        AnalyticsManager.getInstance().trackScreenView(AnalyticsManager.PageType.WEB_PAGE.toString());
    }

    /**
     * Reports a welcome push open to Klaviyo, the event tracker, Adjust and Branch, without
     * touching the shared event. Each report reads the welcomePushId preference again and includes
     * it only when non-empty.
     */
    public void trackWelcomePushOpened() {

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject trackObj = null;
            try {
                trackObj = KlaviyoTracker.createEvent("Welcome Push Notification Opened");
                trackObj.put("properties", KlaviyoTracker.toJson(new BasePayload()));
                trackObj.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));

            } catch (Exception ignored) {
                trackObj = null;
            }

            KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(trackObj));
        }

        if (FeatureFlags.isEventTrackerEnabled()) {
            HashMap pushMap = androidx.appcompat.view.menu.a_2.b("source", "shopneyPush", "action", "opened");
            // type welcome separates this report from the abandoned and regular push reports,
            // which share the same source and action.
            pushMap.put("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                pushMap.put("pushId", welcomePushId);
            }
            EventTracker.setSessionParams(pushMap);
            EventTracker.getInstance().trackEvent("shopneyPush", pushMap);
        }

        AnalyticsManager adjustManager = AnalyticsManager.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustEventTokens != null) {
            // The Adjust token is the same push_notification_opened one used for regular pushes;
            // only the type parameter differs.
            AdjustEvent adjustEvent = new AdjustEvent(adjustManager.adjustEventTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "welcome");
            adjustEvent.addPartnerParameter("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                adjustEvent.addCallbackParameter("pushId", welcomePushId);
                adjustEvent.addPartnerParameter("pushId", welcomePushId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            BranchTrackingEvent branchEvent = BranchEventFactory.create("push_notification_opened", "push_notification_opened", "action", "delivered");
            branchEvent.addCustomProperty("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                branchEvent.addCustomProperty("pushId", welcomePushId);
            }
            branchEvent.log(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * The shopper picked another language: the shop's event tracker and Firebase hear from which
     * language to which.
     */
    public void languageChangedEvent(String oldLanguage, String newLanguage) {
        if (FeatureFlags.isEventTrackerEnabled()) {
            HashMap values = androidx.appcompat.view.menu.a_2.b("from", oldLanguage, "to", newLanguage);
            EventTracker.getInstance().trackEvent("language_changed", values);
        }
        AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            // Both values are stored as given; Bundle.putString also accepts null.
            bundle.putString("from", oldLanguage);
            bundle.putString("to", newLanguage);
            firebaseManager.firebaseAnalytics.a.zza("language_changed", bundle);
        }
    }
}
