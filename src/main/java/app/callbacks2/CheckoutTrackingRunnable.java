/*
 * Runs on the basket screen after a checkout check returns and either reports out-of-stock lines
 * or records the checkout start and moves on. With showOutOfStock set and a non-empty args,
 * args[0] is read as a map keyed by basket keys. A dialog then lists each line's title and options
 * with its basket quantity and the map's value, and its button later runs a BasketUpdateRunnable.
 * Otherwise the checkout controls are disabled and analytics are sent when a checkout object
 * exists. Checkout then starts directly or, when a stored customer email exists, after preparation
 * on a background thread.
 */
package app.callbacks2;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import app.shopify.BackgroundExecutor;
import app.variant.StringRes2;
import app.variant.DrawableRes;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.model.klaviyo.FirebaseItem;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import analytics.DialogHelper;
import analytics.DismissAndPostDelayedClickListener;
import analytics.ProductUtils;
import analytics.ShopUtils;

import app.analytics.payload.CartPayload;
import app.analytics.payload.KlaviyoTracker;
import app.analytics.payload.ProfilePayload;
import model.AttributeModel;
import model.CartItem;
import model.Customer;
import model.FeatureFlags;
import model.Product;
import model.AnalyticsEvent;
import storefront.ShopifyModels;
import checkout.CartLines;

import io.realm.Realm;

