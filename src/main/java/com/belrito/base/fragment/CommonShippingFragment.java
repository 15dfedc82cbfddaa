/*
 * Runs the checkout's shipping-address step and the address-book form. onViewCreated first settles
 * the mode from the "from" argument. For a guest it turns the mode into addressCreate or
 * addressEdit. It then binds the views, starts the ship-to-country and default-address queries,
 * and calls refresh. refresh picks one of three views: the web pick-up page, the summary or the
 * form. The continue paths (createAddress, submitAddress, createGuestAddress, updateGuestAddress)
 * check the form with readForm, disable the button and send mutations whose callbacks end in
 * completeShipping or updateShipping. State is shared through BelritoApplication.instance
 * (checkout, shippingAddress, defaultAddress, deliveryTab, loggedIn) and through selectedAddress
 * and shippingInfo.mode.
 */
package com.belrito.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.view.BelritoTextView;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;
import java.util.List;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.callbacks.ShippingCheckoutCallback;
import app.callbacks.ShippingCompleteCallback;
import app.callbacks.ShippingConfirmCallback;
import app.callbacks.ShippingEmailTask;
import app.callbacks.ShippingUpdateCallback;
import app.callbacks.ShippingWebViewClient;
import app.callbacks.StateListClickListener;
import app.callbacks.UiTaskRunnable;
import app.callbacks2.BackClickListener;
import app.callbacks2.CheckoutNavClickListener;
import app.callbacks2.ShippingCallbacks;
import app.callbacks2.ShippingClickListener;
import app.model.Country;
import app.shopify.CheckoutEmailMutation;
import app.shopify.DefaultAddressHandler;
import app.shopify.ResultCallback2;
import app.shopify.SetShippingAddressCallback;
import app.shopify.ShippingAddressMutationHandler;
import app.shopify.ShippingAddressUpdateCallback;
import app.shopify.ShippingCountriesHandler;
import app.shopify.UpdateCheckoutEmailHandler;
import events.CheckoutStepEvent;
import io.realm.Realm;
import model.ApplicationConfig;
import model.Customer;
import models.ShippingCountry;
import navigation.StepNavigator;
import app.annotation.GraphQLWriter;
import app.annotation.InputValue;
import storefront.QueryCall;
import storefront.ShopifyModels;

import org.greenrobot.eventbus.EventBus;

/**
 * The shipping address step of the checkout, and the address form of the address book.
 * A signed-in customer with an address sees it summed up and goes on; otherwise the form is
 * filled in and saved to the account, or set on the checkout for a guest. With local pick-up
 * chosen, the shop's own checkout page runs in a web view to pick the place.
 */
public class CommonShippingFragment extends BaseFragment {

    /**
     * onActivityResult redraws the step only for this request code, which is the one the login
     * screen is started with.
     */
    public static final int REQUEST_CODE = 700;
    public static final int DEFAULT_INDEX = 0;
    public static final int INIT_FLAG = 0;

    /**
     * What the form is for: "addressCreate", "addressEdit", or the checkout step (the screen's
     * "from").
     */
    public static class ShippingInfo {
        /**
         * Never null. An empty mode is neither address mode, so refresh treats the screen as a
         * checkout step (pick-up page or summary).
         */
        public String mode = "";
    }

    /**
     * Back from the summary to the address form.
     */
    public static class SummaryClickHandler {
        /**
         * The fragment whose two layouts handle swaps.
         */
        public final CommonShippingFragment fragment;

