/*
 * Applies the outcome of a discount-code request to the basket screen. On success the code joins
 * the application's discountCodes, the discount overlay is hidden, totals and discount views are
 * updated and inputs are re-enabled. On failure the code is removed, inputs are re-enabled and,
 * unless suppressed, an invalid-discount alert shows the error message. Both paths then apply the
 * first pending reduction code when that collection is non-null, or otherwise reload the basket if
 * it isn't empty, passing flag along.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.DialogHelper;
import analytics.ProductUtils;
import app.variant.DrawableRes;
import app.variant.StringRes2;
import storefront.ShopifyModels;

import java.util.HashSet;
import java.util.Objects;

public final class BasketDiscountTask implements Runnable {
    /**
     * The discount code this result concerns. It is added to discountCodes on success, removed on
     * failure, and checked in lower case against the escape list.
     */
    public final String text;
    public final boolean success;
    /**
     * Never read by this task itself; it is handed on unchanged to applyReductionCode or
     * reloadBasket.
     */
    public final boolean flag;
    /**
     * Error details; when non-empty, args[0] is cast to String and used as the alert message.
     */
    public final Object[] args;
    public final CommonBasketActivity activity;

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        String text = this.text;
        boolean flag = this.flag;
        Object[] args = this.args;

        // Stays false unless the stored codes match the checkout's manual discounts.
        boolean keepCodes = false;
        Objects.requireNonNull(activity);
        if (success) {
            BelritoApplication.instance.discountCodes.add(text);
            FrameLayout frameLayout = activity.discountOverlay;
            // Re-enabling the inputs depends on the overlay existing. If discountOverlay is null,
            // the code is still stored, but the buttons, progress layout and text fields keep
            // their previous state.
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
                activity.updateTotals();
                activity.updateDiscountViews();
                activity.applyDiscountButton.setEnabled(true);
                activity.checkoutButton.setEnabled(true);
                activity.progressLayout.setVisibility(View.GONE);
                activity.discountCodeEditText.setEnabled(true);
                activity.removeDiscountButton.setEnabled(true);
                activity.noteEditText.setEnabled(true);
            }
            if (BelritoApplication.instance.getPendingReductionCodes() != null) {
                // Only a null pending collection skips this branch. If the collection exists but
                // is empty, findFirst().get() throws NoSuchElementException.
                activity.applyReductionCode((String) BelritoApplication.instance.getPendingReductionCodes().stream().findFirst().get(), flag);
            } else {
                if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getDiscountApplications() != null && BelritoApplication.instance.checkout.getDiscountApplications().getEdges() != null) {
                    if (BelritoApplication.instance.discountCodes != null) {
                        // Counts discount applications whose type name is not
                        // AutomaticDiscountApplication. Example: one automatic edge plus two other
                        // edges gives count 2, so a discountCodes set of size 2 is kept and one of
                        // size 3 is cleared.
                        int count = 0;
                        for (ShopifyModels.DiscountApplicationEdge edge : BelritoApplication.instance.checkout.getDiscountApplications().getEdges()) {
                            if (!"AutomaticDiscountApplication".equals(edge.getNode().getTypeName()))
                                count = count + 1;
                        }
                        if (count == BelritoApplication.instance.discountCodes.size()) {
                            keepCodes = true;
                        }
                    } else {
                        keepCodes = true;
                    }
                } else {
                    // When the checkout or its discount data is missing, there is nothing to
                    // compare against, so the stored codes are kept.
                    keepCodes = true;
                }
                if (!keepCodes) {
                    BelritoApplication.instance.discountCodes.clear();
                }
                // Reached only when no pending reduction codes exist, and only for a non-empty
                // basket.
                if (!BelritoApplication.instance.isBasketEmpty()) {
                    activity.reloadBasket(BelritoApplication.instance.getBasketItems(), flag);
                }
            }
        } else {
            // A non-String args[0] throws ClassCastException here, and a null args[0] yields a
            // null message.
            String message = args != null && args.length > 0 ?
                    (String) args[0] : activity.getString(StringRes2.ann_error_has_occured);

            BelritoApplication.instance.removeDiscountCode(text, text);
            activity.applyDiscountButton.setEnabled(true);
            activity.checkoutButton.setEnabled(true);
            // The UI reset and the alert happen only when progressLayout exists. The pending-code
            // or reload step below runs either way.
            if (activity.progressLayout != null ) {
                activity.progressLayout.setVisibility(View.GONE);
                activity.discountCodeEditText.setEnabled(true);
                activity.removeDiscountButton.setEnabled(true);
                activity.noteEditText.setEnabled(true);
                BelritoApplication belritoApplication = BelritoApplication.instance;

                boolean noAlert = false;
                if (!TextUtils.isEmpty(text)) {
                    // Codes in the escapeDiscountFailCodes preference set fail silently with no
                    // alert. The typed code is lower-cased before lookup, so the set must store
                    // lower-case entries.
                    if (belritoApplication.preferences.getStringSet("escapeDiscountFailCodes", new HashSet<>()).contains(text.toLowerCase())) {
                        noAlert = true;
                    }
                } else {
                    // keepCodes is only ever changed on the success path, so here it is false and
                    // an empty code never suppresses the alert.
                    noAlert = keepCodes;
                }

                if (!noAlert) {
                    new DialogHelper(activity).showIconAlert(DrawableRes.warning_icon, activity.getString(StringRes2.application_alert_title_invalid_discount).toUpperCase(), message, activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                }
                activity.updateDiscountViews();
                activity.updateTotals();
            }
            if (BelritoApplication.instance.getPendingReductionCodes() != null) {
                activity.applyReductionCode((String) BelritoApplication.instance.getPendingReductionCodes().stream().findFirst().get(), flag);
            } else if (!BelritoApplication.instance.isBasketEmpty()) {
                activity.reloadBasket(BelritoApplication.instance.getBasketItems(), flag);
            }
        }
    }

    public BasketDiscountTask(
            CommonBasketActivity activity,
            boolean success,
            String text,
            boolean flag,
            Object[] args
    ) {
        this.activity = activity;
        this.success = success;
        this.text = text;
        this.flag = flag;
        this.args = args;
    }
}
