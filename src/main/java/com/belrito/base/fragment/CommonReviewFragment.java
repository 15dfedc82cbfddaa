/*
 * Drives the review step from the checkout held by BelritoApplication. refreshSummary copies that
 * checkout into the fields and text views, and showItems lists its lines. Each change (address,
 * shipping method, customer association) is sent as a Storefront mutation, and the answer replaces
 * the stored checkout before the screen is drawn again. A visible loadingView marks a request in
 * flight and blocks send. Results from the address, rate and note screens, and from the web
 * checkout, come back through onActivityResult and are routed by request code.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonWebCheckoutActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import analytics.CheckoutHelper;
import analytics.CheckoutLineItemCallback;
import analytics.ShopUtils;
import analytics.WeglotApi;
import app.adapters.ReviewCallback;
import app.annotation.ProductRequest;
import app.callbacks.ReviewTokenCallback;
import app.callbacks.ScrollOrDismissTask;
import app.callbacks.ShippingInfoTracker;
import app.callbacks2.ClickListener;
import app.callbacks2.ErrorDisplayRunnable;
import app.callbacks2.NavigationClickListener2;
import app.callbacks2.ReviewNavigationClickListener;
import app.dispatch.ActionRunnable;
import app.shopify.RemoveAddressCallback;
import app.shopify.ResultCallback2;
import app.shopify.ShippingLinesHandler;
import app.shopify.ShippingRatesFunction;
import app.adapters.AddressCallback;
import app.shopify.ShippingAddressMutationHandler;
import events.CheckoutStepEvent;
import imaging.ImageLoader;
import storefront.ApiResult;
import storefront.QueryCall;
import storefront.ShopifyModels;
import translation.TranslationKey;

/**
 * The last step of the app's own checkout: the shipping address and method, the note, the lines
 * and the totals of the checkout. Without a shipping method the first offered one is chosen.
 * Sending signs the customer in to the checkout and opens its payment page.
 */
public class CommonReviewFragment extends BaseFragment {

    public static final int REQUEST_CODE = 400;

    /**
     * Copied from BelritoApplication.checkout on every refreshSummary; null when the app holds no
     * checkout.
     */
    public ShopifyModels.Checkout checkout;
    /**
     * The rate picked on the rate screen, or read from the checkout's shipping line.
     * updateShippingLine sends it to the shop.
     */
    public ShopifyModels.ShippingRate selectedShippingRate;
    /**
     * The parsed amount of the chosen rate, shown as the shipping price. It stays 0 until a rate
     * is known, so 0 is formatted at first.
     */
    public double shippingPrice;
    // The checkout's id, empty while there is no checkout.
    public String checkoutToken = "";
    // The shipping step is done: an address chosen from here on goes on the checkout.
    public boolean shippingCompleted;

