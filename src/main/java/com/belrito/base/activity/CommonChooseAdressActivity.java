/*
 * Shows the signed-in customer's addresses in a list, lets the checkout pick one and go on, and
 * lets the customer switch between the shipping section and the pick-up list. onCreate runs
 * ActivityActionRunnable to build the screen, then copies its views under second names and wraps
 * the checkout WebView in a hidden full-screen layer. loadAddresses queries the storefront with
 * the customer's access token, and showAddresses fills AddressAdapter and decides the chosen
 * address. The choice is kept both in this activity's fields and in
 * BelritoApplication.instance.shippingAddress. The delivery tab stored in the application decides
 * whether Next opens the checkout activity or shows the pick-up checkout page.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.List;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.annotation.ProductRequest;
import app.callbacks2.ActivityActionRunnable;
import app.callbacks2.AddressClickListener;
import app.callbacks2.AddressClickListener3;
import app.callbacks2.AddressSelectListener;
import app.shopify.ResetPasswordOrAddressesHandler;
import app.variant.DrawableRes;
import io.realm.Realm;
import model.Customer;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * The customer's addresses: the shipping (or billing) address step of the checkout, and the
 * address book of the account. With local pick-up the customer can switch to the pick-up places.
 * The screen itself is built by ActivityActionRunnable (kind 1).
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {

    public static int requestCode = 200;

    /**
     * Where this screen was opened from. "MY_ACCOUNT" turns the list into a plain address book: no
     * row is marked and the chosen address is not changed. "review" makes continueCheckout return
     * to the caller instead of starting the checkout.
     */
    public String from;
    public String source;

    // Views found by ActivityActionRunnable.
    public LinearLayout pickupAndShippingSectionRootLy;
    public LinearLayout pickUpListRootLy;
    public LinearLayout sectionShippingLy;
    public LinearLayout sectionPickUpLy;
    public RecyclerView pickUpListRv;
    public ImageView sectionShippingIv;
    public ImageView sectionPickupIv;
    public BelritoTextView sectionShippingTv;
    public BelritoTextView sectionPickupTv;
    public RecyclerView addressRecycler;
    public LinearLayout addNewLy;
    public ImageView backIv;
    public BelritoTextView nextBtn;
    public BelritoTextView addAddressTv;
    public BelritoTextView titleTv;
    public NestedScrollView scrollView;
    public ShopneyProgressBar progressBar;
    public LinearLayout tabBar;
    public BelritoTextView shippingTv;
    public BelritoTextView paymentTv;
    public BelritoTextView reviewTv;
    public LinearLayout paymentLayout;
    public ImageView shippingLogo;
    public WebView checkoutWebView;

    // The same views under the names other callbacks use: the shipping and pick-up sections as
    // tabs, the Next button, the progress bar, and the list.
    public RecyclerView locationRecycler;
    public View firstTabContent;
    public View secondTabContent;
    public BelritoTextView firstTabTitle;
    public BelritoTextView secondTabTitle;
    public ImageView firstTabLine;
    public ImageView secondTabLine;
    public View addressListLayout;
    public View addressFormLayout;
    public BelritoTextView submitButton;
    public BelritoTextView actionButton;
    public BelritoTextView saveButton;
    public View loadingView;
    public View progressLayout;
    public RecyclerView shippingAddressView;
    public RecyclerView billingAddressView;
    // The checkout page of the pick-up flow, shown over the screen while it runs.
    public FrameLayout webViewLayout;
    public WebView webView;

    /**
     * Made on the first loadAddresses call and then kept; showAddresses and selectAddress read it,
     * so they need loadAddresses to have run first.
     */
    public AddressAdapter adapter;
    /**
     * The chosen address, set by showAddresses, selectAddress or updateShippingAddress;
     * openAddressForm and openNextStep copy it into BelritoApplication.instance.shippingAddress.
     */
    public ShopifyModels.Address selectedAddress;
    /**
     * Id of the chosen address, matched against each row's id by comparing their value fields.
     */
    public ProductRequest selectedAddressId;
    public ShopifyModels.Address shippingAddress;
    public ShopifyModels.Address billingAddress;

    /**
     * The addresses; the chosen one is marked, each can be edited or deleted.
     */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

        public final CommonChooseAdressActivity activity;
        public final CommonChooseAdressActivity addressActivity;
        /**
         * Replaced as a whole by showAddresses, which then calls notifyDataSetChanged; it starts
         * empty, so getItemCount returns 0 before the first load.
         */
        public List<ShopifyModels.Address> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
            this.addressActivity = activity;
        }

        public static class AddressViewHolder extends RecyclerView.ViewHolder {
            public final ImageView selectedIcon;
            public final TextView nameTv;
            public final TextView addressTv;
            public final View editIv;
            public final View deleteIv;

            public AddressViewHolder(@NonNull View itemView) {
                super(itemView);
                selectedIcon = itemView.findViewById(R.id.addressSelectedIv);
                nameTv = itemView.findViewById(R.id.addressNameTv);
                addressTv = itemView.findViewById(R.id.addressTextTv);
                editIv = itemView.findViewById(R.id.addressEditIv);
                deleteIv = itemView.findViewById(R.id.addressDeleteIv);
            }
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
            ShopifyModels.Address address = addresses.get(position);
            holder.nameTv.setText(CommonShippingFragment.join(" ", address.getFirstName(), address.getLastName()));
            holder.addressTv.setText(CommonShippingFragment.formatAddress(address));
            // A row counts as chosen only when both ids exist and their values are equal; a null
            // on either side leaves it unmarked. Unchosen rows use INVISIBLE rather than GONE,
            // which keeps the icon's space so the rows line up.
            boolean selected = activity.selectedAddressId != null && address.getId() != null
                    && activity.selectedAddressId.value.equals(address.getId().value);
            // The address book only lists; the checkout marks the chosen address.
            holder.selectedIcon.setVisibility("MY_ACCOUNT".equals(activity.from) ? View.GONE
                    : selected ? View.VISIBLE : View.INVISIBLE);
            holder.selectedIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.selected));
            // Row tap, edit and delete each get a listener holding this adapter and the row's
            // address; the edit and delete listeners also get kind 0.
            holder.itemView.setOnClickListener(new AddressSelectListener(this, holder, address));
            holder.editIv.setOnClickListener(new AddressClickListener(this, address, 0));
            holder.deleteIv.setOnClickListener(new AddressClickListener3(this, address, 0));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }

    /**
     * ActivityActionRunnable must run first, because the aliases below copy the views it found;
     * copied earlier, every alias would be null. The pick-up checkout page sits in a new
     * full-screen FrameLayout laid over the content root and stays hidden until openAddressForm
     * shows it. With no checkoutWebView, webView stays null and the layer stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityActionRunnable(this, 1).run();
        source = from;
        locationRecycler = pickUpListRv;
        // Several names share one view: the scroll view is both the first tab and the address
        // list, the Next button serves as submit, action and save, and the one recycler stands for
        // both the shipping and billing lists.
        firstTabContent = scrollView;
        secondTabContent = pickUpListRootLy;
        firstTabTitle = sectionShippingTv;
        secondTabTitle = sectionPickupTv;
        firstTabLine = sectionShippingIv;
        secondTabLine = sectionPickupIv;
        addressListLayout = scrollView;
        addressFormLayout = addNewLy;
        submitButton = nextBtn;
        actionButton = nextBtn;
        saveButton = nextBtn;
        loadingView = progressBar;
        progressLayout = progressBar;
        shippingAddressView = addressRecycler;
        billingAddressView = addressRecycler;
        webViewLayout = new FrameLayout(this);
        webViewLayout.setVisibility(View.GONE);
        if (checkoutWebView != null) {
            webView = checkoutWebView;
            webViewLayout.addView(checkoutWebView);
        }
        ((ViewGroup) findViewById(android.R.id.content)).addView(webViewLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the address form: the list may have changed.
        loadAddresses();
    }

    /**
     * The window follows the keyboard and takes the shop's colour in the status bar.
     */
    public void prepareWindow() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the fields stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The mask drops the alpha byte so the colour fits six hex digits: a primary colour of
        // 0xFF1A2B3C becomes "#1A2B3C".
        ShopUtils.setStatusBarColor(this, String.format("#%06X", 0xFFFFFF & ShopUtils.getPrimaryColor()));
    }

    public boolean isShippingAddress() {
        // Only the extra "billing" selects billing; a missing type extra counts as shipping.
        return !"billing".equals(getIntent().getStringExtra("type"));
    }

    // -------------------------------------------------------------------------------------------
    // Addresses

    /**
     * Loads the customer's addresses with the default one; without a signed-in customer the form
     * for a new address opens.
     */
    public void loadAddresses() {
        // The adapter is made once, so repeated loads, such as the one from onRestart, reuse it
        // and only swap its list.
        if (adapter == null) {
            adapter = new AddressAdapter(this);
            addressRecycler.setLayoutManager(new LinearLayoutManager(this));
            addressRecycler.setAdapter(adapter);
        }
        // The customer record comes from the default Realm. With no record or an empty token, no
        // query is sent, the progress bar stays hidden and only the new-address row is shown.
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        final String token = customer != null ? customer.getAccessToken() : null;
        if (TextUtils.isEmpty(token)) {
            addNewLy.setVisibility(View.VISIBLE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(),
                builder -> builder.customer(token, app.adapters.TypedFactory.CHECKOUT_ADDRESSES));
        // The query runs asynchronously. ResetPasswordOrAddressesHandler (kind 1) hands back a
        // success flag and the results, and the view work is moved onto the UI thread before
        // showAddresses touches the views.
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new ResetPasswordOrAddressesHandler(query,
                (success, results) -> runOnUiThread(() -> showAddresses(success, results)), 1));
    }

    public static final String ADDRESS_FIELDS = "id,firstName,lastName,name,company,address1,address2,city,province,zip,country,countryCodeV2,phone";

    public void showAddresses(boolean success, Object[] results) {
        // The progress bar is hidden and Next is re-enabled on both outcomes. On failure, the
        // first result is used as the message when it is present; otherwise a generic error text
        // shows.
        progressBar.setVisibility(View.GONE);
        nextBtn.setEnabled(true);
        if (!success) {
            new DialogHelper(this).showWarningAlert(results != null && results.length > 0 && results[0] != null
                            ? String.valueOf(results[0]) : getString(R.string.ann_error_has_occured),
                    getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        // Anything other than a List in the first result is treated as no addresses.
        List<ShopifyModels.Address> addresses = results != null && results.length > 0 && results[0] instanceof List
                ? (List<ShopifyModels.Address>) results[0] : new ArrayList<>();
        adapter.addresses = addresses;
        // The address already chosen stays chosen; otherwise the first one is.
        ShopifyModels.Address chosen = null;
        ShopifyModels.Address current = BelritoApplication.instance.shippingAddress;
        // Example: the application's shipping address has id X and the list is [A, B with id X],
        // so B is chosen. With no stored address or no match, A is chosen; with an empty list
        // nothing is.
        for (ShopifyModels.Address address : addresses) {
            if (current != null && current.getId() != null && address.getId() != null
                    && current.getId().value.equals(address.getId().value)) {
                chosen = address;
            }
        }
        if (chosen == null && !addresses.isEmpty()) {
            chosen = addresses.get(0);
        }
        // From the account screen the chosen address is left as it was, while the default below is
        // still updated.
        if (chosen != null && !"MY_ACCOUNT".equals(from)) {
            selectedAddress = chosen;
            selectedAddressId = chosen.getId();
            shippingAddress = chosen;
            billingAddress = chosen;
            BelritoApplication.instance.shippingAddress = chosen;
        }
        // The first listed address is taken as the default; an empty list clears it.
        BelritoApplication.instance.defaultAddress = addresses.isEmpty() ? null : addresses.get(0);
        addNewLy.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        loadAddresses();
    }

    public void refreshAddresses() {
        loadAddresses();
    }

    /**
     * Chooses the listed address with this id.
     */
    public void selectAddress(String addressId) {
        // Runs on the UI thread, so callers on other threads may use it. An id with no match
        // changes nothing, but the progress bar is still hidden and the list redrawn.
        runOnUiThread(() -> {
            for (ShopifyModels.Address address : adapter.addresses) {
                if (address.getId() != null && address.getId().value.equals(addressId)) {
                    selectedAddress = address;
                    selectedAddressId = address.getId();
                    BelritoApplication.instance.shippingAddress = address;
                }
            }
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    public void updateShippingAddress(RecyclerView view, ShopifyModels.Address address) {
        // Switching to shipping stores delivery tab 0 and type "shipping" in the application,
        // hides the pick-up list and colours the shipping section. Only selectedAddress and its id
        // change; a null address keeps the current choice, and only the given view's adapter is
        // redrawn.
        BelritoApplication.instance.deliveryTab = 0;
        BelritoApplication.instance.deliveryType = "shipping";
        pickUpListRootLy.setVisibility(View.GONE);
        selectSection(sectionShippingIv, sectionShippingTv);
        deselectSection(sectionPickupIv, sectionPickupTv);
        if (address != null) {
            selectedAddress = address;
            selectedAddressId = address.getId();
        }
        if (view.getAdapter() != null) {
            view.getAdapter().notifyDataSetChanged();
        }
    }

    public void updateBillingAddress(RecyclerView view, ShopifyModels.Address address) {
        // Only the billingAddress field changes; a null address keeps the current one.
        if (address != null) {
            billingAddress = address;
        }
        if (view.getAdapter() != null) {
            view.getAdapter().notifyDataSetChanged();
        }
    }

    // -------------------------------------------------------------------------------------------
    // Sections

    public void selectSection(ImageView icon, BelritoTextView title) {
        // SRC_ATOP tints the icon's visible pixels with the colour and keeps its shape.
        icon.setColorFilter(ShopUtils.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        title.setTextColor(ShopUtils.getPrimaryColor());
    }

    public void deselectSection(ImageView icon, BelritoTextView title) {
        int grey = getResources().getColor(R.color.color_34);
        icon.setColorFilter(grey, PorterDuff.Mode.SRC_ATOP);
        title.setTextColor(grey);
    }

    /**
     * The pick-up or shipping tab: the pick-up places load on the checkout page when chosen.
     */
    public void selectTab(BelritoTextView title, ImageView line) {
        // Only colours the given tab; deselectTab colours the other one. The pick-up tab is
        // recognised by being secondTabTitle and stores delivery tab 1 and type "pickup", which
        // openAddressForm later reads.
        selectSection(line, title);
        boolean pickUp = title == secondTabTitle;
        BelritoApplication.instance.deliveryTab = pickUp ? 1 : 0;
        BelritoApplication.instance.deliveryType = pickUp ? "pickup" : "shipping";
        if (pickUp && pickUpListRv.getVisibility() != View.VISIBLE) {
            pickUpListRv.setVisibility(View.VISIBLE);
        }
    }

    public void deselectTab(BelritoTextView title, ImageView line) {
        deselectSection(line, title);
    }

    // -------------------------------------------------------------------------------------------
    // Going on

    /**
     * Next: the chosen address goes on to the checkout; without one, a new address is made.
     */
    public void openAddressForm(String addressId) {
        // Any tab other than 0 means pick-up: the progress bar and the checkout page layer are
        // shown, and continueCheckout hides them again.
        if (BelritoApplication.instance.deliveryTab != 0) {
            // Pick-up: the checkout page runs until it reaches its payment step.
            progressBar.setVisibility(View.VISIBLE);
            webViewLayout.setVisibility(View.VISIBLE);
            return;
        }
        // For shipping with no chosen address, the checkout gets "addressCreate". Otherwise the
        // chosen address is stored app-wide and "from" is the given id, or "basket" when the id is
        // null or empty.
        Intent intent = new Intent(this, ShopUtils.getActivityClass("checkout", false));
        if (selectedAddress == null) {
            intent.putExtra("from", "addressCreate");
        } else {
            BelritoApplication.instance.shippingAddress = selectedAddress;
            intent.putExtra("from", TextUtils.isEmpty(addressId) ? "basket" : addressId);
        }
        startActivity(intent);
    }

    /**
     * Back to the step that opened this screen (the review), with the chosen address.
     */
    public void openNextStep(String step) {
        // A null choice leaves the application's shipping address as it was; the caller gets
        // RESULT_OK with the step name under "step".
        if (selectedAddress != null) {
            BelritoApplication.instance.shippingAddress = selectedAddress;
        }
        Intent data = new Intent();
        data.putExtra("step", step);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The pick-up checkout page reached its payment step: the checkout goes on in the app.
     */
    public void continueCheckout(String value) {
        // When opened from the review step, the result goes back to it through openNextStep; from
        // anywhere else the checkout activity starts as if from the basket.
        progressBar.setVisibility(View.GONE);
        webViewLayout.setVisibility(View.GONE);
        if ("review".equals(from)) {
            openNextStep("review");
        } else {
            Intent intent = new Intent(this, ShopUtils.getActivityClass("checkout", false));
            intent.putExtra("from", "basket");
            startActivity(intent);
        }
    }
}