public final class CheckoutTrackingRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutListener outer;
    public final boolean showOutOfStock;
    public final Object[] args;
    public final boolean webCheckout;

    public CheckoutTrackingRunnable(
            CommonBasketActivity.CheckoutListener outer,
            boolean showOutOfStock,
            Object[] args,
            boolean webCheckout)
    {
        this.outer = outer;
        this.showOutOfStock = showOutOfStock;
        this.args = args;
        this.webCheckout = webCheckout;
    }

    @Override
    public final void run() {
        final CommonBasketActivity.CheckoutListener outer = this.outer;
        final boolean showOutOfStock = this.showOutOfStock;
        final Object[] args = this.args;
        final boolean webCheckout = this.webCheckout;

        // Hidden before either branch; the email path below shows it again while preparation runs.
        outer.activity.progressLayout.setVisibility(View.GONE);
        // Only the AppsFlyer block adds to this, summing basket quantities over every basket key;
        // for example, quantities 2 and 3 give 5.
        int totalQuantity = 0;
        // A true flag with null or empty args falls through to the normal checkout path.
        if (showOutOfStock && args != null && args.length > 0) {
            String productMessage = "";

            // args[0] must be a HashMap; a key with no local cart record still gets a line, with
            // an empty title.
            for (String productId : ((HashMap<String, Object>) args[0]).keySet()) {
                // Looked up by the map key in the default Realm; null when no record matches.
                CartItem cartItem = analytics.LocalDataStore.findVariantByUniqueId(Realm.getDefaultInstance(), productId);
                String productTitle = "";
                if (cartItem != null) {
                    productTitle = cartItem.getProductTitle();
                    for (AttributeModel attribute :
                            cartItem.getSelectedOptions()) {
                        productTitle = android.support.v4.media.f_2.b(productTitle, "/").append(
                                attribute.getValue()).toString();
                    }
                }
                // Each line carries the basket's quantity for this key, an arrow and the map's
                // value for the same key, and ends with a newline.
                productMessage = androidx.activity.result.a_2.b(productMessage, productTitle, " : ") + BelritoApplication.instance.getBasketItems()
                        .get(productId) + " -> " + ((HashMap<String, Object>) args[0])
                        .get(productId) + "\n";
            }

            // All three texts come from application resources; only the title is uppercased.
            String item2 = BelritoApplication.instance.getResources().getString(StringRes2.basket_out_of_stock_title).toUpperCase();
            String item3 = BelritoApplication.instance.getResources().getString(StringRes2.basket_out_of_stock_content);
            String item5 = BelritoApplication.instance.getResources().getString(StringRes2.basket_out_of_stock_button);

            DialogHelper dialogHelper = new DialogHelper(outer.activity);
            // Not run here: it is handed to the action button's listener together with the helper,
            // and it receives the same args with 0.
            BasketUpdateRunnable updateRunnable = new BasketUpdateRunnable(outer, args, 0);
            // The message is the content text, a blank line, then the per-line list built above.
            dialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(
                    outer.activity,
                    item2,
                    item3 + "\n\n" + productMessage,
                    null,
                    null,
                    DrawableRes.stockalert,
                    -1);
            dialogHelper.dialogBuilder.show();
            DialogHelper.applyFonts(dialogHelper.dialogBuilder, dialogHelper.context);
            // The action button is set up only after show: it gets caps, text, primary style and
            // visibility before its click is wired.
            dialogHelper.dialogBuilder.getActionButton().setAllCaps(true);
            dialogHelper.dialogBuilder.getActionButton().setText(item5);
            DialogHelper.stylePrimaryButton(dialogHelper.context, dialogHelper.dialogBuilder.getActionButton());
            dialogHelper.dialogBuilder.getActionButton().setVisibility(View.VISIBLE);
            dialogHelper.dialogBuilder.getActionButton().setOnClickListener(
                    new DismissAndPostDelayedClickListener(dialogHelper, updateRunnable));
        } else {
            // Disabled for the rest of this path; CheckoutFailureRunnable is where this set of
            // classes enables them again.
            outer.activity.checkoutButton.setEnabled(false);
            outer.activity.checkoutLayout.setEnabled(false);

            AnalyticsEvents analyticsEvents = AnalyticsEvents.getInstance();
            // This label becomes the tracked event name and the order-funnel step.
            String checkoutType = (webCheckout ? "Web_Checkout" : "Native");
            // The activity's totalPrice is narrowed to float before it is boxed as the event
            // value.
            float totalPrice = (float) outer.activity.totalPrice;
            ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
            Objects.requireNonNull(analyticsEvents);
            // Every analytics call below depends on the application's checkout; without it, only
            // the email check and navigation run.
            if (checkout != null) {
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                Float boxedPrice = totalPrice;
                Float eventValue = boxedPrice == null ? Float.valueOf(0.0F) : boxedPrice;
                // The manager's shared event object is overwritten field by field and then
                // dispatched, so no earlier value on it carries over.
                AnalyticsEvent trackingEvent = analyticsManager.event;
                Objects.requireNonNull(trackingEvent);
                trackingEvent.action = AnalyticsEvent.EventName.CHECKOUT_TYPE.toString();
                trackingEvent.category = AnalyticsEvent.EventType.BASKET.toString();
                trackingEvent.name = checkoutType;
                trackingEvent.value = eventValue;
                analyticsManager.dispatchEvent(trackingEvent);

                if (FeatureFlags.isKlaviyoEnabled()) {
                    JSONObject object;
                    // If building the payload throws, object is set to null and sendRequest is
                    // still called with a URL built from it.
                    try {
                        // The event is named Checkout Created, with profile data as
                        // customer_properties and a cart payload built from the checkout as
                        // properties.
                        object = KlaviyoTracker.createEvent("Checkout Created");
                        object.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));
                        object.put("properties", KlaviyoTracker.toJson(new CartPayload(checkout)));
                    } catch (Exception e) {
                        object = null;
                    }
                    KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(object));
                }

                // The funnel step is recorded whenever a checkout exists, regardless of any
                // feature flag.
                AnalyticsManager.getInstance().trackOrderFunnel(checkoutType);
                Objects.requireNonNull(AnalyticsManager.getInstance());
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    HashMap<String, Object> map = new HashMap<>();
                    // Price and currency are added only when a total price exists; ids, types and
                    // quantity are always added.
                    if (checkout.getTotalPrice() != null) {
                        map.put("af_price", checkout.getTotalPrice().getAmount());
                        map.put("af_currency", checkout.getTotalPrice().getCurrencyCode().toString());
                    }
                    ArrayList productIds = new ArrayList<>();
                    ArrayList productTypes = new ArrayList<>();
                    Iterator iterator = androidx.constraintlayout.motion.widget.b_2.b(BelritoApplication.instance);
                    while (iterator.hasNext()) {
                        String variantId = (String) iterator.next();
                        // A key's quantity counts even when no local product is found for it.
                        totalQuantity += ((Integer) BelritoApplication.instance.getBasketItems().get(variantId)).intValue();
                        Product product = analytics.LocalDataStore.findProductByVariantUniqueId(variantId);
                        if (product != null) {
                            // The contains checks keep ids and types unique in first-seen order,
                            // so two variants of one product add its id once; null types are
                            // skipped.
                            if (product.getProductType() != null && !productTypes.contains(product.getProductType())) {
                                productTypes.add(product.getProductType());
                            }
                            if (!productIds.contains(product.getProductId())) {
                                productIds.add(product.getProductId());
                            }
                        }
                    }
                    map.put("af_content_id", productIds);
                    map.put("af_content_type", productTypes);
                    map.put("af_quantity", totalQuantity);
                    // Logged as af_initiated_checkout with the application context.
                    AppsFlyerLib.getInstance()
                            .logEvent(BelritoApplication.instance.getApplicationContext(), "af_initiated_checkout", map);
                }

                AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
                Objects.requireNonNull(firebaseManager);
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    // Currency and value come from the checkout itself; the value is the total
                    // amount parsed by ShopUtils.
                    bundle.putString("currency", checkout.getCurrencyCode().toString());
                    bundle.putDouble("value", ShopUtils.parseAmount(checkout.getTotalPrice().getAmount()));
                    Set<String> discountCodes = BelritoApplication.instance.discountCodes;
                    // The coupon parameter is set only when at least one code exists, as the set's
                    // toString text.
                    if (discountCodes != null && !discountCodes.isEmpty()) {
                        bundle.putString("coupon", BelritoApplication.instance.discountCodes.toString());
                    }
                    ArrayList items = new ArrayList<>();
                    Iterator iterator = CartLines.iterator(checkout);
                    while (iterator.hasNext()) {
                        ShopifyModels.LineItemEdge edge = (ShopifyModels.LineItemEdge) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        // A line lacking a node, variant or product is still added as an empty
                        // FirebaseItem, so the array keeps one entry per checkout line.
                        if (edge.getNode() != null && edge.getNode().getVariant() != null
                                && edge.getNode().getVariant().getProduct() != null) {
                            item.itemId = edge.getNode().getVariant().getProduct().getId().value;
                            item.itemName = edge.getNode().getTitle();
                            item.quantity = edge.getNode().getQuantity();
                            if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                                item.price = ShopUtils.parseAmount(edge.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                    // Each item becomes a Parcelable bundle through createItemBundle, in line
                    // order, to fill the items array.
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = firebaseManager.createItemBundle(
                                ((FirebaseItem) items.get(index)).itemId,
                                ((FirebaseItem) items.get(index)).itemName,
                                ((FirebaseItem) items.get(index)).quantity,
                                ((FirebaseItem) items.get(index)).price);
                    }
                    bundle.putParcelableArray("items", parcelables);
                    firebaseManager.firebaseAnalytics.a.zza("begin_checkout", bundle);
                }

                AnalyticsManager adjustManager = AnalyticsManager.getInstance();
                Objects.requireNonNull(adjustManager);
                // Skipped when the token map is null; the event token is looked up under
                // checkout_type.
                if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustEventTokens != null) {
                    AdjustEvent adjustEvent = new AdjustEvent(adjustManager.adjustEventTokens.get("checkout_type"));
                    String currency = checkout.getCurrencyCode().toString();
                    // Each parameter is added both as a callback parameter and as a partner
                    // parameter with the same value.
                    adjustEvent.addCallbackParameter("currency", currency);
                    adjustEvent.addPartnerParameter("currency", currency);
                    String priceValue = String.valueOf(ShopUtils.parseAmount(checkout.getTotalPrice().getAmount()));
                    adjustEvent.addCallbackParameter("value", priceValue);
                    adjustEvent.addPartnerParameter("value", priceValue);
                    Set<String> discountCodes = BelritoApplication.instance.discountCodes;
                    if (discountCodes != null && !discountCodes.isEmpty()) {
                        String coupon = BelritoApplication.instance.discountCodes.toString();
                        adjustEvent.addCallbackParameter("coupon", coupon);
                        adjustEvent.addPartnerParameter("coupon", coupon);
                    }
                    ArrayList items = new ArrayList<>();
                    Iterator iterator = CartLines.iterator(checkout);
                    while (iterator.hasNext()) {
                        ShopifyModels.LineItemEdge edge = (ShopifyModels.LineItemEdge) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        // Here the line item's own id is used and only the node must be present,
                        // unlike the product id in the Firebase list.
                        if (edge.getNode() != null) {
                            item.itemId = edge.getNode().getId().value;
                            item.itemName = edge.getNode().getTitle();
                            item.quantity = edge.getNode().getQuantity();
                            if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                                item.price = ShopUtils.parseAmount(edge.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = adjustManager.createItemBundle(
                                ((FirebaseItem) items.get(index)).itemId,
                                ((FirebaseItem) items.get(index)).itemName,
                                ((FirebaseItem) items.get(index)).quantity,
                                ((FirebaseItem) items.get(index)).price);
                    }
                    // The bundles go to Adjust as a single text value made by Arrays.toString.
                    String itemsText = Arrays.toString(parcelables);
                    adjustEvent.addCallbackParameter("items", itemsText);
                    adjustEvent.addPartnerParameter("items", itemsText);
                    Adjust.trackEvent(adjustEvent);
                }
            }

            // A missing customer record or a null email counts as no email.
            Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
            String customerEmail =
                    (customer != null && customer.getEmail() != null
                            ? customer.getEmail() : "");
            boolean hasCustomerEmail = !TextUtils.isEmpty(customerEmail);

            // With an email, progress shows again and CheckoutPreparationRunnable runs on the
            // background executor with the checkout type; without one, checkout starts at once
            // with the same type.
            if (hasCustomerEmail) {
                outer.activity.progressLayout.setVisibility(View.VISIBLE);
                BackgroundExecutor.execute(new CheckoutPreparationRunnable(outer, webCheckout));
            } else {
                CommonBasketActivity.startCheckout(outer.activity, webCheckout);
            }
        }
    }
}
