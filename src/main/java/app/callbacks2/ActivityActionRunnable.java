/*
 * Runs one of four actions, chosen by an integer kind, against a target object that each branch
 * casts to the type it needs. Kind 0 warns that the gift card is empty on a basket screen. Kind 1
 * builds the whole address-choosing screen. Kind 2 forwards a back press to a product
 * customisation screen. Any other kind clears the featured product of a FeaturedProductUpdater.
 * The caller must pair each kind with a target of the matching type, or the cast throws
 * ClassCastException when run() executes.
 */
package app.callbacks2;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;

import java.util.HashMap;
import java.util.Objects;

import analytics.AnalyticsManager;
import analytics.DialogHelper;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.clicklisteners.FeaturedProductUpdater;
import app.shopify.BackgroundExecutor;
import app.variant.DrawableRes;
import app.variant.IdRes;
import app.variant.LayoutRes;
import app.variant.StringRes2;
import app.dispatch2.UiRunnable;
import io.realm.Realm;
import model.Customer;
import model.FontSize;

/**
 * One Runnable class serves several call sites; the kind given at construction fixes which branch
 * of run() executes.
 */
public final class ActivityActionRunnable implements Runnable {
    /**
     * Branch selector: 0, 1 and 2 have their own cases, and every other value, negatives included,
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Stored as Object and cast only inside run(), so a wrong type shows up when the action runs,
     * not when it is created.
     */
    public final Object target;

