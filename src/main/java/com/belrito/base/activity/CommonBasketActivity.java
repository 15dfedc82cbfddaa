/*
 * Shows the local basket, a map from variant id to quantity on BelritoApplication, and keeps the
 * shared Storefront checkout in step with it. A saved checkout id is fetched with a node query;
 * otherwise checkoutCreate is sent with the basket lines. Later changes replace the checkout's
 * lines, and callback classes bring the results back to the main thread. Discount codes and gift
 * cards are mutations on the same checkout, after which the views redraw from it. Checkout first
 * checks stock, then opens the web or in-app checkout for a result, and an OK result clears the
 * basket.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import analytics.CheckoutHelper;
import analytics.DialogHelper;
import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import app.callbacks2.ActionClickListener2;
import app.callbacks2.ActivityActionRunnable;
import app.callbacks2.BasketActionClickListener;
import app.callbacks2.BasketCheckedListener;
import app.callbacks2.BasketCheckoutClickListener;
import app.callbacks2.BasketCheckoutRunnable;
import app.callbacks2.BasketDelayedRunnable;
import app.callbacks2.BasketCallback;
import app.callbacks2.BasketHideRunnable;
import app.callbacks2.BasketResultCallback;
import app.callbacks2.ButtonClickListener;
import app.callbacks2.CheckoutTrackingRunnable;
import app.callbacks2.ClickActionHandler;
import app.callbacks2.ClickListener;
import app.callbacks2.ResultDispatcher;
import app.callbacks2.ToolbarClickListener;
import app.shopify.AddGiftCardHandler;
import app.shopify.ApplyDiscountCodeHandler;
import app.shopify.CheckoutByIdCallback;
import app.shopify.CheckoutFieldsWriter;
import app.shopify.CheckoutItemsMutation;
import app.shopify.LineItemsUpdateCallback;
import app.shopify.PostResultToMainThread;
import app.shopify.ResponseMainThreadPoster;
import app.shopify.ResultCallback;
import analytics.BooleanResultListener;
import app.adapters.PlaybackCallback;
import model.CartItem;
import model.FeatureFlags;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * The basket: the lines of the local basket with their quantities, the cart widgets, discount
 * codes and gift cards applied to the checkout, the order note, the cart protection option, the
 * totals and the checkout button. The Storefront checkout is kept in step with the local basket.
 */
public class CommonBasketActivity extends BelritoBaseActivity {

    // True while the screen is on screen (between onStart and onStop).
    public static boolean isOpen;
    // True while a basket screen exists.
    public static boolean isActive;
    // True while a checkout is being started from the basket.
    public static boolean isRunning;
    // True while a finished order is being cleared from the basket.
    public static boolean isProcessing;
    public static final boolean DEFAULT_FLAG = false;

    public BasketAdapter basketAdapter;
    public RecyclerView recyclerView;
    public BelritoTextView titleTv;

    // The first load of the basket covers the whole screen; later requests show the smaller
    // progress overlay, which the adapter also reads to ignore taps while it is up.
    public RelativeLayout loadingLayout;
    public View loadingView;
    public View progressLayout;
    public ShopneyProgressBar progressBar;

    public View bottomLayout;
    public LinearLayout checkoutLayout;
    public BelritoTextView checkoutButton;
    public BelritoTextView subtotalTv;
    public BelritoTextView totalTv;
    /**
     * The last total read in updateTotals. It keeps its old value when the checkout has no total
     * price.
     */
    public double totalPrice;

    // Discount codes: the row that opens the input, the input itself with its apply button, the
    // applied code with its remove button. The input row and field go by several names.
    public LinearLayout discountLayout;
    public BelritoTextView addDiscountTv;
    public ImageView discountIconIv;
    public LinearLayout discountCodeLayout;
    public LinearLayout inputLayout;
    public LinearLayout searchContainer;
    public EditText discountCodeEditText;
    public EditText discountCodeInput;
    public EditText inputEditText;
    public EditText searchInput;
    public BelritoTextView applyDiscountButton;
    public BelritoTextView discountButton;
    public FrameLayout discountOverlay;
    public LinearLayout appliedDiscountLayout;
    public BelritoTextView appliedDiscountTv;
    public ImageView removeDiscountButton;
    public LinearLayout giftCardLayout;
    public EditText giftCardEditText;

