/*
 * Runs a two-step checkout inside one container. onCreate uses the "from" extra to decide whether
 * only the address form is shown, derives guest mode from login state and shop settings, and
 * places the shipping fragment tagged "shipping". A CheckoutStepEvent delivered on the main thread
 * then either closes the screen or swaps in the review fragment tagged "review". Pressing back
 * pops review and re-marks the shipping step, and markStep keeps the tab colours in line with the
 * current step.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import analytics.ShopUtils;
import app.callbacks2.NavigationClickListener2;
import app.callbacks2.ReviewNavigationClickListener;
import events.CheckoutStepEvent;
import io.realm.Realm;
import model.ApplicationConfig;

/**
 * The app's own checkout: the shipping address step (CommonShippingFragment), then the review
 * step. Also opened from the address book to create ("addressCreate") or edit ("addressEdit") an
 * address, where only the address form is shown.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {

    public String from;
    // An address saved from here goes back to the screen that opened this one.
    public boolean returnAfterSelect;
    // Checkout without a customer account.
    public boolean isGuestCheckout;
    // The address being saved; cleared once the save went through.
    public String pendingAddressId = "";

    // One loading overlay, named differently by the step callbacks.
    public View progressLayout;
    public View progressBar;
    public View loadingLayout;
    public View loadingView;
    public View progressView;

    public BelritoTextView titleTv;
    public View tabBar;
    public BelritoTextView shippingTv;
    public BelritoTextView paymentTv;
    public BelritoTextView reviewTv;
    public CommonShippingFragment shippingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_checkout);
        from = getIntent().getStringExtra("from");
        titleTv = findViewById(R.id.checkoutTitleTv);
        tabBar = findViewById(R.id.checkoutTabBar);
        shippingTv = findViewById(R.id.checkoutShippingTv);
        paymentTv = findViewById(R.id.checkoutPaymentTv);
        reviewTv = findViewById(R.id.checkoutReviewTv);
        progressLayout = findViewById(R.id.checkoutProgressLayout);
        // All five overlay fields point to the same view, so hiding any one of them hides the
        // whole overlay.
        progressBar = progressLayout;
        loadingLayout = progressLayout;
        loadingView = progressLayout;
        progressView = progressLayout;
        findViewById(R.id.checkoutBackIv).setOnClickListener(new ReviewNavigationClickListener(this, 0));
        findViewById(R.id.checkoutHomeIv).setOnClickListener(new NavigationClickListener2(this, 0));

        boolean addressOnly = "addressCreate".equals(from) || "addressEdit".equals(from);
        // Address-only screens and screens opened with "fromAccount" finish after the shipping
        // step instead of moving on to review.
        returnAfterSelect = addressOnly || getIntent().getBooleanExtra("fromAccount", false);
        // A shop without guest checkout asks the customer to sign in first.
        ApplicationConfig config = analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance());
        // Login is required only when settings exist and guest checkout is not exactly TRUE. A
        // null flag counts as off, while missing settings leave guest checkout possible.
        boolean loginRequired = config != null && !Boolean.TRUE.equals(config.isGuestCheckoutEnabled());
        // For example, a logged-out user in a shop whose flag is TRUE gets true, while an address
        // create or edit always gets false.
        isGuestCheckout = !BelritoApplication.instance.loggedIn && !loginRequired && !addressOnly;

        if (addressOnly) {
            tabBar.setVisibility(View.GONE);
            titleTv.setText(getString(R.string.checkout_header_title_address_shipping_info));
        } else {
            tabBar.setVisibility(View.VISIBLE);
            titleTv.setText(getString(R.string.checkout_title));
            markStep(shippingTv);
        }

        // After recreation the fragments are already restored, so the reference is looked up by
        // tag and the review tab is re-marked if review was showing. No new shipping fragment is
        // added.
        if (savedInstanceState != null) {
            shippingFragment = (CommonShippingFragment) getSupportFragmentManager().findFragmentByTag("shipping");
            if (getSupportFragmentManager().findFragmentByTag("review") != null) {
                markStep(reviewTv);
            }
            return;
        }
        shippingFragment = new CommonShippingFragment();
        Bundle arguments = new Bundle();
        arguments.putString("from", from);
        if (getIntent().getSerializableExtra("address") != null) {
            arguments.putSerializable("address", getIntent().getSerializableExtra("address"));
        }
        shippingFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.checkoutContainer, shippingFragment, "shipping").commit();
    }

    /**
     * The shipping step is done (address set on the checkout): the review step follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckoutStep(CheckoutStepEvent event) {
        // The overlay is hidden for every event, whatever its step.
        progressLayout.setVisibility(View.GONE);
        // Review is created only once, so a repeated event while review is already shown does
        // nothing beyond hiding the overlay.
        if (("shipping".equals(event.step) || "review".equals(event.step))
                && getSupportFragmentManager().findFragmentByTag("review") == null) {
            if (returnAfterSelect) {
                finish();
                return;
            }
            // If createFragment returns null, the shipping step stays on screen and the tabs are
            // left unchanged.
            BaseFragment review = ShopUtils.createFragment("review", false, this, new Bundle());
            if (review != null) {
                markStep(reviewTv);
                replaceFragment(R.id.checkoutContainer, this, review, "review", null);
            }
        }
    }

    /**
     * Shows the current step in the primary colour, the others in grey.
     */
    public void markStep(BelritoTextView step) {
        int grey = getResources().getColor(R.color.color_34);
        // The comparison is by identity, so only the exact view passed in is highlighted. This
        // class never passes the payment tab, so it always stays grey.
        shippingTv.setTextColor(step == shippingTv ? ShopUtils.getPrimaryColor() : grey);
        paymentTv.setTextColor(step == paymentTv ? ShopUtils.getPrimaryColor() : grey);
        reviewTv.setTextColor(step == reviewTv ? ShopUtils.getPrimaryColor() : grey);
    }

    @Override
    public void onBackPressed() {
        Fragment review = getSupportFragmentManager().findFragmentByTag("review");
        // When review is shown and the back stack holds an entry, the pop returns to shipping and
        // its tab is re-marked. Otherwise back closes the activity without calling super.
        if (review != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            markStep(shippingTv);
            return;
        }
        finish();
    }
}
