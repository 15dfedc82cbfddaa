/*
 * Everything the tap needs is read from the Theme5ProductDetailActivity held as target: its
 * selected variant, product, amount field and animation view. The basket change goes through the
 * application instance, and the event bus tells the rest of the app about it. Nothing is kept
 * between taps, so each tap reads the screen afresh.
 */
package com.google.android.exoplayer2.ui;

import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.BelritoApplication;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import analytics.DialogHelper;
import events.BasketUpdatedEvent;
import model.CartItem;

/**
 * The app's own click listener (not ExoPlayer code); the app uses kind 3 only.
 */
public final class k0_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public k0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Add to basket on the theme 5 product screen: the chosen variant goes in with the amount
     * shown (one when the amount is hidden), the addition goes to the analytics, and the
     * add-to-cart animation plays; the instant-cart dialog follows where the setting is on. A
     * sold-out variant's notify-me button asks for the e-mail to tell when it is back.
     */
    @Override
    public final void onClick(View view) {
        Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) this.target;
        CartItem variant = activity.selectedVariant;
        // With no variant chosen yet, the tap does nothing: no dialog, no basket change and no
        // analytics.
        if (variant == null) {
            return;
        }
        // A sold-out variant's button takes a tap only as the notify-me button (Klaviyo on).
        if (!variant.isAvailableForSale()) {
            new DialogHelper(activity).showNotifyMeEmailDialog(variant, activity.product);
            return;
        }
        // One is the default whenever the amount field can't be used. For example, a hidden field,
        // an empty field or text such as "2x" all give 1, while "3" gives 3.
        int quantity = 1;
        String amount = activity.getAmountText().getText().toString();
        // TextUtils.isDigitsOnly is true for an empty string, so the isEmpty check is what keeps
        // parseInt from being given "" and throwing.
        if (!activity.getHideQuantity() && TextUtils.isDigitsOnly(amount) && !amount.isEmpty()) {
            quantity = Integer.parseInt(amount);
        }
        // Only the variant's id and the amount go to the basket; the product itself is passed to
        // the analytics call alone.
        BelritoApplication.instance.addToBasket(variant.getId(), quantity);
        // The page type string tags the addition as made on a product detail page.
        AnalyticsEvents.getInstance().trackAddToCart(activity.product, variant, quantity, AnalyticsManager.PageType.PRODUCT_DETAIL.toString());
        EventBus.getDefault().post(new BasketUpdatedEvent());
        LottieAnimationView animationView = activity.getAddToCartAnimation();
        // This is skipped when the activity has no animation view, so the add still completes
        // without it.
        if (animationView != null) {
            animationView.playAnimation();
        }
        new DialogHelper(activity).showInstantCartDialog();
    }
}