    public EditText noteEditText;

    // Cart protection: a product variant added to the basket while the box is checked.
    public LinearLayout protectionContainer;
    public CheckBox protectionCheckBox;
    public BelritoTextView protectionText;
    /**
     * Variant id of the cart protection product. Null when the shop has no protection, so
     * removeItem never matches it then.
     */
    public String selectedOption;

    public CheckoutPaymentOptionBottomSheetFragment paymentOptionSheet;
    // The lines of a checkout loaded by id are replaced once with the basket's.
    public boolean syncAfterLoad;

    /**
     * The basket list; the checkout callbacks refresh it under these names too.
     */
    public static class BasketAdapter extends CommonBasketAdapter2 {

        /**
         * The progress bar passed here is the same view as progressLayout, the overlay the adapter
         * reads to ignore taps.
         */
        public BasketAdapter(CommonBasketActivity activity, ShopneyProgressBar progressBar) {
            super(activity, progressBar);
        }

        /**
         * refresh and update both just call refreshItems.
         */
        public void refresh() {
            refreshItems();
        }

        public void update() {
            refreshItems();
        }
    }

    /**
     * Holds the basket screen for the callbacks that change quantities.
     */
    public static class QuantityUpdateCallback {
        /**
         * Kept final so every callback built from it talks to the screen that created it.
         */
        public final CommonBasketActivity activity;