    public ScrollView scrollView;
    public View loadingView;
    public View loadingLayout;
    public View sendButton;
    public View progressBar;
    public RecyclerView recyclerView;
    public TextView addressText;
    public TextView shippingText;
    public TextView noteText;
    public TextView subtotalText;
    public TextView shippingPriceText;
    public TextView taxText;
    public TextView totalText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checkout_review, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.reviewScrollView);
        loadingView = view.findViewById(R.id.reviewLoadingView);
        // loadingLayout and loadingView refer to the same view.
        loadingLayout = loadingView;
        sendButton = view.findViewById(R.id.reviewSendBtn);
        progressBar = view.findViewById(R.id.reviewSendProgress);
        recyclerView = view.findViewById(R.id.reviewItemsRecycler);
        addressText = view.findViewById(R.id.reviewAddressTv);
        shippingText = view.findViewById(R.id.reviewShippingTv);
        noteText = view.findViewById(R.id.reviewNoteTv);
        subtotalText = view.findViewById(R.id.reviewSubtotalTv);
        shippingPriceText = view.findViewById(R.id.reviewShippingPriceTv);
        taxText = view.findViewById(R.id.reviewTaxTv);
        totalText = view.findViewById(R.id.reviewTotalTv);

        view.findViewById(R.id.reviewAddressLy).setOnClickListener(new ReviewNavigationClickListener(this, 3));
        view.findViewById(R.id.reviewShippingLy).setOnClickListener(new NavigationClickListener2(this, 4));
        view.findViewById(R.id.reviewNoteLy).setOnClickListener(new ClickListener(this, 4));
        sendButton.setOnClickListener(v -> send());
        recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        // Nested scrolling is turned off so the list moves with the outer ScrollView instead of
        // scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);

        // refreshSummary must run first, because showItems and the checks below read the checkout
        // it sets.
        refreshSummary();
        showItems();
        // Set before the branch below, which may put an address on the checkout right away.
        shippingCompleted = true;
        ShopifyModels.Address address = BelritoApplication.instance.shippingAddress;
        if (checkout != null && checkout.getShippingAddress() == null && address != null) {
            // A customer's new address was saved to the address book only: it goes on the
            // checkout as one chosen on this step does, and its rates follow.
            new ReviewTokenCallback(this, new ShopifyModels.AddressInput[1], ShopUtils.getLanguageCode()).onResult(true, new Object[]{address});
        } else if (checkout != null && checkout.getShippingLine() == null) {
            // When the checkout already has both an address and a shipping line, nothing is sent
            // at start.
            fetchShippingRates();
        }
    }

    /**
     * Shows the stored checkout: address, shipping method, note and totals.
     */
    public void refreshSummary() {
        checkout = BelritoApplication.instance.checkout;
        if (checkout == null) {
            return;
        }
        // A checkout without an id leaves checkoutToken empty rather than null.
        checkoutToken = checkout.getId() != null ? checkout.getId().value : "";
        ShopifyModels.ShippingRate shippingLine = checkout.getShippingLine();
        if (shippingLine != null) {
            selectedShippingRate = shippingLine;
            // A rate already on the checkout replaces any earlier choice. For example, a stored
            // line priced 4.95 sets shippingPrice to 4.95 and shows its title.
            shippingPrice = ShopUtils.parseAmount(shippingLine.getPrice().getAmount());
            shippingText.setText(shippingLine.getTitle());
        }
        ShopifyModels.Address address = checkout.getShippingAddress();
        if (address != null) {
            // Empty parts are dropped before joining. For example, name N, street S1, empty
            // address2 and city C give "N, S1, C", with no doubled comma.
            addressText.setText(TextUtils.join(", ", nonEmpty(address.getName(), address.getAddress1(),
                    address.getAddress2(), address.getZip(), address.getCity(), address.getCountry())));
        }
        noteText.setText(checkout.getNote());
        String currency = checkout.getCurrencyCode();
        if (checkout.getSubtotalPrice() != null) {
            subtotalText.setText(ShopUtils.formatMoney(ShopUtils.parseAmount(checkout.getSubtotalPrice().getAmount()), currency));
        }
        // Shipping is always formatted from shippingPrice. The other totals are set only when the
        // checkout has them, and otherwise keep their earlier text.
        shippingPriceText.setText(ShopUtils.formatMoney(shippingPrice, currency));
        if (checkout.getTotalTax() != null) {
            taxText.setText(ShopUtils.formatMoney(ShopUtils.parseAmount(checkout.getTotalTax().getAmount()), currency));
        }
        if (checkout.getTotalPrice() != null) {
            totalText.setText(ShopUtils.formatMoney(ShopUtils.parseAmount(checkout.getTotalPrice().getAmount()), currency));
        }
    }

    public static List<String> nonEmpty(String... parts) {
        // Keeps the non-empty strings in their given order; both null and "" are dropped.
        List<String> list = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * Lists the checkout's lines; with translation on, their titles are translated first.
     */
    public void showItems() {
        ArrayList<ShopifyModels.CheckoutLineItem> lines = new ArrayList<>();
        if (checkout != null && checkout.getLineItems() != null) {
            for (ShopifyModels.LineItemEdge edge : checkout.getLineItems().getEdges()) {
                lines.add(edge.getNode());
            }
        }
        // The same list object is also passed to the translation callback below.
        recyclerView.setAdapter(new ReviewItemAdapter(lines));
        if (WeglotApi.isEnabled() && !lines.isEmpty()) {
            ArrayList<TranslationKey> keys = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) {
                // Each key carries the line's index and a key type, keyName for the title and
                // keyVariantType for the variant title, so every answer can be matched back to
                // line i. A line without a variant adds only one key.
                keys.add(translationKey("keyName", i, lines.get(i).getTitle()));
                if (lines.get(i).getVariant() != null) {
                    keys.add(translationKey("keyVariantType", i, lines.get(i).getVariant().getTitle()));
                }
            }
            WeglotApi.requestWeglotTranslation(WeglotApi.getTranslateUrl(), keys,
                    new CheckoutLineItemCallback(keys, lines, new ReviewItemsCallback(this, lines)));
        }
    }

    public static TranslationKey translationKey(String name, int index, String text) {
        TranslationKey key = new TranslationKey();
        // All keys share the checkoutLineItem section and differ only by key type and index.
        key.section = "checkoutLineItem";
        key.keyType = name;
        key.index = index;
        key.text = text;
        return key;
    }

    /**
     * Asks the shop which shipping methods the checkout's address has; the first one is chosen.
     */
    public void fetchShippingRates() {
        // Shown until the rate answer arrives; taps on send are ignored in the meantime.
        loadingView.setVisibility(View.VISIBLE);
        // Reads checkout without a null check, so this may only run while a checkout is held.
        ProductRequest checkoutId = checkout.getId();
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(),
                root -> root.node(checkoutId, node -> node.onCheckout(fields -> {
                    fields.startField("availableShippingRates");
                    // Besides each rate's handle, title and price, ready is requested; it reports
                    // whether the shop has finished computing the rates.
                    fields.builder.append("{ready,shippingRates{handle,title,price{amount,currencyCode}}}");
                })));
        ((QueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query))
                .enqueue(new ShippingRatesFunction(new ReviewCallback(this), getFragmentContext()));
    }

    /**
     * Sets the chosen shipping method on the checkout; the totals are shown again after.
     */
    public void updateShippingLine(String label) {
        loadingView.setVisibility(View.VISIBLE);
        // The label appears before the mutation answers, and ShippingInfoTracker receives the
        // label together with the outcome.
        shippingText.setText(label);
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(),
                new AddressCallback(selectedShippingRate));
        RemoveAddressCallback callback = (success, results) -> {
            // The answer arrives off the UI thread and is moved onto it. It is dropped when the
            // fragment has no activity.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new ShippingInfoTracker(this, success, label, results));
            }
        };
        ((QueryCall) BelritoApplication.instance.getGraphClient().mutateGraph(mutation))
                .enqueue(new ShippingLinesHandler(mutation, callback));
    }

    /**
     * Puts the address on the checkout, then asks for its shipping methods again.
     */
    public void updateCheckout(ProductRequest cartId, ShopifyModels.CheckoutUpdateInput request, String locale,
                               ShopifyModels.AddressInput address) {
        // Without a checkout, or when cartId differs from the held checkout's id, no mutation is
        // sent.
        if (checkout == null || !cartId.equals(checkout.getId())) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(),
                new ShippingAddressMutationHandler(address));
        ReviewResultCallback callback = new ReviewResultCallback(this);
        ((QueryCall) BelritoApplication.instance.getGraphClient().mutateGraph(mutation)).enqueue(result -> {
            ShopifyModels.Checkout updated = payloadCheckout(result, "checkoutShippingAddressUpdateV2");
            if (updated != null) {
                // The application's checkout is replaced before the callback runs, because the
                // callback's refreshSummary reads it from there.
                BelritoApplication.instance.setCheckout(updated);
                callback.onResult(true);
            } else {
                callback.onResult(false, errorMessage(result));
            }
            // The enqueue callback is a Kotlin function, so it has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * The checkout a mutation answered with, or null when it failed.
     */
    public static ShopifyModels.Checkout payloadCheckout(Object result, String field) {
        // Only a FetcherHolder without GraphQL errors is read. A Failure or any other result gives
        // null.
        if (result instanceof ApiResult.FetcherHolder && !((ApiResult.FetcherHolder) result).response.hasErrors) {
            ShopifyModels.CheckoutPayload payload = (ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data;
            Object checkoutPayload = payload.get(field);
            if (checkoutPayload instanceof ShopifyModels.CheckoutMutationPayload) {
                ShopifyModels.CheckoutMutationPayload mutationPayload = (ShopifyModels.CheckoutMutationPayload) checkoutPayload;
                // The named field must hold a CheckoutMutationPayload with no checkout user
                // errors. For example, a checkoutShippingAddressUpdateV2 answer with one user
                // error yields null even though the request itself succeeded.
                if (mutationPayload.getCheckoutUserErrors() == null || mutationPayload.getCheckoutUserErrors().isEmpty()) {
                    return mutationPayload.getCheckout();
                }
            }
        }
        return null;
    }

    public static String errorMessage(Object result) {
        if (result instanceof ApiResult.FetcherHolder) {
            ApiResult.FetcherHolder holder = (ApiResult.FetcherHolder) result;
            if (holder.response.hasErrors) {
                // Only the first GraphQL error's message is used. A FetcherHolder with user errors
                // but no GraphQL errors gives null.
                return ((app.annotation.ScriptError) holder.response.errors.get(0)).message;
            }
            return null;
        }
        // A Failure gives its exception's message; any other result gives null.
        return result instanceof ApiResult.Failure ? ((ApiResult.Failure) result).error.getMessage() : null;
    }

    /**
     * Signs the customer in to the checkout, when there is one, and opens the payment page.
     */
    public void send() {
        // A request in flight or a missing checkout makes the tap do nothing.
        if (loadingView.getVisibility() == View.VISIBLE || checkout == null) {
            return;
        }
        // The button stays disabled and the progress shows until openPayment, which undoes both.
        sendButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        String accessToken = analytics.LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance()) != null
                ? analytics.LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance()).getAccessToken() : null;
        // Guests, and signed-in customers without a stored token, go straight to payment without
        // associating the checkout.
        if (!BelritoApplication.instance.loggedIn || TextUtils.isEmpty(accessToken)) {
            openPayment();
            return;
        }
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(),
                new ReviewCallback(accessToken));
        ((QueryCall) BelritoApplication.instance.getGraphClient().mutateGraph(mutation)).enqueue(result -> {
            ShopifyModels.Checkout updated = payloadCheckout(result, "checkoutCustomerAssociateV2");
            if (getActivity() != null) {
                if (updated != null) {
                    // The associated checkout replaces the stored one, which openPayment then
                    // reads the web URL from.
                    BelritoApplication.instance.setCheckout(updated);
                    getActivity().runOnUiThread(this::openPayment);
                } else {
                    getActivity().runOnUiThread(new ErrorDisplayRunnable(this, new Object[]{errorMessage(result)}, 2));
                }
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public void openPayment() {
        sendButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(getFragmentContext(), CommonWebCheckoutActivity.class);
        // The URL is read from the application's checkout, not from the field, so a checkout just
        // replaced in send is the one used.
        intent.putExtra("url", BelritoApplication.instance.checkout.getWebUrl());
        // Started with CheckoutHelper.REQUEST_CODE, not this class's REQUEST_CODE;
        // onActivityResult matches on that code.
        startActivityForResult(intent, CheckoutHelper.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra's key is spelled shipppingRate, as written, both for the bundle and for the
        // value inside it.
        Bundle chosen = data != null ? data.getBundleExtra("shipppingRate") : null;
        // This is checked before the result code, so a rate is taken whatever resultCode the rate
        // screen set.
        if (requestCode == 500 && chosen != null && chosen.get("shipppingRate") != null) {
            // The rate screen answers with its own code (500) and the chosen rate: it goes on
            // the checkout.
            selectedShippingRate = (ShopifyModels.ShippingRate) chosen.get("shipppingRate");
            shippingPrice = ShopUtils.parseAmount(selectedShippingRate.getPrice().getAmount());
            updateShippingLine(selectedShippingRate.getTitle());
            return;
        }
        // -1 is Activity.RESULT_OK; any other result code ends handling here.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == CheckoutHelper.REQUEST_CODE && getActivity() != null) {
            // The order was placed on the shop's page: the checkout closes and the basket that
            // opened it hears so.
            getActivity().setResult(resultCode);
            getActivity().finish();
            return;
        }
        // Needs both a chosen address and a checkout. Otherwise it falls through to
        // refreshSummary.
        if (requestCode == 200 && BelritoApplication.instance.shippingAddress != null && checkout != null) {
            // Another address was chosen: it goes on the checkout.
            ResultCallback2 tokenCallback = new ReviewTokenCallback(this, new ShopifyModels.AddressInput[1], ShopUtils.getLanguageCode());
            tokenCallback.onResult(true, BelritoApplication.instance.shippingAddress);
        } else {
            // A note (800) was set on the checkout.
            refreshSummary();
            // After a note, the scroll task is posted so it runs once the view has been laid out
            // again.
            if (requestCode == 800) {
                scrollView.post(new ScrollOrDismissTask(this, 0));
            }
        }
    }

    /**
     * One line of the checkout: product picture, title, variant, quantity and price.
     */
    public class ReviewItemAdapter extends RecyclerView.Adapter<ReviewItemAdapter.ItemHolder> {
        public final List<ShopifyModels.CheckoutLineItem> items;

        public ReviewItemAdapter(List<ShopifyModels.CheckoutLineItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkout_review, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            ShopifyModels.CheckoutLineItem item = items.get(position);
            holder.titleText.setText(item.getTitle());
            // Quantity is shown as x followed by the number, for example x2.
            holder.quantityText.setText("x" + item.getQuantity());
            ShopifyModels.VariantItem variant = item.getVariant();
            if (variant != null) {
                holder.variantText.setText(variant.getTitle());
                if (variant.getPrice() != null) {
                    holder.priceText.setText(ShopUtils.formatMoney(ShopUtils.parseAmount(variant.getPrice().getAmount()),
                            variant.getPrice().getCurrencyCode()));
                }
                // The picture comes from the variant's image field; when there is none, load
                // receives null.
                ShopifyModels.Image image = (ShopifyModels.Image) variant.get("image");
                ImageLoader.with(holder.itemView.getContext()).load(image != null ? image.getUrl() : null).into(holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public final TextView titleText;
            public final TextView variantText;
            public final TextView quantityText;
            public final TextView priceText;

            public ItemHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.reviewItemImage);
                titleText = itemView.findViewById(R.id.reviewItemTitleTv);
                variantText = itemView.findViewById(R.id.reviewItemVariantTv);
                quantityText = itemView.findViewById(R.id.reviewItemQuantityTv);
                priceText = itemView.findViewById(R.id.reviewItemPriceTv);
            }
        }
    }

    /**
     * Answer of putting a new address on the checkout: its shipping methods are asked again, or
     * the error is shown.
     */
    public static final class ReviewResultCallback implements ResultCallback2 {
        public final CommonReviewFragment fragment;

        public ReviewResultCallback(CommonReviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, @Nullable Object... results) {
            // Without an activity there is no UI thread to post to, so the answer is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            if (success) {
                fragment.getActivity().runOnUiThread(() -> {
                    // Order on the UI thread: redraw the summary from the new checkout, post the
                    // step event, then ask for rates for the new address.
                    fragment.refreshSummary();
                    EventBus.getDefault().post(new CheckoutStepEvent("review"));
                    fragment.fetchShippingRates();
                });
            } else {
                // On failure, the results, which carry the error, go to ActionRunnable to be
                // shown.
                fragment.getActivity().runOnUiThread(new ActionRunnable(this, results, 3));
            }
        }
    }
}
