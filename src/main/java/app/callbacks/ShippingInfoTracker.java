/*
 * Runs when the review screen's shipping update completes, starting by hiding the loading view. On
 * success it refreshes the summary and, when Firebase is enabled and the checkout has a shipping
 * line and address, logs an add_shipping_info event. The event carries the shipping price,
 * currency, tier and one item bundle per cart line. On failure it shows an error alert that uses
 * the message from the results when one is given.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import analytics.DialogHelper;
import analytics.ShopUtils;

import app.variant.StringRes2;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.model.klaviyo.FirebaseItem;

import checkout.CartLines;

import model.FeatureFlags;

import storefront.ShopifyModels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class ShippingInfoTracker implements Runnable {
    public final CommonReviewFragment fragment;
    public final boolean success;
    public final Object[] results;

    public ShippingInfoTracker(CommonReviewFragment fragment, boolean success, String label, Object[] results) {
        this.fragment = fragment;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        this.fragment.loadingView.setVisibility(View.GONE);
        boolean success = this.success;
        // index is the loop counter used below to fill the item bundle array.
        int index = 0;
        if (success) {
            this.fragment.refreshSummary();
            Objects.requireNonNull(AnalyticsEvents.getInstance());
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            ShopifyModels.Checkout cart = BelritoApplication.instance.checkout;
            Objects.requireNonNull(analyticsManager);
            // The event reads the shipping line's price and title, so all three parts of the
            // checkout must exist; otherwise no event is sent.
            if (FeatureFlags.isFirebaseEnabled() && cart != null && cart.getShippingLine() != null && cart.getShippingLine() != null && cart.getShippingAddress() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("currency", cart.getShippingLine().getPrice().getCurrencyCode().toString());
                bundle.putString("value", cart.getShippingLine().getPrice().getAmount());
                bundle.putString("shipping_tier", cart.getShippingLine().getTitle());
                ArrayList list = new ArrayList<>();
                Iterator iterator = CartLines.iterator(cart);
                while (iterator.hasNext()) {
                    ShopifyModels.LineItemEdge cartLine = (ShopifyModels.LineItemEdge) iterator.next();
                    // An item is added for every cart line, even when its node, variant or product
                    // is missing; such an item keeps its default fields.
                    FirebaseItem item = new FirebaseItem();
                    if (cartLine.getNode() != null && cartLine.getNode().getVariant() != null && cartLine.getNode().getVariant().getProduct() != null) {
                        item.itemId = cartLine.getNode().getVariant().getProduct().getId().value;
                        item.itemName = cartLine.getNode().getTitle();
                        item.quantity = cartLine.getNode().getQuantity();
                        if (cartLine.getNode().getVariant() != null && cartLine.getNode().getVariant().getPrice() != null) {
                            // Without a variant price, the item keeps its default price.
                            item.price = ShopUtils.parseAmount(cartLine.getNode().getVariant().getPrice().getAmount());
                        }
                    }
                    list.add(item);
                }
                // The array holds one bundle per cart line, in cart order; for example, two lines
                // fill items[0] and items[1].
                Parcelable[] parcelables = new Parcelable[list.size()];
                for (; index < list.size(); index++) {
                    parcelables[index] = analyticsManager.createItemBundle(((FirebaseItem) list.get(index)).itemId, ((FirebaseItem) list.get(index)).itemName,
                            ((FirebaseItem) list.get(index)).quantity, ((FirebaseItem) list.get(index)).price);
                }
                bundle.putParcelableArray("items", parcelables);
                analyticsManager.firebaseAnalytics.a.zza("add_shipping_info", bundle);
            }
        } else {
            DialogHelper dialogHelper = new DialogHelper(this.fragment.getSafeContext());
            Fragment host = this.fragment;
            int errorId = StringRes2.ann_error_has_occured;
            String errorText = host.getString(errorId);
            Object[] results = this.results;
            // A first result, when present, must be a String and becomes the message. With no
            // results, the generic error text serves as both title and message.
            dialogHelper.showErrorAlert(errorText, results != null && results.length > 0 ? (String) results[0] : this.fragment.getString(errorId),
                    this.fragment.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
        }
    }
}