        public QuantityUpdateCallback(CommonBasketActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Receives the stock check made before checkout: success means some lines ask for more than
     * is left, with the quantities left by basket key.
     */
    public static class CheckoutListener extends QuantityUpdateCallback implements ResultCallback {
        /**
         * Passed on to CheckoutTrackingRunnable, which decides between the web checkout and the
         * in-app steps.
         */
        public final boolean webCheckout;

        public CheckoutListener(CommonBasketActivity activity, boolean webCheckout) {
            super(activity);
            this.webCheckout = webCheckout;
        }

        @Override
        public void onResult(boolean showOutOfStock, Object... args) {
            // runOnUiThread runs at once on the main thread and posts otherwise, so the runnable
            // always touches views from the UI thread.
            activity.runOnUiThread(new CheckoutTrackingRunnable(this, showOutOfStock, args, webCheckout));
        }
    }

    /**
     * The checkout listener as the preparation steps after the stock check see it.
     */
    public static class Owner extends CheckoutListener {
        /**
         * The same object as activity, kept under a second name.
         */
        public final CommonBasketActivity outer;

        public Owner(CommonBasketActivity activity, boolean webCheckout) {
            super(activity, webCheckout);
            this.outer = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        isActive = true;
        recyclerView = findViewById(R.id.basketRecycler);
        titleTv = findViewById(R.id.basketTitleTv);
        loadingLayout = findViewById(R.id.basketLoadingLayout);
        // loadingView and loadingLayout are one view, and progressLayout and progressBar are one
        // view, so hiding either name hides both.
        loadingView = loadingLayout;
        progressBar = findViewById(R.id.basketProgressLayout);
        progressLayout = progressBar;
        bottomLayout = findViewById(R.id.basketBottomLayout);
        checkoutLayout = findViewById(R.id.basketCheckoutLayout);
        checkoutButton = findViewById(R.id.basketCheckoutBtn);
        subtotalTv = findViewById(R.id.basketSubtotalTv);
        totalTv = findViewById(R.id.basketTotalTv);
        discountLayout = findViewById(R.id.basketDiscountLayout);
        addDiscountTv = findViewById(R.id.basketAddDiscountTv);
        discountIconIv = findViewById(R.id.basketDiscountIconIv);
        discountCodeLayout = findViewById(R.id.basketDiscountCodeLayout);
        // inputLayout and searchContainer are discountCodeLayout itself, and the next EditText is
        // shared by four fields the same way.
        inputLayout = discountCodeLayout;
        searchContainer = discountCodeLayout;
        discountCodeEditText = findViewById(R.id.basketDiscountCodeEt);
        discountCodeInput = discountCodeEditText;
        inputEditText = discountCodeEditText;
        searchInput = discountCodeEditText;
        applyDiscountButton = findViewById(R.id.basketApplyDiscountBtn);
        discountButton = applyDiscountButton;
        discountOverlay = findViewById(R.id.basketDiscountOverlay);
        appliedDiscountLayout = findViewById(R.id.basketAppliedDiscountLayout);
        appliedDiscountTv = findViewById(R.id.basketAppliedDiscountTv);
        removeDiscountButton = findViewById(R.id.basketRemoveDiscountIv);
        giftCardLayout = findViewById(R.id.basketGiftCardLayout);
        giftCardEditText = findViewById(R.id.basketGiftCardEt);
        noteEditText = findViewById(R.id.basketNoteEt);
        protectionContainer = findViewById(R.id.basketProtectionLayout);
        protectionCheckBox = findViewById(R.id.basketProtectionCb);
        protectionText = findViewById(R.id.basketProtectionTv);

        basketAdapter = new BasketAdapter(this, progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(basketAdapter);

        findViewById(R.id.basketBackIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.basketNoteIv).setOnClickListener(new ToolbarClickListener(this, 0));
        noteEditText.setOnClickListener(new ToolbarClickListener(this, 0));
        checkoutButton.setOnClickListener(new ClickListener(this, 0));
        addDiscountTv.setOnClickListener(new ClickActionHandler(this, 0));
        discountIconIv.setOnClickListener(new ActionClickListener2(this, 0));
        applyDiscountButton.setOnClickListener(new ButtonClickListener(this, 0));
        // The code is trimmed, so spaces alone count as empty in applyGiftCard.
        findViewById(R.id.basketApplyGiftCardBtn).setOnClickListener(v -> applyGiftCard(giftCardEditText.getText().toString().trim()));
        checkoutButton.setTextColor(ShopUtils.getSecondaryColor());
        ShopUtils.setBackgroundTint(checkoutButton, ShopUtils.getPrimaryColor());

        CartItem protection = FeatureFlags.getCartProtection();
        if (protection != null) {
            selectedOption = protection.getShopifyVariantUniqueId();
            protectionContainer.setVisibility(View.VISIBLE);
            protectionText.setText(protection.getTitle() + " " + ShopUtils.formatMoney(protection.getPriceValue()));
            // The box starts checked when the protection variant is already in the basket. The
            // listener is attached afterwards, so setting this start state does not fire it.
            protectionCheckBox.setChecked(BelritoApplication.instance.basketItems.containsKey(selectedOption));
            protectionCheckBox.setOnCheckedChangeListener(new BasketCheckedListener(this));
        } else {
            protectionContainer.setVisibility(View.GONE);
        }

        // The checkout is loaded fresh when none is kept, otherwise the kept one is shown.
        loadingLayout.setVisibility(View.VISIBLE);
        // The loader is shown first either way. showCart hides it at once, and loadCart hides it
        // when the load finishes or fails.
        if (BelritoApplication.instance.checkout == null) {
            loadCart(true);
        } else {
            showCart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isOpen = true;
    }

    @Override
    protected void onStop() {
        isOpen = false;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from checkout: the buttons are usable again and the note may have changed.
        checkoutButton.setEnabled(true);
        checkoutLayout.setEnabled(true);
        // Redraws the codes, gift cards and note from the kept checkout, which a checkout screen
        // may have changed.
        updateDiscountViews();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, cancelled ones included, ends the running checkout and removes the overlay.
        isRunning = false;
        progressLayout.setVisibility(View.GONE);
        // A checkout that ended with an order leaves nothing in the basket.
        if (requestCode == CheckoutHelper.REQUEST_CODE && resultCode == RESULT_OK) {
            isProcessing = true;
            // isProcessing stays true until afterOrder clears it.
            runOnUiThread(new BasketHideRunnable(this, true));
        }
    }

    // -------------------------------------------------------------------------------------------
    // Loading the checkout

    /**
     * Brings the Storefront checkout in line with the local basket: the saved checkout is loaded,
     * or a new one is created from the basket lines.
     */
    public void loadCart(boolean showLoader) {
        // An empty basket needs no checkout, so no request is sent and the empty state is shown.
        if (BelritoApplication.instance.isBasketEmpty()) {
            loadingView.setVisibility(View.GONE);
            showEmptyState();
            updateView();
            return;
        }
        Set<String> ids = BelritoApplication.instance.getCheckoutIds();
        if (ids != null && !ids.isEmpty()) {
            // Only one id is loaded: whichever the set's iterator returns first.
            loadCart(ids.iterator().next(), showLoader);
        } else {
            // No saved id: a new checkout is created from the basket, and BasketResultCallback
            // gets the result along with the loader flag.
            createCheckout(new BasketResultCallback(this, showLoader));
        }
    }

    /**
     * loadCart with an id, openCheckout and startCheckout with an id all just call loadCheckout.
     */
    public void loadCart(String checkoutId, boolean showLoader) {
        loadCheckout(checkoutId, showLoader);
    }

    public void openCheckout(String checkoutId, boolean showLoader) {
        loadCheckout(checkoutId, showLoader);
    }

    public void startCheckout(String checkoutId, boolean showLoader) {
        loadCheckout(checkoutId, showLoader);
    }

    /**
     * The kept checkout is current: its lines are replaced when the basket changed since; another
     * id is loaded.
     */
    public void resumeCheckout(String checkoutId, boolean showLoader) {
        ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
        // Example: the kept checkout has id "X" and checkoutId is "X". An unchanged basket only
        // hides the loader and redraws, with no request. A stale basket replaces the lines. Any
        // other id is fetched.
        if (checkout != null && checkout.getId() != null && checkout.getId().value.equals(checkoutId)) {
            if (BelritoApplication.instance.isCheckoutStale()) {
                reloadBasket(BelritoApplication.instance.getBasketItems(), showLoader);
            } else {
                loadingLayout.setVisibility(View.GONE);
                refreshItems();
                refreshTotals();
            }
        } else {
            loadCheckout(checkoutId, showLoader);
        }
    }

    /**
     * Loads the checkout with this id; BasketCheckoutRunnable shows it, or creates a new one when
     * the checkout is gone (an order was placed with it).
     */
    public void loadCheckout(final String checkoutId, boolean showLoader) {
        // Without showLoader the load runs silently. The loader is hidden again when the result is
        // shown.
        if (showLoader) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (!ShopUtils.isNetworkAvailable(this)) {
            loadingLayout.setVisibility(View.GONE);
            // Offline: nothing is sent. The alert gets a BasketDelayedRunnable that holds the same
            // id and loader flag.
            new DialogHelper(this).showNoInternetAlert(new BasketDelayedRunnable(this, checkoutId, showLoader), true, null);
            return;
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            // node(id:"…"){… on Checkout{…}}
            builder.startField("node");
            builder.builder.append("(id:");
            // The id is written as a quoted GraphQL string, so it sits inside the query as one
            // value.
            GraphQLWriter.appendQuotedString(builder.builder, checkoutId);
            builder.builder.append(')');
            builder.builder.append('{');
            new ShopifyModels.NodeQuery(builder.builder).onCheckout(new CheckoutFieldsWriter());
            builder.builder.append('}');
        });
        // A saved checkout may hold other lines than the basket has now.
        syncAfterLoad = true;
        // The flag is set before the request goes out, so the first refreshItems after the result
        // replaces the lines once.
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new CheckoutByIdCallback(query,
                (success, results) -> runOnUiThread(new BasketCheckoutRunnable(this, success, results))));
    }

    /**
     * The saved checkout could not be loaded: its state is dropped and a new checkout is made from
     * the basket; the listener hears whether that worked.
     */
    public void reCreateCheckout(BooleanResultListener listener) {
        // The saved ids and the in-memory checkout are both dropped before anything else. loadCart
        // will create a new checkout even if this one fails.
        ShopUtils.clearCheckoutPrefs();
        BelritoApplication.instance.resetCheckout();
        if (BelritoApplication.instance.isBasketEmpty()) {
            // Empty basket: the listener hears false and nothing is sent.
            listener.onResult2(false);
            return;
        }
        createCheckout((success, results) -> listener.onResult2(success));
    }

    /**
     * checkoutCreate with the basket lines; the callback hears the result on the main thread.
     */
    public void createCheckout(ResultCallback callback) {
        // The lines are built before the query builder runs, so the mutation holds the basket as
        // it was at this call.
        final List<ShopifyModels.LineItemInput> lineItems = buildLineItems(BelritoApplication.instance.getBasketItems());
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), builder -> {
            // checkoutCreate(input:{lineItems:[…]}){checkout{…},checkoutUserErrors{code,field,message}}
            builder.startField("checkoutCreate");
            builder.builder.append("(input:{lineItems:[");
            // The first line is written with no comma and every later one with a leading comma.
            // Three lines give a,b,c.
            String separator = "";
            for (ShopifyModels.LineItemInput lineItem : lineItems) {
                builder.builder.append(separator);
                lineItem.appendTo(builder.builder);
                separator = ",";
            }
            builder.builder.append("]})");
            builder.builder.append('{');
            builder.builder.append("checkout").append('{');
            new CheckoutFieldsWriter().writeFields(new ShopifyModels.CheckoutQuery(builder.builder));
            // The same selection asks for the checkout fields and for checkoutUserErrors with
            // code, field and message.
            builder.builder.append('}').append(',').append("checkoutUserErrors").append('{')
                    .append("code").append(',').append("field").append(',').append("message").append('}');
            builder.builder.append('}');
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new PostResultToMainThread(mutation, callback));
    }

    /**
     * Keeps the map's insertion order and leaves out null, zero and negative quantities. Example:
     * {a=2, b=0, c=1} gives the lines a×2 and c×1.
     */
    public static List<ShopifyModels.LineItemInput> buildLineItems(LinkedHashMap<String, Integer> items) {
        List<ShopifyModels.LineItemInput> lineItems = new ArrayList<>();
        for (String variantId : items.keySet()) {
            Integer quantity = items.get(variantId);
            if (quantity != null && quantity > 0) {
                lineItems.add(new ShopifyModels.LineItemInput(quantity, new ProductRequest(variantId)));
            }
        }
        return lineItems;
    }

    /**
     * Replaces the checkout's lines with these basket items; BasketCheckoutRunnable shows the result.
     */
    public void reloadBasket(LinkedHashMap<String, Integer> items, boolean showLoader) {
        // With no checkout there is nothing to update, so loadCart loads or creates one instead.
        if (BelritoApplication.instance.checkout == null) {
            loadCart(showLoader);
            return;
        }
        if (showLoader) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(),
                new CheckoutItemsMutation(new ArrayList<>(buildLineItems(items)), 0));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        // A refused change makes the checkout again from the basket; CheckoutErrorRunnable shows
        // the shop's reason.
        call.enqueue(new LineItemsUpdateCallback(mutation,
                (success, results) -> runOnUiThread(new BasketCheckoutRunnable(this, success, results))));
    }