        public SummaryClickHandler(CommonShippingFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The argument is not read. checkoutStep goes back to 0, and the form replaces the summary
         * without redrawing the rest.
         */
        public void handle(Object ignored) {
            BelritoApplication.instance.checkoutStep = 0;
            fragment.summaryLayout.setVisibility(View.GONE);
            fragment.addressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result of sending the customer's e-mail to the checkout of the pick-up page.
     */
    public class EmailCallback implements ResultCallback2 {
        /**
         * Being an inner class, it always refers to the fragment that built it in sendEmail.
         */
        public final CommonShippingFragment fragment = CommonShippingFragment.this;
        // Sent once the e-mail is set (a guest's address): the e-mail's answer replaces the whole
        // kept checkout, so what follows it stays.
        public Runnable next;

        /**
         * The UI task is posted to the main thread, while next runs right here on the callback's
         * thread. So next may start before the task. next runs only on success, which means a
         * failed e-mail never sends the guest's address. If the activity is gone, the UI task is
         * dropped, but next still runs.
         */
        @Override
        public void onResult(boolean success, Object... results) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ShippingEmailTask(this, success, results));
            }
            if (success && next != null) {
                next.run();
            }
        }
    }

    public ShippingInfo shippingInfo = new ShippingInfo();
    public SummaryClickHandler clickHandler = new SummaryClickHandler(this);
    /**
     * Cast in onViewCreated. The fragment must sit in a CommonCheckoutActivity or that cast
     * throws.
     */
    public CommonCheckoutActivity hostActivity;
    /**
     * The same object as hostActivity, typed as a plain Activity.
     */
    public Activity checkoutActivity;
    /**
     * True only when shop settings exist and guest checkout is not switched on; a null setting
     * counts as off. With no settings row it stays false.
     */
    public boolean requiresLogin;
    /**
     * The address the form or summary shows. It comes from the arguments, the guest checkout, the
     * app-wide shipping or default address, the default-address query, or updateShipping.
     */
    public ShopifyModels.Address selectedAddress;
    public boolean emailSubmitted;

    /**
     * The step shows one of these two, or the web view layout instead of both.
     */
    public View addressLayout;
    public View summaryLayout;
    public TextView shippingNameText;
    public TextView shippingAddressText;
    public TextView paymentNameText;
    public TextView paymentAddressText;

    // The form. The one-letter fields are named so by the callbacks that fill them: n first
    // name, h last name, o company, p and j the address lines, m phone.
    public EditText n;
    public EditText h;
    public EditText o;
    public EditText p;
    public EditText j;
    public EditText cityText;
    public EditText zipCodeText;
    public AppCompatEditText stateInput;
    public EditText provinceText;
    public TextView countryText;
    public CountryCodePicker countryCodePicker;
    public EditText m;
    public EditText emailEditText;
    /**
     * readForm sends countryName as the country and falls back to this code only when the name is
     * null.
     */
    public String countryCode;
    public String countryName;
    /**
     * Set only through setCountry. readForm uses its hasProvinces to decide whether a state is
     * required.
     */
    public Country country;

    // The continue button, under the names the step callbacks use.
    public BelritoTextView continueBtn;
    public BelritoTextView continueButton;
    public BelritoTextView nextButton;
    public BelritoTextView actionButton;
    public BelritoTextView submitButton;

