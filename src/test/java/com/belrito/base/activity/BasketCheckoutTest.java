/*
 * Each test starts the app to its home screen, then drives the basket and checkout screens and
 * helper calls against shared servers. Results are read from BelritoApplication's basket map and
 * its current checkout. Helpers build each screen from the intent the previous one started. They
 * wait by idling the main looper with short sleeps, and lay lists out by hand so their rows exist.
 * A test usually adds lines with addToBasket and opens the basket, which makes the checkout. It
 * then acts and waits until the checkout's total or the shown dialog reflects the shop's answer.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import analytics.LocalDataStore;
import analytics.ShopUtils;
import analytics.VariantResultHandler;
import app.annotation.InputValue;
import app.annotation.ProductRequest;
import app.shopify.ShippingAddressMutationHandler;
import app.shopify.ShippingAddressUpdateCallback;
import app.shopify.StartupManager;
import app.variant.StringRes2;
import com.belrito.BelritoApplication;
import com.belrito.StartedApp;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import io.realm.Realm;
import model.CartItem;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * The basket and its checkout as the screens drive them, behind the update check against both
 * replacement servers: a variant added from its product page, quantities changed on the basket
 * screen, the checkout made from the basket, discount codes and gift cards, the shop's checkout
 * options, the shipping address and rates, and the order finished on the shop's checkout page.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketCheckoutTest {

    /**
     * The tee's variant id, the key the basket map uses; adding variant 100103 of product 1001
     * from its page stores it under this id.
     */
    private static final String TEE = "gid://shopify/ProductVariant/100103";
    /**
     * The shirt's variant id; with two tees the subtotal is 88.80, so one shirt adds 49.00.
     */
    private static final String SHIRT = "gid://shopify/ProductVariant/100301";

    @BeforeClass
    public static void startServers() throws Exception {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    /**
     * The home activity each test starts from, built again before every test.
     */
    private Activity home;

    // Each test begins on the home screen behind the update check, with the configuration the
    // start-up stores.
    @Before
    public void openHome() throws Exception {
        // The start-up runs until its dialog, then the home behind the update check opens; its
        // class is loaded by name from the intent.
        Intent intent = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        home = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        StartedApp.idleFor(20);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and then sleeping 20 ms, about ten seconds,
        // because the server answers come on other threads.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("waited in vain for " + what);
    }

    // After a discount code the basket's lines are sent again: waits until the checkout has been
    // left as it is for a while.
    private static void settle() throws InterruptedException {
        // Stops once the checkout reference has stayed the same for 25 polls in a row, about half
        // a second, or after 500 polls. It never fails, so a checkout that keeps changing is left
        // for the next assertion to catch. The check is by reference, so a checkout read again
        // counts as a change even with the same content.
        Object last = null;
        int still = 0;
        for (int i = 0; i < 500 && still < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object now = BelritoApplication.instance.checkout;
            still = now == last ? still + 1 : 0;
            last = now;
            Thread.sleep(20);
        }
    }

    // The drawer's "My account" entry: the login screen, where the customer signs in, or signs up
    // when a first name is given.
    private void signIn(String firstName, String email, String password) throws InterruptedException {
        ListView menu = home.findViewById(themeres.Ids.listview);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every row that shows the entry is clicked, with the loop index passed as its
            // position.
            if (StartedApp.texts(menu.getChildAt(i)).contains("My account")) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
            }
        }
        // The login screen is built from the intent the menu click started.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Activity form = login;
        // A first name means signing up through the login screen's sign-up button, with the last
        // name fixed; without one, the login form is sent.
        if (firstName != null) {
            login.signUpButton.performClick();
            CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            signUp.firstNameText.setText(firstName);
            signUp.lastNameText.setText("Roe");
            signUp.emailText.setText(email);
            signUp.passwordText.setText(password);
            signUp.signUpButton.performClick();
            form = signUp;
        } else {
            login.emailEditText.setText(email);
            login.passwordEditText.setText(password);
            login.loginButton.performClick();
        }
        // Whichever form was sent finishes once the customer is in; loggedIn must then be true.
        waitFor("the sign-in", form::isFinishing);
        assertTrue(BelritoApplication.instance.loggedIn);
    }

    // The basket's Checkout button, then the shop's checkout option of this title from the sheet
    // it opens; the screen that follows once the shop's stock is checked.
    private static Intent checkoutWith(CommonBasketActivity basket, String option) throws InterruptedException {
        basket.checkoutButton.performClick();
        // A short idle lets the option sheet show before its window is read.
        StartedApp.idleFor(4);
        View sheet = basket.paymentOptionSheet.getDialog().getWindow().getDecorView();
        ((View) StartedApp.find(sheet, option).getParent()).performClick();
        // getNextStartedActivity hands out an intent only once, so each poll keeps what it got;
        // otherwise the intent found by the condition would be lost.
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor("the checkout to open", () -> {
            opened.set(shadowOf(basket).getNextStartedActivity());
            return opened.get() != null;
        });
        return opened.get();
    }

    // The add button of a page: the product is read, then AddToBasketTask adds the variant.
    private static Intent addFromProductPage(Activity page, String productId, String variantId) throws InterruptedException {
        // The handler is given a shown progress dialog, as on the product page.
        AlertDialog progress = ShopUtils.createProgressDialog(page);
        progress.show();
        // The product is read by its gid; VariantResultHandler then adds one of the given variant
        // and starts the basket from the page.
        StartupManager.loadProductDetail(new ProductRequest(ShopUtils.toProductGid(productId)),
                new VariantResultHandler(page, progress, variantId, productId, 1));
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor("the basket to open", () -> {
            opened.set(shadowOf(page).getNextStartedActivity());
            return opened.get() != null;
        });
        return opened.get();
    }

    private static CommonBasketActivity openBasket(Intent intent) throws InterruptedException {
        // Building the basket makes or loads its checkout; the wait ends once a checkout exists
        // and the loading layout is hidden.
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, intent).setup().get();
        waitFor("the checkout", () -> BelritoApplication.instance.checkout != null
                && basket.loadingLayout.getVisibility() == View.GONE);
        return basket;
    }

    private static CommonBasketActivity openBasket() throws InterruptedException {
        // With no product page to start it, the basket opens from a plain intent with the
        // application as context.
        return openBasket(new Intent(BelritoApplication.instance, CommonBasketActivity.class));
    }

    // The list's row at this position, laid out as the screen shows it.
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080 by 1920 so that it binds its rows;
        // without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static CommonBasketAdapter2.BasketHolder row(CommonBasketActivity basket, int position) {
        // The cast fails if the position holds another holder type, such as the empty-basket row.
        return (CommonBasketAdapter2.BasketHolder) holder(basket.recyclerView, position);
    }

    // The amount typed into the row's quantity dialog.
    private static void typeAmount(CommonBasketAdapter2.BasketHolder row, String amount) {
        // Tapping the amount opens the quantity dialog, which then is the latest dialog.
        row.amountTv.performClick();
        Dialog amountDialog = ShadowDialog.getLatestDialog();
        ((TextView) amountDialog.findViewById(app.variant.IdRes.dialogEt)).setText(amount);
        amountDialog.findViewById(app.variant.IdRes.dialogApplyBtn).performClick();
    }

    // Amounts as the app reads them.
    private static double amount(ShopifyModels.MoneyV2 money) {
        // Amounts are parsed as the app parses them, so the test and the screen compare the same
        // numbers.
        return ShopUtils.parseAmount(money.getAmount());
    }

    private static double total() {
        return amount(BelritoApplication.instance.checkout.getTotalPrice());
    }

    private static boolean totalIs(double expected) {
        // Doubles are compared within 0.001, so a parsed 39.8 still matches 39.80.
        return Math.abs(total() - expected) < 0.001;
    }

    private static List<String> shownTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // Only a dialog still showing counts; a dismissed one gives an empty list, so a wait
        // cannot match old texts.
        if (dialog != null && dialog.isShowing()) {
            texts.addAll(StartedApp.texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    @Test
    public void aVariantAddedFromItsPageIsInTheBasketWhereItsQuantityChanges() throws Exception {
        // The page is a bare activity; the basket screen is started from it.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Intent opened = addFromProductPage(page, "1001", "100103");
        assertEquals(CommonBasketActivity.class.getName(), opened.getComponent().getClassName());
        // The basket map holds exactly one entry: the tee's id with quantity 1.
        assertEquals(Collections.singletonMap(TEE, 1), BelritoApplication.instance.basketItems);
        // The product's variants were kept for the basket rows.
        CartItem stored = LocalDataStore.findVariantByUniqueId(Realm.getDefaultInstance(), TEE);
        assertEquals("Classic Tee", stored.getProductTitle());

        CommonBasketActivity basket = openBasket(opened);
        CommonBasketAdapter2.BasketHolder row = row(basket, 0);
        assertEquals("Classic Tee", row.productNameTv.getText().toString());
        assertEquals("1", row.amountTv.getText().toString());
        // One tee at 19.90.
        assertEquals(19.90, total(), 0.001);

        // The plus button changes the map at once, and the checkout total follows later: 2 × 19.90
        // = 39.80.
        row.plusBtn.performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.basketItems.get(TEE));
        waitFor("the checkout to follow", () -> totalIs(39.80));
        // The row is fetched again because the list rebinds after the change.
        row = row(basket, 0);
        assertEquals("2", row.amountTv.getText().toString());

        // The amount typed into the quantity dialog.
        typeAmount(row, "4");
        assertEquals(Integer.valueOf(4), BelritoApplication.instance.basketItems.get(TEE));
        // 4 × 19.90 = 79.60.
        waitFor("the checkout to follow", () -> totalIs(79.60));

        row(basket, 0).minusBtn.performClick();
        assertEquals(Integer.valueOf(3), BelritoApplication.instance.basketItems.get(TEE));
        // 3 × 19.90 = 59.70; the title carries the count 3.
        waitFor("the checkout to follow", () -> totalIs(59.70));
        assertEquals(basket.getString(com.belrito.R.string.basket_title_count, 3), basket.titleTv.getText().toString());
        // The saved basket is the one the next start reads.
        assertEquals(BelritoApplication.instance.basketItems, BelritoApplication.instance.readBasketItems());
    }

    @Test
    public void theCheckoutIsMadeFromTheBasketLines() throws Exception {
        // The lines are added directly, tee before shirt, and the checkout's lines keep that
        // order.
        BelritoApplication.instance.addToBasket(TEE, 2);
        BelritoApplication.instance.addToBasket(SHIRT, 1);
        CommonBasketActivity basket = openBasket();
        // The first checkout's id is kept to show that the recreated checkout is new.
        String firstId = BelritoApplication.instance.checkout.getId().value;

        // A checkout that could not be loaded is made again from the basket.
        AtomicReference<Boolean> made = new AtomicReference<>();
        // reCreateCheckout reports through its callback whether a checkout was made; made stays
        // null until it answers.
        basket.reCreateCheckout(made::set);
        waitFor("the new checkout", () -> made.get() != null);
        assertTrue(made.get());
        ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
        assertNotEquals(firstId, checkout.getId().value);
        // The new checkout's id is also saved as the basket id.
        assertEquals(checkout.getId().value, BelritoApplication.instance.getBasketId());

        List<ShopifyModels.LineItemEdge> lines = checkout.getLineItems().getEdges();
        assertEquals(2, lines.size());
        assertEquals("Classic Tee", lines.get(0).getNode().getTitle());
        assertEquals(Integer.valueOf(2), lines.get(0).getNode().getQuantity());
        assertEquals("Oxford Shirt", lines.get(1).getNode().getTitle());
        assertEquals(Integer.valueOf(1), lines.get(1).getNode().getQuantity());
        // Two tees at 19.90 make 39.80, and the shirt adds 49.00, giving 88.80.
        assertEquals(88.80, amount(checkout.getSubtotalPrice()), 0.001);
        assertEquals("USD", checkout.getCurrencyCode());
        // The total text is refreshed from the current checkout before it is read.
        basket.refreshTotals();
        assertEquals(ShopUtils.formatMoney(88.80, "USD"), basket.totalTv.getText().toString());
    }

    // A gift card code entered in the basket's field and applied there.
    private static void applyGiftCard(CommonBasketActivity basket, String code) {
        // The code goes into the field, and the apply button then works from there.
        basket.giftCardEditText.setText(code);
        basket.findViewById(com.belrito.R.id.basketApplyGiftCardBtn).performClick();
    }

    @Test
    public void aDiscountCodeAndAGiftCardLowerWhatIsDueAndAWrongCodeIsRefused() throws Exception {
        BelritoApplication.instance.addToBasket(TEE, 2);
        CommonBasketActivity basket = openBasket();
        assertEquals(39.80, total(), 0.001);

        basket.discountCodeEditText.setText("WELCOME10");
        basket.applyDiscountCode("WELCOME10", false);
        // 39.80 less ten percent (3.98) is 35.82; the hidden progress layout shows the request has
        // ended.
        waitFor("the code", () -> totalIs(35.82) && basket.progressLayout.getVisibility() == View.GONE);
        // Waits until the re-sent lines stop replacing the checkout before the screen is read.
        settle();
        assertTrue(BelritoApplication.instance.discountCodes.contains("WELCOME10"));
        assertEquals("WELCOME10", basket.appliedDiscountTv.getText().toString());
        assertEquals(View.VISIBLE, basket.appliedDiscountLayout.getVisibility());
        assertEquals(ShopUtils.formatMoney(35.82, "USD"), basket.totalTv.getText().toString());

        // A code the shop does not know: the shop's message is shown and the code is dropped.
        basket.applyDiscountCode("NOPE", false);
        // The dialog must contain the shop's message exactly as shown, after the words "Discount
        // code".
        waitFor("the refusal", () -> shownTexts().contains("Discount code Unable to find a valid discount matching the code entered"));
        settle();
        // The dialog's title is matched in upper case.
        assertTrue(shownTexts().contains(basket.getString(StringRes2.application_alert_title_invalid_discount).toUpperCase()));
        assertFalse(BelritoApplication.instance.discountCodes.contains("NOPE"));
        // The code applied before still holds, so the total stays at 35.82.
        assertEquals(35.82, total(), 0.001);

        applyGiftCard(basket, "GIFT-THEME5-5000");
        // One child in the gift card layout is the applied card's row.
        waitFor("the gift card", () -> basket.giftCardLayout.getChildCount() == 1 && basket.progressLayout.getVisibility() == View.GONE);
        ShopifyModels.AppliedGiftCard card = BelritoApplication.instance.checkout.getAppliedGiftCards().get(0);
        assertEquals("5000", card.getLastCharacters());
        // The card pays the whole total; the total itself stays.
        assertEquals(35.82, amount(card.getAmountUsed()), 0.001);
        assertEquals(35.82, total(), 0.001);
        // The applied card is also stored locally as one GiftCard record.
        assertEquals(1, Realm.getDefaultInstance().where(model.GiftCard.class).findAll().size());

        // The card's delete icon takes it off the checkout again.
        basket.giftCardLayout.getChildAt(0).findViewById(com.belrito.R.id.giftCardDeleteIv).performClick();
        waitFor("the card to go", () -> BelritoApplication.instance.checkout.getAppliedGiftCards().isEmpty()
                && basket.progressLayout.getVisibility() == View.GONE);
        // Removing the card empties both the layout and the stored records.
        assertEquals(0, basket.giftCardLayout.getChildCount());
        assertEquals(0, Realm.getDefaultInstance().where(model.GiftCard.class).findAll().size());

        // The applied code's remove button gives the full price back.
        basket.removeDiscountButton.performClick();
        waitFor("the code to go", () -> totalIs(39.80) && basket.progressLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, basket.appliedDiscountLayout.getVisibility());
        // Back to the full 39.80, with no codes kept.
        assertTrue(BelritoApplication.instance.discountCodes.isEmpty());
    }

    /**
     * Only country, province, city and zip vary; the name and street are fixed.
     */
    private static ShopifyModels.AddressInput address(String country, String province, String city, String zip) {
        ShopifyModels.AddressInput input = new ShopifyModels.AddressInput();
        input.firstName = InputValue.value("Jane");
        input.lastName = InputValue.value("Doe");
        input.address1 = InputValue.value("12 Market Street");
        input.city = InputValue.value(city);
        input.province = InputValue.value(province);
        input.zip = InputValue.value(zip);
        input.country = InputValue.value(country);
        return input;
    }

    // The address step's mutation, read as the shipping screen reads it.
    private static Object[] setAddress(ShopifyModels.AddressInput input) throws InterruptedException {
        // The mutation is built from the country-language list and a handler carrying the address,
        // as the shipping screen builds it.
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new ShippingAddressMutationHandler(input));
        AtomicReference<Object[]> heard = new AtomicReference<>();
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        // The callback gives a success flag and a results array. Element 0 of the results is the
        // address on success, or the shop's message on failure.
        call.enqueue(new ShippingAddressUpdateCallback(mutation, (success, results) -> heard.set(new Object[]{success, results})));
        waitFor("the address", () -> heard.get() != null);
        return heard.get();
    }

    @Test
    public void anAddressGivesShippingRates() throws Exception {
        BelritoApplication.instance.addToBasket(TEE, 2);
        openBasket();

        // An address in California for the two tees.
        Object[] set = setAddress(address("United States", "California", "San Francisco", "94105"));
        // Success is true, and the first result is the address with its city.
        assertEquals(true, set[0]);
        assertEquals("San Francisco", ((ShopifyModels.Address) ((Object[]) set[1])[0]).getCity());
        // California's tax comes on top: 39.80 + 3.18.
        assertEquals(42.98, total(), 0.001);

        // The rate screen reads the rates of the current checkout, which now has an address.
        CommonSelectShippingActivity select = Robolectric.buildActivity(CommonSelectShippingActivity.class).setup().get();
        waitFor("the rates", () -> select.adapter.getItemCount() > 0);
        // There are two rates: Standard first at 5.00, then Express.
        assertEquals(2, select.adapter.rates.size());
        assertEquals("Standard", select.adapter.rates.get(0).getTitle());
        assertEquals(5.00, amount(select.adapter.rates.get(0).getPrice()), 0.001);
        assertEquals("Express", select.adapter.rates.get(1).getTitle());
    }

    @Test
    public void theBasketKeepsToItsRules() throws Exception {
        // A product the shop does not have: three more tries, then the error, and nothing added.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog progress = ShopUtils.createProgressDialog(page);
        progress.show();
        // Product 9999 is unknown to the shop; the handler asks for one of its variant 999901.
        StartupManager.loadProductDetail(new ProductRequest(ShopUtils.toProductGid("9999")),
                new VariantResultHandler(page, progress, "999901", "9999", 1));
        String error = page.getString(StringRes2.ann_error_has_occured);
        waitFor("the error", () -> shownTexts().contains(error));
        // Nothing reached the basket and no screen was started.
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // Five tees are all the shop has.
        Intent opened = addFromProductPage(page, "1001", "100103");
        BelritoApplication.instance.addToBasket(TEE, 4);
        CommonBasketActivity basket = openBasket(opened);
        assertEquals(99.50, total(), 0.001);

        // A sixth is refused by the shop: the checkout is made again from the basket, which the
        // shop refuses too, and its reason is shown.
        row(basket, 0).plusBtn.performClick();
        // The map takes the sixth at once, before the shop answers.
        assertEquals(Integer.valueOf(6), BelritoApplication.instance.basketItems.get(TEE));
        waitFor("the refusal", () -> shownTexts().contains("Only 5 items were added to your cart due to availability."));
        // After the refusal the app holds no checkout at all.
        assertEquals(null, BelritoApplication.instance.checkout);
        // Back to five, a new checkout is made.
        row(basket, 0).minusBtn.performClick();
        // Five again, which the shop accepts: 99.50.
        waitFor("a new checkout", () -> BelritoApplication.instance.checkout != null && totalIs(99.50));

        // The minus button stops at one; the delete button empties the basket.
        typeAmount(row(basket, 0), "1");
        // One tee, 19.90.
        waitFor("the checkout to follow", () -> totalIs(19.90));
        row(basket, 0).minusBtn.performClick();
        // At one, the minus button leaves the quantity at one.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.basketItems.get(TEE));
        row(basket, 0).deleteBtn.performClick();
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        // An empty basket hides the bottom layout; the list's first row is then the empty-page row
        // with its title.
        assertEquals(View.GONE, basket.bottomLayout.getVisibility());
        assertEquals(basket.getString(StringRes2.empty_page_title_cart),
                ((TextView) holder(basket.recyclerView, 0).itemView
                        .findViewById(app.variant.IdRes.noProductTv)).getText().toString());
        // With nothing in the basket no checkout is made.
        AtomicReference<Boolean> made = new AtomicReference<>();
        basket.reCreateCheckout(made::set);
        // With an empty basket the callback answers false before the call returns, so no wait is
        // needed.
        assertEquals(Boolean.FALSE, made.get());
        assertEquals(null, BelritoApplication.instance.checkout);
    }

    private static boolean clickText(View view, String text) {
        // Clicks the first text view in depth-first order whose text matches; if its performClick
        // returns false, the search goes on with the views after it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void wrongGiftCardsAndAddressesAreRefusedWithTheShopsReason() throws Exception {
        BelritoApplication.instance.addToBasket(TEE, 2);
        CommonBasketActivity basket = openBasket();

        // Without an address the checkout has no rates, and the rate screen says so.
        CommonSelectShippingActivity select = Robolectric.buildActivity(CommonSelectShippingActivity.class).setup().get();
        // Without an address the rate screen shows this message and lists no rates.
        String noShipping = select.getString(StringRes2.application_alert_message_checkout_no_shipping);
        waitFor("the message", () -> shownTexts().contains(noShipping));
        assertEquals(0, select.adapter.getItemCount());

        // A three-digit zip is refused: success is false and the shop's message comes first in the
        // results.
        Object[] badZip = setAddress(address("United States", "California", "San Francisco", "941"));
        assertEquals(false, badZip[0]);
        assertEquals("Enter a valid ZIP code for United States", ((Object[]) badZip[1])[0]);
        // An address in Japan is refused as well, and the total stays at 39.80 with no tax added.
        Object[] elsewhere = setAddress(address("Japan", "Tokyo", "Tokyo", "100-0001"));
        assertEquals(false, elsewhere[0]);
        assertEquals(39.80, total(), 0.001);

        // The rate screen is closed before the basket's gift card field is used.
        select.finish();
        applyGiftCard(basket, "GIFT-THEME5-SPENT");
        waitFor("the spent card's refusal", () -> shownTexts().contains("Gift card has no funds left"));
        // Each refusal's dialog is dismissed so that the next wait reads the next dialog.
        ShadowDialog.getLatestDialog().dismiss();
        applyGiftCard(basket, "GIFT-NOBODY");
        waitFor("the unknown card's refusal", () -> shownTexts().contains("Gift card code is invalid"));
        ShadowDialog.getLatestDialog().dismiss();
        // An empty code is asked for again.
        applyGiftCard(basket, "");
        // The empty code is caught at once, before any request, so no wait is needed.
        assertTrue(shownTexts().contains(basket.getString(StringRes2.application_alert_message_gift_card_empty)));
        assertTrue(BelritoApplication.instance.checkout.getAppliedGiftCards().isEmpty());
    }

    // The number of countries in the form's country dialog.
    private static int countriesOffered(CommonShippingFragment form) {
        // The picker's dialog is opened so its list can be counted, then dismissed so that
        // repeated calls from a wait do not pile up dialogs.
        form.countryText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int count = ((RecyclerView) dialog.findViewById(com.hbb20.R.id.recycler_countryDialog)).getAdapter().getItemCount();
        dialog.dismiss();
        return count;
    }

    // An address in San Francisco typed into the shipping step's form.
    private static void typeAddress(CommonShippingFragment form, String firstName, String lastName) {
        // The picker is set by the country's two-letter code, and the other fields get the given
        // names and a fixed address.
        form.countryCodePicker.setCountryForNameCode("US");
        form.n.setText(firstName);
        form.h.setText(lastName);
        form.p.setText("12 Market Street");
        form.cityText.setText("San Francisco");
        form.zipCodeText.setText("94105");
        form.stateInput.setText("California");
    }

    // The review step of the checkout screen, once the shipping step is done and the review step
    // has set the first shipping rate.
    private static CommonReviewFragment review(CommonCheckoutActivity checkout) throws InterruptedException {
        // The review fragment appears only after the shipping step, under the tag "review".
        waitFor("the review step", () -> checkout.getSupportFragmentManager().findFragmentByTag("review") != null);
        CommonReviewFragment review = (CommonReviewFragment) checkout.getSupportFragmentManager().findFragmentByTag("review");
        // A shipping line on the checkout, with the loading view hidden, shows that the first rate
        // was set.
        waitFor("the shipping rate", () -> BelritoApplication.instance.checkout.getShippingLine() != null
                && review.loadingView.getVisibility() == View.GONE);
        return review;
    }

    @Test
    public void aGuestShipsToTheShopsCountriesAndTheFirstAddressIsKept() throws Exception {
        // The sample shop lets guests check out: a guest's Checkout opens the guest's address form.
        BelritoApplication.instance.addToBasket(TEE, 2);
        // Two tees; the in-app option leads to the checkout screen.
        Intent intent = checkoutWith(openBasket(), "Checkout in the app");
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<CommonCheckoutActivity> screen = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup();
        CommonCheckoutActivity checkout = screen.get();
        CommonShippingFragment form = checkout.shippingFragment;
        // A guest gets the address-creation mode with an e-mail field. The picker's list fills
        // only once the shop's countries arrive, so the next wait polls it until it holds five.
        assertEquals("addressCreate", form.shippingInfo.mode);
        assertEquals(View.VISIBLE, form.emailEditText.getVisibility());
        // The picker offers the countries the shop ships to.
        waitFor("the shop's countries", () -> countriesOffered(form) == 5);
        typeAddress(form, "Jane", "Doe");
        form.emailEditText.setText("jane.guest@example.com");
        // Continue sends the typed address to the checkout.
        form.continueBtn.performClick();

        // The address the shop set is kept on the checkout, and the review step follows with
        // the first rate; then the screens leave, so that later tests get nothing of theirs.
        review(checkout);
        assertEquals("San Francisco", BelritoApplication.instance.checkout.getShippingAddress().getCity());
        screen.pause().stop().destroy();
    }

    @Test
    public void aNewCustomersFirstAddressGoesOnTheCheckoutAndAChosenRateIsCharged() throws Exception {
        // A customer who has just signed up starts with an empty address book.
        signIn("Sam", "sam.roe@example.com", "Sam-pass-1");
        BelritoApplication.instance.addToBasket(TEE, 1);
        BelritoApplication.instance.addToBasket(SHIRT, 1);
        CommonBasketActivity basket = openBasket();
        Intent intent = checkoutWith(basket, "Checkout in the app");
        ActivityController<CommonCheckoutActivity> screen = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup();
        CommonShippingFragment form = screen.get().shippingFragment;
        // Lets the form finish loading for the signed-in customer before the address is typed.
        StartedApp.idleFor(10);
        typeAddress(form, "Sam", "Roe");
        form.continueBtn.performClick();

        // The address saved in the address book goes on the checkout; the first rate is set.
        CommonReviewFragment review = review(screen.get());
        assertEquals("California", BelritoApplication.instance.checkout.getShippingAddress().getProvince());
        // Standard is the first rate, so the review shows it.
        assertEquals("Standard", review.shippingText.getText().toString());
        assertTrue(review.addressText.getText().toString().contains("San Francisco"));

        // Another rate chosen on the rate screen is set on the checkout and charged.
        review.getView().findViewById(com.belrito.R.id.reviewShippingLy).performClick();
        // The review's shipping row started the rate screen; its intent is built here.
        Intent rates = shadowOf(screen.get()).getNextStartedActivity();
        CommonSelectShippingActivity select = Robolectric.buildActivity(CommonSelectShippingActivity.class, rates).setup().get();
        waitFor("the rates", () -> select.adapter.getItemCount() == 2);
        // The second row is Express.
        holder(select.recyclerView, 1).itemView.performClick();
        select.findViewById(com.belrito.R.id.shippingRateConfirmBtn).performClick();
        // The rate screen's result is handed to the checkout screen by hand, because separately
        // built screens pass no results.
        shadowOf(screen.get()).receiveResult(rates, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor("the chosen rate", () -> "Express".equals(BelritoApplication.instance.checkout.getShippingLine().getTitle())
                && review.loadingView.getVisibility() == View.GONE);
        // The review's total text shows the new total in the app's money format.
        assertEquals(ShopUtils.formatMoney(total(), "USD"), review.totalText.getText().toString());
        screen.pause().stop().destroy();

        // A second checkout goes on with the saved address.
        CommonCheckoutActivity again = Robolectric.buildActivity(CommonCheckoutActivity.class, checkoutWith(basket, "Checkout in the app")).setup().get();
        // It is the customer's default address, once read from the shop.
        waitFor("the saved address", () -> again.shippingFragment.summaryLayout.getVisibility() == View.VISIBLE
                && BelritoApplication.instance.defaultAddress != null);
        // With the saved address shown, Continue goes straight on to the review.
        again.shippingFragment.continueBtn.performClick();
        review(again);
    }

    @Test
    public void anOrderFinishedOnTheShopsCheckoutPageEmptiesTheBasket() throws Exception {
        // With no first name, the sample customer signs in through the login form.
        signIn(null, "jane.doe@example.com", "Theme5-pass");
        BelritoApplication.instance.addToBasket(TEE, 2);
        CommonBasketActivity basket = openBasket();
        Intent intent = checkoutWith(basket, "Checkout in the app");
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup().get();
        // The customer's default address, then the first rate; Send opens the shop's page.
        waitFor("the default address", () -> checkout.shippingFragment.summaryLayout.getVisibility() == View.VISIBLE);
        checkout.shippingFragment.continueBtn.performClick();
        CommonReviewFragment review = review(checkout);
        review.sendButton.performClick();
        AtomicReference<Intent> page = new AtomicReference<>();
        waitFor("the checkout page", () -> {
            page.set(shadowOf(checkout).getNextStartedActivity());
            return page.get() != null;
        });
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class, page.get()).setup().get();
        // The page's client is taken from the shadow so that the test can report page loads
        // itself; no page is really fetched.
        WebViewClient client = shadowOf(web.webView).getWebViewClient();

        // The page loads: the checkout is read again, and a signed-in customer goes on.
        String url = BelritoApplication.instance.checkout.getWebUrl();
        // The load is reported with the checkout's own web URL.
        client.onPageFinished(web.webView, url);
        StartedApp.idleFor(20);
        assertFalse(shownTexts().contains(web.getString(com.belrito.R.string.checkout_login_required)));
        assertNotEquals(null, BelritoApplication.instance.checkout);

        // The order is done on the page; closed, the checkout closes and the basket is emptied.
        client.onPageFinished(web.webView, url + "/thank_you");
        // After the thank-you URL, closing the page sets the web screen's result. That result is
        // handed by hand to the checkout screen, and the checkout's result to the basket.
        web.findViewById(com.belrito.R.id.webCheckoutCloseIv).performClick();
        shadowOf(checkout).receiveResult(page.get(), shadowOf(web).getResultCode(), null);
        assertTrue(checkout.isFinishing());
        shadowOf(basket).receiveResult(intent, shadowOf(checkout).getResultCode(), null);
        StartedApp.idleFor(4);
        // The basket is empty, and the thank-you alert shows in upper case.
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        assertTrue(shownTexts().contains(basket.getString(StringRes2.application_alert_message_thank_you).toUpperCase()));
    }

    @Test
    public void checkoutAsksTheShopsStockAndLowersWhatIsShort() throws Exception {
        String blackTeeL = "gid://shopify/ProductVariant/100106";
        // Another variant, added three times.
        BelritoApplication.instance.addToBasket(blackTeeL, 3);
        CommonBasketActivity basket = openBasket();
        // The basket holds 5 by now; the shop has 3 (the app has no stock of its own for it).
        BelritoApplication.instance.basketItems.put(blackTeeL, 5);
        // Checkout offers the shop's checkout options for Android that are on, in their order.
        basket.checkoutButton.performClick();
        StartedApp.idleFor(4);
        View sheet = basket.paymentOptionSheet.getDialog().getWindow().getDecorView();
        // The first text is the sheet's heading; the rest are the offered options.
        assertEquals(Arrays.asList("Payment", "Checkout in the app", "Klarna", "Visa", "Mastercard"), StartedApp.texts(sheet));
        ((View) StartedApp.find(sheet, "Visa").getParent()).performClick();
        // Choosing an option checks the shop's stock first, and the shortage alert's title is
        // matched in upper case.
        String title = basket.getString(StringRes2.basket_out_of_stock_title).toUpperCase();
        waitFor("the stock alert", () -> shownTexts().contains(title));
        // Its button lowers the basket to what the shop has.
        StartedApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), basket.getString(StringRes2.basket_out_of_stock_button)).performClick();
        StartedApp.idleFor(20);
        // The map drops from five to the shop's three.
        waitFor("the lowered basket", () -> Integer.valueOf(3).equals(BelritoApplication.instance.getBasketItems().get(blackTeeL)));
    }
}