    /**
     * The local basket changed (quantity, removal, protection): the list and totals are redrawn
     * and the checkout is brought in line.
     */
    public void refreshBasket() {
        // The list and title are redrawn first, from the local basket, so the change shows before
        // any request returns.
        basketAdapter.refreshItems();
        updateView();
        if (BelritoApplication.instance.isBasketEmpty()) {
            showEmptyState();
            return;
        }
        // No checkout: load or create one. Stale: replace its lines. Otherwise only the totals are
        // redrawn from the kept checkout.
        if (BelritoApplication.instance.checkout == null) {
            loadCart(false);
        } else if (BelritoApplication.instance.isCheckoutStale()) {
            reloadBasket(BelritoApplication.instance.getBasketItems(), false);
        } else {
            updateTotals();
        }
    }

    public void removeItem(int position) {
        // position indexes the adapter's basketKeys. The basket is saved before the redraw, so the
        // removal survives even if the checkout update fails.
        String key = basketAdapter.basketKeys.get(position);
        BelritoApplication.instance.basketItems.remove(key);
        BelritoApplication.instance.saveBasketItems(BelritoApplication.instance.basketItems);
        if (key.equals(selectedOption)) {
            // Keeps the box in step when the protection line itself is removed. setChecked also
            // fires the box's change listener if it was checked.
            protectionCheckBox.setChecked(false);
        }
        refreshBasket();
    }