    // Local pick-up: the shop's checkout page and the list of places.
    public View webViewLayout;
    public WebView webView;
    public RecyclerView L;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_common_shipping, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order below matters: the mode is settled before the address is chosen, and the views
        // are bound before setCountry, showAddress and refresh touch them.
        super.onViewCreated(view, savedInstanceState);
        hostActivity = (CommonCheckoutActivity) getActivity();
        checkoutActivity = hostActivity;
        // Missing arguments become an empty bundle, so the lookups below return null instead of
        // failing.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        shippingInfo.mode = arguments.getString("from") != null ? arguments.getString("from") : "";
        if (arguments.getSerializable("address") != null) {
            // The serialized "address" argument must be a ShopifyModels.Address, or this cast
            // throws.
            selectedAddress = (ShopifyModels.Address) arguments.getSerializable("address");
        }
        // A guest's form makes the checkout's first address, or changes the one it has.
        ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
        // An explicit address mode from the arguments is kept. Example: a guest coming with any
        // other "from", whose checkout holds an address, gets addressEdit with that address; with
        // no checkout or no address, addressCreate.
        if (hostActivity.isGuestCheckout && !"addressCreate".equals(shippingInfo.mode) && !"addressEdit".equals(shippingInfo.mode)) {
            boolean hasAddress = checkout != null && checkout.getShippingAddress() != null;
            shippingInfo.mode = hasAddress ? "addressEdit" : "addressCreate";
            if (hasAddress) {
                selectedAddress = checkout.getShippingAddress();
            }
        }
        ApplicationConfig config = analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance());
        // Example: settings found with isGuestCheckoutEnabled null gives true; settings with true
        // gives false.
        requiresLogin = config != null && !Boolean.TRUE.equals(config.isGuestCheckoutEnabled());

        addressLayout = view.findViewById(R.id.shippingAddressLayout);
        summaryLayout = view.findViewById(R.id.shippingSummaryLayout);
        shippingNameText = view.findViewById(R.id.shippingNameTv);
        shippingAddressText = view.findViewById(R.id.shippingAddressTv);
        paymentNameText = view.findViewById(R.id.paymentNameTv);
        paymentAddressText = view.findViewById(R.id.paymentAddressTv);
        n = view.findViewById(R.id.shippingFirstNameEt);
        h = view.findViewById(R.id.shippingLastNameEt);
        o = view.findViewById(R.id.shippingCompanyEt);
        p = view.findViewById(R.id.shippingAddress1Et);
        j = view.findViewById(R.id.shippingAddress2Et);
        cityText = view.findViewById(R.id.shippingCityEt);
        zipCodeText = view.findViewById(R.id.shippingZipEt);
        stateInput = view.findViewById(R.id.shippingProvinceEt);
        // provinceText and stateInput are the same view, so either name reads the same text.
        provinceText = stateInput;
        countryText = view.findViewById(R.id.shippingCountryTv);
        countryCodePicker = view.findViewById(R.id.shippingCountryPicker);
        m = view.findViewById(R.id.shippingPhoneEt);
        emailEditText = view.findViewById(R.id.shippingEmailEt);
        continueBtn = view.findViewById(R.id.shippingContinueBtn);
        // All five names hold the one button; enabling or disabling through any of them affects
        // the same view.
        continueButton = continueBtn;
        nextButton = continueBtn;
        actionButton = continueBtn;
        submitButton = continueBtn;
        webViewLayout = view.findViewById(R.id.shippingWebViewLayout);
        webView = view.findViewById(R.id.shippingWebView);
        L = view.findViewById(R.id.shippingPickUpRv);

        // The button takes the shop's colours: secondary for the text, primary for the background
        // tint.
        continueBtn.setTextColor(ShopUtils.getSecondaryColor());
        ShopUtils.setBackgroundTint(continueBtn, ShopUtils.getPrimaryColor());
        continueBtn.setOnClickListener(new CheckoutNavClickListener(this, 1));
        view.findViewById(R.id.shippingEditTv).setOnClickListener(new BackClickListener(this, 2));
        view.findViewById(R.id.shippingSummaryNextTv).setOnClickListener(new ShippingClickListener(this, 1));
        view.findViewById(R.id.shippingEmailSubmitTv).setOnClickListener(v -> submitEmail());
        // Tapping the country label opens the picker's dialog, and a choice made there goes to
        // ShippingCallbacks.
        countryText.setOnClickListener(v -> countryCodePicker.launchCountrySelectionDialog());
        countryCodePicker.setOnCountryChangeListener(new ShippingCallbacks(this));

        // A guest gives an e-mail for the order; a customer's is known.
        emailEditText.setVisibility(hostActivity.isGuestCheckout ? View.VISIBLE : View.GONE);
        setCountry(new Country(getContext(), countryCodePicker.getSelectedCountryNameCode().replace("\u0130", "I")));
        countryCode = countryCodePicker.getSelectedCountryNameCode().replace("\u0130", "I");
        countryName = countryCodePicker.getSelectedCountryName();
        countryText.setText(countryName);
        // Runs asynchronously; the picker keeps its full list until the shop's countries arrive.
        loadShippingCountries();

        // A new address starts empty. Otherwise the app-wide shipping address is used first and
        // the default address second; when both are null, selectedAddress stays null and the form
        // shows.
        if (selectedAddress == null && !"addressCreate".equals(shippingInfo.mode)) {
            selectedAddress = BelritoApplication.instance.shippingAddress != null
                    ? BelritoApplication.instance.shippingAddress : BelritoApplication.instance.defaultAddress;
        }
        if (selectedAddress != null) {
            showAddress();
        }
        // A new customer's first address became the default one at the shop: it is read too.
        if (BelritoApplication.instance.loggedIn && BelritoApplication.instance.defaultAddress == null
                && !"addressCreate".equals(shippingInfo.mode) && !"addressEdit".equals(shippingInfo.mode)) {
            loadDefaultAddress();
        }
        // Runs right away even while the default-address query is pending; that query calls
        // refresh again when it returns.
        refresh();
    }

    /**
     * The form shows the address it edits: the fields that UiTaskRunnable fills, and the ZIP.
     */
    public void showAddress() {
        // Run directly, not posted, so callers must already be on the main thread.
        new UiTaskRunnable(this, selectedAddress, 0).run();
        // A null ZIP leaves whatever text the field already had.
        if (selectedAddress.getZip() != null) {
            zipCodeText.setText(selectedAddress.getZip());
        }
    }

    /**
     * A signed-in customer whose addresses were not loaded yet: the default address (or else the
     * first one) is read by DefaultAddressHandler and the step is drawn with it.
     */
    public void loadDefaultAddress() {
        // Without a stored access token nothing is queried and the screen stays as onViewCreated
        // drew it.
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        final String token = customer != null ? customer.getAccessToken() : null;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            // customer(customerAccessToken:"…"){defaultAddress{…},addresses(first:1){edges{node{…}}}}
            builder.startField("customer");
            builder.builder.append("(customerAccessToken:");
            // The token goes into the query as a quoted string literal through GraphQLWriter, not
            // by a plain append.
            GraphQLWriter.appendQuotedString(builder.builder, token);
            // The selection is the ADDRESS_FIELDS shared with CommonChooseAdressActivity, so
            // DefaultAddressHandler reads the same address fields here.
            builder.builder.append("){defaultAddress{").append(CommonChooseAdressActivity.ADDRESS_FIELDS).append('}');
            builder.builder.append(",addresses(first:1){edges{node{").append(CommonChooseAdressActivity.ADDRESS_FIELDS).append("}}}}");
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new DefaultAddressHandler(query, (success, results) -> {
            // The handler may answer off the main thread, so UI work is posted. If the fragment
            // has left its activity, the whole result is dropped, and the app-wide default is not
            // stored either.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (success) {
                        // results[0] must be an Address. It becomes both the app-wide default and
                        // the address the form shows.
                        BelritoApplication.instance.defaultAddress = selectedAddress = (ShopifyModels.Address) results[0];
                        showAddress();
                    }
                    // Also runs on failure, so the button and progress layout are reset either
                    // way.
                    refresh();
                });
            }
        }));
    }

    /**
     * Draws the step for the current state: the pick-up page when pick-up was chosen, the summary
     * of a known address in the checkout, or the form.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void refresh() {
        // Every redraw re-enables the button and hides progress, because refresh is also reached
        // after failed requests and after the login screen.
        continueBtn.setEnabled(true);
        hostActivity.progressLayout.setVisibility(View.GONE);
        boolean addressMode = "addressEdit".equals(shippingInfo.mode) || "addressCreate".equals(shippingInfo.mode);
        // Example: a checkout step with deliveryTab 1 and a checkout loaded shows the pick-up
        // page. addressEdit with the same tab still shows the form, and deliveryTab 0 always skips
        // this branch.
        if (!addressMode && BelritoApplication.instance.deliveryTab != 0 && BelritoApplication.instance.checkout != null) {
            addressLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
            webViewLayout.setVisibility(View.VISIBLE);
            // The checkout page needs JavaScript and DOM storage; ShippingWebViewClient watches
            // its loads.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new ShippingWebViewClient(this));
            L.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter is made once, so later redraws keep the same list bound to this web
            // view.
            if (L.getAdapter() == null) {
                L.setAdapter(new LocalPickUpAdapter(getContext(), null, webView));
            }
            // The step is appended with "&", so the checkout's web URL is expected to carry a
            // query string already.
            String url = BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information";
            Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
            // A signed-in customer's token goes as a request header so the page opens for that
            // customer. For a guest, cookies are cleared first so none from an earlier session go
            // with the load.
            if (customer != null && !TextUtils.isEmpty(customer.getAccessToken())) {
                HashMap<String, String> header = new HashMap<>();
                header.put("X-Shopify-Customer-Access-Token", customer.getAccessToken());
                webView.loadUrl(url, header);
            } else {
                CookieManager.getInstance().removeAllCookies(null);
                webView.loadUrl(url);
            }
            // Returning here keeps the form and the summary hidden behind the page.
            return;
        }
        webViewLayout.setVisibility(View.GONE);
        // A signed-in customer with an address in a checkout step gets the same action as tapping
        // the summary's next button. Every other case shows the form.
        if (!addressMode && BelritoApplication.instance.loggedIn && selectedAddress != null) {
            new ShippingClickListener(this, 1).onClick(summaryLayout);
        } else {
            summaryLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isCheckoutFlow() {
        // True exactly when the last refresh took the pick-up branch and nothing has hidden the
        // web view since.
        return webViewLayout.getVisibility() == View.VISIBLE;
    }

    // -------------------------------------------------------------------------------------------
    // Country

    /**
     * The picker offers the countries the shop ships to (ShippingCountriesHandler reads them).
     */
    public void loadShippingCountries() {
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            // shop{shipsToCountries}
            builder.startField("shop");
            builder.builder.append("{shipsToCountries}");
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new ShippingCountriesHandler(query, (success, results) -> {
            if (success && getActivity() != null) {
                // Example: a shipsToCountries list of [US, CA] becomes "US,CA", the comma list
                // setCustomMasterCountries takes. The value must be a List. On failure, or once
                // detached, the picker keeps its full list.
                String codes = TextUtils.join(",", (List<?>) ((ShopifyModels.Shop) results[0]).get("shipsToCountries"));
                getActivity().runOnUiThread(() -> countryCodePicker.setCustomMasterCountries(codes));
            }
        }));
    }

    /**
     * The country of the form: states are picked from its list when it has one.
     */
    public void setCountry(Country country) {
        this.country = country;
        if (country.hasProvinces) {
            stateInput.setVisibility(View.VISIBLE);
            // The field is not focusable, so no keyboard opens and a tap opens the state list from
            // StateListClickListener instead.
            stateInput.setFocusable(false);
            stateInput.setOnClickListener(new StateListClickListener(this, country));
            boolean known = false;
            String current = String.valueOf(stateInput.getText());
            // Text counts as known when it equals a state's name or code. Example: "CA" is kept
            // when a state has code "CA"; text matching no state of the new country is cleared.
            for (Country.State state : country.states) {
                if (state.name.equals(current) || state.code.equals(current)) {
                    known = true;
                }
            }
            if (!known) {
                stateInput.setText("");
            }
        } else {
            // Without provinces the field is cleared and hidden, so readForm requires no state and
            // sends none.
            stateInput.setText("");
            stateInput.setVisibility(View.GONE);
        }
    }

    /**
     * A country found by the address search.
     */
    public void onCountrySelected(Country country) {
        countryCodePicker.setCountryForNameCode(country.code);
        // ShippingCountry.selectedCode is static, so the new code is seen outside this fragment
        // too.
        ShippingCountry.selectedCode = countryCode = country.code;
        // The name is read back from the label after the picker moves, not taken from country
        // itself.
        countryName = String.valueOf(countryText.getText());
        setCountry(country);
    }

    // -------------------------------------------------------------------------------------------
    // Summary

    public void showShippingDetails(TextView nameText, TextView addressText) {
        ShopifyModels.Address address = selectedAddress;
        if (address == null) {
            return;
        }
        // A missing full name is built from first and last name, with empty parts skipped.
        // Example: a first name only gives just that name, with no trailing space.
        nameText.setText(address.getName() != null ? address.getName()
                : join(" ", address.getFirstName(), address.getLastName()));
        addressText.setText(formatAddress(address));
    }

    /**
     * The billing address is the shipping one.
     */
    public void showPaymentDetails(TextView nameText, TextView addressText) {
        showShippingDetails(nameText, addressText);
    }

    public static String formatAddress(ShopifyModels.Address address) {
        // Example: address1 "a1", address2 empty, zip "Z", city "C", province null, country "K",
        // phone null gives "a1\nZ C\nK". Empty lines and dangling commas are dropped by join.
        return join("\n", address.getAddress1(), address.getAddress2(),
                join(" ", address.getZip(), address.getCity()),
                join(", ", address.getProvince(), address.getCountry()), address.getPhone());
    }

    public static String join(String separator, String... parts) {
        // Null and empty parts are skipped, and the separator goes only between kept parts.
        // Example: join(", ", null, "K") is "K"; all parts empty gives "".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    // -------------------------------------------------------------------------------------------
    // Continue

    /**
     * The form as a MailingAddressInput; null after a required field is found empty (the user was
     * told).
     */
    public ShopifyModels.AddressInput readForm() {
        // Inputs are trimmed, so blank-only fields count as empty.
        String firstName = String.valueOf(n.getText()).trim();
        String lastName = String.valueOf(h.getText()).trim();
        String address1 = String.valueOf(p.getText()).trim();
        String city = String.valueOf(cityText.getText()).trim();
        String zip = String.valueOf(zipCodeText.getText()).trim();
        String province = String.valueOf(stateInput.getText()).trim();
        // Required fields: first and last name, address line one, city, ZIP, and a state when the
        // country has provinces. Company, second line and phone may be empty.
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(address1)
                || TextUtils.isEmpty(city) || TextUtils.isEmpty(zip)
                || (country != null && country.hasProvinces && TextUtils.isEmpty(province))) {
            // The button and progress are reset before the alert so the user can correct the form
            // and press continue again.
            enableContinue();
            new DialogHelper(getContext()).showWarningAlert(getString(R.string.address_required_fields_text),
                    getString(R.string.button_title_ok).toUpperCase(), null, false);
            return null;
        }
        ShopifyModels.AddressInput input = new ShopifyModels.AddressInput();
        input.firstName = InputValue.value(firstName);
        input.lastName = InputValue.value(lastName);
        input.address1 = InputValue.value(address1);
        // Optional fields are sent even when empty, as empty strings.
        input.address2 = InputValue.value(String.valueOf(j.getText()).trim());
        input.company = InputValue.value(String.valueOf(o.getText()).trim());
        input.city = InputValue.value(city);
        input.zip = InputValue.value(zip);
        input.phone = InputValue.value(String.valueOf(m.getText()).trim());
        input.country = InputValue.value(countryName != null ? countryName : countryCode);
        // An empty state leaves the input's province unset instead of sending an empty value.
        if (!TextUtils.isEmpty(province)) {
            input.province = InputValue.value(province);
        }
        return input;
    }

    public static ShopifyModels.AddressInput toInput(ShopifyModels.Address address) {
        // Every field is copied as it stands, nulls included; unlike readForm, province is always
        // set and nothing is checked.
        ShopifyModels.AddressInput input = new ShopifyModels.AddressInput();
        input.firstName = InputValue.value(address.getFirstName());
        input.lastName = InputValue.value(address.getLastName());
        input.address1 = InputValue.value(address.getAddress1());
        input.address2 = InputValue.value(address.getAddress2());
        input.company = InputValue.value(address.getCompany());
        input.city = InputValue.value(address.getCity());
        input.zip = InputValue.value(address.getZip());
        input.phone = InputValue.value(address.getPhone());
        input.country = InputValue.value(address.getCountry());
        input.province = InputValue.value(address.getProvince());
        return input;
    }

    public void enableContinue() {
        // Every path that stops before a request, or ends in an error, comes back here so the
        // button works again.
        continueBtn.setEnabled(true);
        hostActivity.progressLayout.setVisibility(View.GONE);
    }

    /**
     * Nothing to ship (checkout type 1): the step is done at once.
     */
    public void skipAddressStep() {
        enableContinue();
        // Posts the "shipping" step to the default EventBus through StepNavigator, without
        // touching the checkout.
        StepNavigator.navigate("shipping", EventBus.getDefault());
    }

    /**
     * Saving an address needs an account: the login screen opens and comes back here.
     */
    public void showLoginPrompt(String from) {
        // The button is re-enabled before leaving, and onActivityResult redraws the step on
        // return.
        enableContinue();
        Intent intent = new Intent(getContext(), CommonLoginActivity.class);
        intent.putExtra("from", from);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a cancelled login also redraws.
        if (requestCode == REQUEST_CODE) {
            refresh();
        }
    }

    /**
     * Saves the form as a new address of the customer (ShippingSubmitRunnable sends it).
     */
    public void createAddress() {
        ShopifyModels.AddressInput input = readForm();
        if (input == null) {
            return;
        }
        // Disabled only after the form passed, so a rejected form never leaves the button dead.
        continueBtn.setEnabled(false);
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        String token = customer != null ? customer.getAccessToken() : null;
        // The callback is called at once, not after a request: true when a token is stored, false
        // with a generic error text otherwise.
        ResultCallback2 callback = new ShippingUpdateCallback(this, input, token, customer);
        if (!TextUtils.isEmpty(token)) {
            callback.onResult(true);
        } else {
            callback.onResult(false, getString(R.string.ann_error_has_occured));
        }
    }

    /**
     * "addressEdit" saves the form over the address being edited; in the checkout the chosen
     * address becomes the checkout's shipping address.
     */
    public void submitAddress(String mode) {
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        String token = customer != null ? customer.getAccessToken() : null;
        // addressEdit saves over the edited address through ShippingCheckoutCallback. Every other
        // mode puts an address on the checkout.
        if ("addressEdit".equals(mode)) {
            ShopifyModels.AddressInput input = readForm();
            if (input == null) {
                return;
            }
            continueBtn.setEnabled(false);
            // The id of the edited address goes to the host activity; when there is none, it is an
            // empty string.
            hostActivity.pendingAddressId = selectedAddress != null && selectedAddress.getId() != null ? selectedAddress.getId().value : "";
            ResultCallback2 callback = new ShippingCheckoutCallback(this, token, input, token, customer);
            // Called with success only when a token is stored and an address is being edited.
            callback.onResult(!TextUtils.isEmpty(token) && selectedAddress != null);
            return;
        }
        ShopifyModels.AddressInput input;
        // When the form is showing, or there is no address, the form is read and checked. When the
        // summary is showing, the chosen address is sent as it stands through toInput.
        if (addressLayout.getVisibility() == View.VISIBLE || selectedAddress == null) {
            input = readForm();
        } else {
            input = toInput(selectedAddress);
        }
        if (input == null) {
            return;
        }
        continueBtn.setEnabled(false);
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new ShippingAddressMutationHandler(input));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        // ShippingCompleteCallback gets 0 here and 1 from updateGuestAddress.
        call.enqueue(new ShippingAddressUpdateCallback(mutation, new ShippingCompleteCallback(this, 0)));
    }

    /**
     * A guest's first address: set on the checkout, with the e-mail given; ShippingConfirmCallback
     * keeps it on the checkout and goes on.
     */
    public void createGuestAddress() {
        ShopifyModels.AddressInput input = readForm();
        // The form is checked before the e-mail, so only one alert shows for a bad entry.
        if (input == null || !checkGuestEmail()) {
            return;
        }
        continueBtn.setEnabled(false);
        // The address mutation is passed as next, so it is sent only after the e-mail mutation
        // succeeds, as the comment on EmailCallback.next requires.
        sendEmail(() -> {
            ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new ShippingAddressMutationHandler(input));
            QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
            // A first guest address is confirmed through SetShippingAddressCallback and
            // ShippingConfirmCallback, unlike the update path below.
            call.enqueue(new SetShippingAddressCallback(mutation, new ShippingConfirmCallback(this)));
        });
    }

    /**
     * A guest changes the address already on the checkout.
     */
    public void updateGuestAddress() {
        ShopifyModels.AddressInput input = readForm();
        if (input == null || !checkGuestEmail()) {
            return;
        }
        continueBtn.setEnabled(false);
        // Same order as createGuestAddress: e-mail first, then the address mutation on success.
        sendEmail(() -> {
            ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new ShippingAddressMutationHandler(input));
            QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
            call.enqueue(new ShippingAddressUpdateCallback(mutation, new ShippingCompleteCallback(this, 1)));
        });
    }

    public boolean checkGuestEmail() {
        // The trimmed e-mail is checked by ShopUtils.isValidEmail; on failure the button is
        // re-enabled and an alert shown.
        if (!ShopUtils.isValidEmail(String.valueOf(emailEditText.getText()).trim())) {
            enableContinue();
            new DialogHelper(getContext()).showWarningAlert(getString(R.string.application_alert_message_invalid_email),
                    getString(R.string.button_title_ok).toUpperCase(), null, false);
            return false;
        }
        return true;
    }

    /**
     * The e-mail of the pick-up page's checkout; the page is reloaded once it is set.
     */
    public void submitEmail() {
        if (checkGuestEmail()) {
            // With no next step, only EmailCallback's UI task follows the answer.
            sendEmail(null);
        }
    }

    public void sendEmail(Runnable next) {
        // The e-mail is read and trimmed now; later edits do not change a request already sent.
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(),
                new CheckoutEmailMutation(String.valueOf(emailEditText.getText()).trim()));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        // A fresh callback for each send, so one call's next step never runs for another's answer.
        EmailCallback callback = new EmailCallback();
        callback.next = next;
        call.enqueue(new UpdateCheckoutEmailHandler(mutation, callback));
    }

    // -------------------------------------------------------------------------------------------
    // Results

    /**
     * The address is on the checkout: the step is done.
     */
    public void completeShipping() {
        if (getActivity() != null) {
            // May be called off the main thread, so enabling the button is posted. The step event
            // is still posted even when the activity is gone.
            getActivity().runOnUiThread(this::enableContinue);
        }
        EventBus.getDefault().post(new CheckoutStepEvent("shipping"));
    }

    /**
     * The checkout changed without finishing the step: the form is drawn again from it.
     */
    public void updateShipping(String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The checkout's shipping address replaces selectedAddress only when one exists.
                // Otherwise the form keeps what the user typed and is only redrawn.
                if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getShippingAddress() != null) {
                    selectedAddress = BelritoApplication.instance.checkout.getShippingAddress();
                    showAddress();
                }
                refresh();
            });
        }
    }
}