    public ActivityActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 tells the user the gift card is empty; dismissing the dialog hands control to
            // a UiRunnable of kind 1 bound to the basket activity, which reloads the basket.
            case 0: {
                CommonBasketActivity activity = (CommonBasketActivity) target;
                boolean flag = CommonBasketActivity.isActive;
                // A null target fails here with NullPointerException, before any dialog is built.
                Objects.requireNonNull(activity);
                new DialogHelper(activity).showWarningAlert(activity.getString(StringRes2.application_alert_message_gift_card_empty), activity.getString(StringRes2.button_title_ok).toUpperCase(), new UiRunnable(activity, 1), false);
                return;
            }
            // Kind 1 sets up the address screen in a fixed order: inflate the layout, bind every
            // view into the activity's fields, style them, then wire listeners and load data. Each
            // later step reads fields bound here.
            case 1: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                int number = CommonChooseAdressActivity.requestCode;
                // The layout must be set before any findViewById call below; otherwise those
                // lookups find no views and the fields stay null.
                activity.setContentView(LayoutRes.activity_choose_address);
                activity.prepareWindow();
                activity.pickupAndShippingSectionRootLy = activity.findViewById(IdRes.pickupAndShippingSectionRootLy);
                activity.pickUpListRootLy = activity.findViewById(IdRes.pickUpListRootLy);
                activity.sectionShippingLy = activity.findViewById(IdRes.sectionShippingLy);
                activity.sectionPickUpLy = activity.findViewById(IdRes.sectionPickUpLy);
                activity.pickUpListRv = activity.findViewById(IdRes.pickUpListRv);
                activity.sectionShippingIv = activity.findViewById(IdRes.sectionShippingIv);
                activity.sectionPickupIv = activity.findViewById(IdRes.sectionPickupIv);
                activity.sectionShippingTv = activity.findViewById(IdRes.sectionShippingTv);
                activity.sectionPickupTv = activity.findViewById(IdRes.sectionPickupTv);
                activity.sectionShippingTv.setFont(activity, ShopUtils.getFontResId(activity, FontSize.MEDIUM.toString()));
                activity.sectionPickupTv.setFont(activity, ShopUtils.getFontResId(activity, FontSize.MEDIUM.toString()));
                activity.addressRecycler = activity.findViewById(IdRes.address_recycler);
                activity.addNewLy = activity.findViewById(IdRes.add_new);
                activity.backIv = activity.findViewById(IdRes.backIv);
                activity.nextBtn = activity.findViewById(IdRes.nextBtn);
                activity.addAddressTv = activity.findViewById(IdRes.add_address_tv);
                activity.titleTv = activity.findViewById(IdRes.titleTv);
                activity.scrollView = activity.findViewById(IdRes.scrollView);
                activity.progressBar = activity.findViewById(IdRes.progressBar);
                activity.tabBar = activity.findViewById(IdRes.tab_bar);
                activity.shippingTv = activity.findViewById(IdRes.shippingTv);
                activity.paymentTv = activity.findViewById(IdRes.paymentTv);
                activity.reviewTv = activity.findViewById(IdRes.reviewTv);
                activity.paymentLayout = activity.findViewById(IdRes.payment_layout);
                activity.shippingLogo = activity.findViewById(IdRes.shipping_logo);
                // The shipping title keeps its own casing, while the billing title is upper-cased.
                if (activity.isShippingAddress()) {
                    activity.titleTv.setText(activity.getString(StringRes2.checkout_header_title_address_shipping_info));
                } else {
                    activity.titleTv.setText(activity.getString(StringRes2.checkout_header_title_address_billing_info).toUpperCase());
                }
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    activity.from = extras.getString("from");
                    // An entry from "review" or "MY_ACCOUNT" hides the next button and the step
                    // tab bar. The screen is then used for browsing or editing addresses, not for
                    // moving on in checkout.
                    if (activity.from != null && (activity.from.equals("review") || activity.from.equals("MY_ACCOUNT"))) {
                        activity.nextBtn.setVisibility(View.GONE);
                        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) activity.scrollView.getLayoutParams();
                        // The scroll view's bottom margin is set to zero at the same time as the
                        // next button is hidden.
                        scrollParams.setMargins(0, 0, 0, (int) 0);
                        activity.scrollView.setLayoutParams(scrollParams);
                        activity.backIv.setOnClickListener(new ScreenActionClickListener(activity, 0));
                        activity.tabBar.setVisibility(View.GONE);
                        // Inside the branch above, only "MY_ACCOUNT" also swaps the title to the
                        // address book title; "review" keeps the shipping or billing title.
                        if (activity.from.equals("MY_ACCOUNT")) {
                            activity.titleTv.setText(activity.getString(StringRes2.my_profile_action_button_title_address_book));
                        }
                    }
                    // The constant-first equals stays false when "from" is null, so the event is
                    // tracked only for the account entry point.
                    if ("MY_ACCOUNT".equals(activity.from)) {
                        AnalyticsManager.getInstance().trackEvent("address_list", null);
                    }
                }
                // Nested scrolling is turned off so the address list scrolls together with the
                // surrounding scroll view, not on its own.
                activity.addressRecycler.setNestedScrollingEnabled(false);
                int defaultFont = ShopUtils.getFontResId(activity, FontSize.DEFAULT.toString());
                int mediumFont = ShopUtils.getFontResId(activity, FontSize.MEDIUM.toString());
                activity.titleTv.setFont(activity, mediumFont);
                activity.addAddressTv.setFont(activity, defaultFont);
                activity.nextBtn.setFont(activity, mediumFont);
                activity.nextBtn.setSpacing(0.075f);
                activity.nextBtn.setTextColor(ShopUtils.getSecondaryColor());
                ShopUtils.setBackgroundTint(activity.nextBtn, ShopUtils.getPrimaryColor());
                activity.addNewLy.setOnClickListener(new AddressClickListener2(activity, 0));
                activity.nextBtn.setOnClickListener(new SecondaryClickListener(activity, 0));
                activity.backIv.setOnClickListener(new SwitchClickListener(activity, 0));

                activity.addNewLy.setVisibility(View.GONE);

                int fontRes = ShopUtils.getFontResId(activity, FontSize.MEDIUM.toString());
                activity.shippingTv.setFont(activity, fontRes);
                activity.paymentTv.setFont(activity, fontRes);
                activity.reviewTv.setFont(activity, fontRes);
                activity.titleTv.setFont(activity, fontRes);

                int color = ShopUtils.getPrimaryColor();

                // In billing mode, the first step tab shows the billing icon and label instead of
                // the shipping ones.
                if (!activity.isShippingAddress()) {
                    activity.shippingLogo.setImageDrawable(activity.getResources().getDrawable(DrawableRes.checkout_billing, activity.getTheme()));
                    activity.shippingTv.setText(activity.getString(StringRes2.checkout_title_billing).toUpperCase());
                }
                activity.shippingLogo.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                activity.shippingTv.setTextColor(color);
                // When payment is not the first step, the payment tab is moved to the end. It is
                // removed first, so getChildCount() then equals the last index plus one. Example:
                // tabs shipping, payment, review become shipping, review, payment.
                if (!analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).isPaymentStepFirst()) {
                    activity.tabBar.removeView(activity.paymentLayout);
                    activity.tabBar.addView(activity.paymentLayout, activity.tabBar.getChildCount());
                }

                activity.loadAddresses();

                // The shipping/pickup switch is shown only for a normal checkout entry, with local
                // pickup enabled and a shipping address being chosen. Every other case hides it.
                if (activity.from != null && (activity.from.equals("MY_ACCOUNT") || activity.from.equals("review"))) {
                    activity.pickupAndShippingSectionRootLy.setVisibility(View.GONE);
                } else if(analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).isLocalPickupEnabled() && activity.isShippingAddress()) {
                    // This WebView is created in code and not added to the layout here. It loads
                    // the checkout's contact-information step and is handed to the pickup adapter
                    // below.
                    activity.checkoutWebView = new WebView(activity);
                    activity.checkoutWebView.getSettings().setJavaScriptEnabled(true);
                    activity.checkoutWebView.getSettings().setDomStorageEnabled(true);
                    // The step parameter is appended with "&", so the checkout web URL must
                    // already carry a query string.
                    String url = BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information";
                    activity.checkoutWebView.setWebViewClient(new CheckoutWebViewClient(activity));
                    Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
                    // A signed-in customer's access token goes in the customer access token
                    // header. Without a token, all cookies are removed and flushed before loading,
                    // so no earlier web session is reused.
                    if (customer != null && !TextUtils.isEmpty(customer.getAccessToken())) {
                        String customerAccessToken = customer.getAccessToken();
                        HashMap<String, String> header = new HashMap<>();
                        header.put("X-Shopify-Customer-Access-Token", customerAccessToken);
                        activity.checkoutWebView.loadUrl(url, header);
                    } else {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        activity.checkoutWebView.loadUrl(url);
                    }

                    // The switch section is shown, but the pickup list stays hidden until it is
                    // filled. Its adapter starts with no data.
                    activity.pickupAndShippingSectionRootLy.setVisibility(View.VISIBLE);
                    activity.pickUpListRv.setVisibility(View.GONE);
                    activity.pickUpListRv.setLayoutManager(new LinearLayoutManager(activity));
                    activity.pickUpListRv.setAdapter(new LocalPickUpAdapter(activity, null, activity.checkoutWebView));
                    BackgroundExecutor.fetchAddresses(activity, new AddressResultHandler(activity));
                    // A delivery tab value of 0 selects shipping. Any other value selects pickup,
                    // which shows the pickup list in place of the address scroll view.
                    if (BelritoApplication.instance.deliveryTab == 0) {
                        activity.scrollView.setVisibility(View.VISIBLE);
                        activity.pickUpListRootLy.setVisibility(View.GONE);
                        activity.selectSection(activity.sectionShippingIv, activity.sectionShippingTv);
                        activity.deselectSection(activity.sectionPickupIv, activity.sectionPickupTv);
                    } else {
                        activity.scrollView.setVisibility(View.GONE);
                        activity.pickUpListRootLy.setVisibility(View.VISIBLE);
                        activity.selectSection(activity.sectionPickupIv, activity.sectionPickupTv);
                        activity.deselectSection(activity.sectionShippingIv, activity.sectionShippingTv);
                    }
                    activity.sectionShippingLy.setOnClickListener(new MixedActionClickListener(activity, 0));
                    activity.sectionPickUpLy.setOnClickListener(new ActionClickListener4(activity, 0));
                } else {
                    activity.pickupAndShippingSectionRootLy.setVisibility(View.GONE);
                }
                return;
            }
            // Kind 2 only forwards the back press.
            case 2:
                ((CustomizeProductDetailActivity) target).onBackPressed();
                return;
            // Every kind other than 0, 1 and 2 clears the featured product by passing null for
            // both arguments.
            default: {
                FeaturedProductUpdater activity = (FeaturedProductUpdater) target;
                activity.updateFeaturedProduct(null, null);
            }
        }
    }

}