    // -------------------------------------------------------------------------------------------
    // Showing the basket

    /**
     * The kept checkout is shown at once and then brought in line with the basket.
     */
    public void showCart() {
        // The kept checkout shows with no request. The network is used only when the basket
        // changed since.
        loadingView.setVisibility(View.GONE);
        refreshItems();
        refreshViews();
        if (BelritoApplication.instance.isBasketEmpty()) {
            showEmptyState();
        } else if (BelritoApplication.instance.isCheckoutStale()) {
            reloadBasket(BelritoApplication.instance.getBasketItems(), false);
        }
    }

    public void showBasketItems(LinkedHashMap<String, Integer> items, boolean addView) {
        loadingLayout.setVisibility(View.GONE);
        // true rebuilds the list through refreshItems. false only tells the adapter its data
        // changed.
        if (addView) {
            basketAdapter.refreshItems();
        } else {
            basketAdapter.notifyDataSetChanged();
        }
        refreshTotals();
        updateView();
    }

    /**
     * Shows the given basket keys (variant ids) that are still in the basket.
     */
    public void showBasketItems(ArrayList itemList, boolean addView) {
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        // Keys are compared as strings, and those no longer in the basket are dropped. Example:
        // ["a","x"] with basket {a=1} gives {a=1}.
        for (Object key : itemList) {
            Integer quantity = BelritoApplication.instance.basketItems.get(String.valueOf(key));
            if (quantity != null) {
                items.put(String.valueOf(key), quantity);
            }
        }
        showBasketItems(items, addView);
    }

    public void showEmptyState() {
        loadingLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // Refreshing the adapter here empties the list as well as hiding the overlays and panels.
        basketAdapter.refreshItems();
        bottomLayout.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
    }

    public void refreshItems() {
        basketAdapter.refreshItems();
        // Runs once after a load, and only with a checkout and a non-empty basket. The flag is
        // cleared before reloadBasket so the refresh that follows its result does not send another
        // replacement.
        if (syncAfterLoad && BelritoApplication.instance.checkout != null && !BelritoApplication.instance.isBasketEmpty()) {
            syncAfterLoad = false;
            reloadBasket(BelritoApplication.instance.getBasketItems(), false);
        }
    }

    public void refreshTotals() {
        updateTotals();
        updateDiscountViews();
    }

    public void refreshViews() {
        updateDiscountViews();
        updateTotals();
        updateView();
    }

    public void updateSummary() {
        updateTotals();
    }

    /**
     * The title counts the items; the totals and checkout button show only with items.
     */
    public void updateView() {
        int count = 0;
        for (Integer quantity : BelritoApplication.instance.basketItems.values()) {
            // Sums quantities, not lines, with null counted as 0. Example: {a=2, b=3} puts 5 in
            // the title.
            count += quantity != null ? quantity : 0;
        }
        titleTv.setText(count > 0 ? getString(R.string.basket_title_count, count) : getString(R.string.basket_title));
        boolean empty = BelritoApplication.instance.isBasketEmpty();
        bottomLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        discountLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void updateTotals() {
        ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout == null) {
            return;
        }
        // Both amounts are formatted in the checkout's own currency code.
        String currency = checkout.getCurrencyCode();
        if (checkout.getSubtotalPrice() != null) {
            subtotalTv.setText(ShopUtils.formatMoney(ShopUtils.parseAmount(checkout.getSubtotalPrice().getAmount()), currency));
        }
        if (checkout.getTotalPrice() != null) {
            // Only a present total updates totalPrice and its text. Otherwise both keep their
            // previous values.
            totalPrice = ShopUtils.parseAmount(checkout.getTotalPrice().getAmount());
            totalTv.setText(ShopUtils.formatMoney(totalPrice, currency));
        }
    }

    /**
     * The applied discount codes, the applied gift cards and the note of the checkout.
     */
    public void updateDiscountViews() {
        ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
        String appliedCode = null;
        if (checkout != null && checkout.getDiscountApplications() != null && checkout.getDiscountApplications().getEdges() != null) {
            // Every edge is checked and the last non-empty code wins. With codes A then B, only B
            // is shown and offered for removal.
            for (ShopifyModels.DiscountApplicationEdge edge : checkout.getDiscountApplications().getEdges()) {
                if (edge.getNode() != null && !TextUtils.isEmpty(edge.getNode().getCode())) {
                    appliedCode = edge.getNode().getCode();
                }
            }
        }
        if (appliedCode != null) {
            appliedDiscountLayout.setVisibility(View.VISIBLE);
            appliedDiscountTv.setText(appliedCode);
            // The listener gets the code twice, in both of its string slots.
            removeDiscountButton.setOnClickListener(new BasketCheckoutClickListener(this, appliedCode, appliedCode));
        } else {
            appliedDiscountLayout.setVisibility(View.GONE);
        }
        // Rows are rebuilt from scratch on every call, so repeated calls do not duplicate cards.
        giftCardLayout.removeAllViews();
        if (checkout != null && checkout.getAppliedGiftCards() != null) {
            for (ShopifyModels.AppliedGiftCard giftCard : checkout.getAppliedGiftCards()) {
                View row = LayoutInflater.from(this).inflate(R.layout.item_basket_gift_card, giftCardLayout, false);
                TextView text = row.findViewById(R.id.giftCardTv);
                String used = giftCard.getAmountUsed() != null
                        ? ShopUtils.formatMoney(ShopUtils.parseAmount(giftCard.getAmountUsed().getAmount()), giftCard.getAmountUsed().getCurrencyCode()) : "";
                // Reads as "**** " with the card's last characters, then two spaces, "-" and the
                // formatted amount used. The amount is empty when the checkout gives none.
                text.setText("**** " + giftCard.getLastCharacters() + "  -" + used);
                row.findViewById(R.id.giftCardDeleteIv).setOnClickListener(new BasketActionClickListener(this, giftCard, 0));
                giftCardLayout.addView(row);
            }
        }
        // The field is overwritten from the checkout on every call, onResume included, so text
        // typed but not yet saved to the checkout is replaced.
        noteEditText.setText(checkout != null && checkout.getNote() != null ? checkout.getNote() : "");
    }

    // -------------------------------------------------------------------------------------------
    // Discount codes

    /**
     * Applies the code to the checkout; BasketDiscountTask shows the result and goes on with the
     * next saved code.
     */
    public void applyDiscountCode(final String code, final boolean flag) {
        if (BelritoApplication.instance.checkout == null) {
            // Without a checkout no request is sent. The code goes to removeDiscountCode and the
            // buttons are enabled again.
            BelritoApplication.instance.removeDiscountCode(code, code);
            checkoutButton.setEnabled(true);
            discountButton.setEnabled(true);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        discountOverlay.setVisibility(View.VISIBLE);
        // The inputs stay disabled while the mutation runs. This method does not enable them
        // again.
        discountCodeEditText.setEnabled(false);
        removeDiscountButton.setEnabled(false);
        noteEditText.setEnabled(false);
        // ResultDispatcher writes the mutation for this one code.
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new ResultDispatcher(code));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new ApplyDiscountCodeHandler(mutation, this, new BasketCallback(this, code, flag)));
    }

    /**
     * A gift card code for the checkout: an empty one is asked for again; AddGiftCardHandler keeps
     * the card the shop took, or the shop's message is shown.
     */
    public void applyGiftCard(String code) {
        if (TextUtils.isEmpty(code)) {
            new ActivityActionRunnable(this, 0).run();
            return;
        }
        if (BelritoApplication.instance.checkout == null) {
            // The typed code stays in the field but is not applied. Only the checkout load starts.
            loadCart(true);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // The same one-code list goes into the mutation and to AddGiftCardHandler.
        ArrayList<String> codes = new ArrayList<>(Collections.singletonList(code));
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new CheckoutItemsMutation(codes, 1));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new AddGiftCardHandler(mutation, (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            if (success) {
                // The field is cleared only on success, so a refused code stays there for editing.
                giftCardEditText.setText("");
                updateDiscountViews();
                refreshTotals();
            } else {
                // The first result is shown as the message when there is one, otherwise the
                // generic error text.
                new DialogHelper(this).showWarningAlert(results != null && results.length > 0 ? String.valueOf(results[0])
                        : getString(R.string.ann_error_has_occured), null, null, false);
            }
        }), codes));
    }

    /**
     * A code saved earlier (from a link or another screen) that the checkout has not got yet.
     */
    public void applyReductionCode(String code, boolean flag) {
        applyDiscountCode(code, flag);
    }

    // -------------------------------------------------------------------------------------------
    // Checkout

    /**
     * Checks the stock of every line before checkout; CheckoutTrackingRunnable lists what is
     * short or goes on to the checkout.
     */
    public void startCheckout(boolean webCheckout) {
        // No checkout yet: it is loaded instead, and checkout does not start on this tap.
        if (BelritoApplication.instance.checkout == null) {
            loadCart(true);
            return;
        }
        // Stays true until onActivityResult, or until the static startCheckout finds no checkout.
        isRunning = true;
        progressLayout.setVisibility(View.VISIBLE);
        // The shop's stock of the basket's variants now; VariantFilterTask lists what is short.
        LinkedHashMap<String, Integer> quantities = new LinkedHashMap<>(BelritoApplication.instance.getBasketItems());
        ArrayList<ProductRequest> ids = new ArrayList<>();
        // One ProductRequest per basket variant, in basket order.
        for (String variantId : quantities.keySet()) {
            ids.add(new ProductRequest(variantId));
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new PlaybackCallback(ids, 1));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new ResponseMainThreadPoster(quantities, new Owner(this, webCheckout), query));
    }

    /**
     * Opens the checkout: in a web view, or the app's own checkout steps.
     */
    public static void startCheckout(CommonBasketActivity activity, boolean webCheckout) {
        // The stock check is done, so the overlay goes. With no checkout left, the buttons are
        // usable again and no screen opens.
        activity.progressLayout.setVisibility(View.GONE);
        ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout == null) {
            isRunning = false;
            activity.checkoutButton.setEnabled(true);
            activity.checkoutLayout.setEnabled(true);
            return;
        }
        // Reset to 0 before every checkout that opens from here.
        BelritoApplication.instance.checkoutStep = 0;
        Intent intent;
        if (webCheckout) {
            intent = new Intent(activity, CommonWebCheckoutActivity.class);
            intent.putExtra("url", checkout.getWebUrl());
        } else {
            intent = new Intent(activity, ShopUtils.getActivityClass("checkout", false));
            intent.putExtra("from", "basket");
        }
        // The request code is what onActivityResult matches to clear the basket after an order.
        activity.startActivityForResult(intent, CheckoutHelper.REQUEST_CODE);
    }

    /**
     * A checkout step done before the checkout opens (such as associating the customer) worked.
     */
    public void continueCheckout(String value, boolean webCheckout, String detail) {
        startCheckout(this, webCheckout);
    }

    /**
     * Runs after the order success alert: the basket starts over empty.
     */
    public Runnable getOrderMessage() {
        // getOrderMessage, getOrderInfo and getSuccessMessage all return afterOrder, as a new
        // Runnable on each call.
        return this::afterOrder;
    }

    public Runnable getOrderInfo() {
        return this::afterOrder;
    }

    public Runnable getSuccessMessage() {
        return this::afterOrder;
    }

    private void afterOrder() {
        // The flag is cleared and the basket emptied before the redraw, so updateView counts 0 and
        // shows the plain title.
        isProcessing = false;
        BelritoApplication.instance.clearBasket();
        showEmptyState();
        updateView();
    }
}
