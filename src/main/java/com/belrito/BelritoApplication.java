/*
 * Holds process-wide state in one Application object, set as instance in onCreate, where the
 * preferences, clients, Realm and saved basket are also set up. Screens read and write most fields
 * directly, while the methods keep part of the state in the default shared preferences: the basket
 * as a JSON object, the last checkout id and one kept discount code are written there, and the
 * picked currency and the click ranking are read from there too. Basket and checkout are linked by
 * a stale flag: saving or clearing the basket sets it, and setting or resetting the checkout
 * clears it. The stored shop info and theme are read lazily from Realm and cached until
 * clearCaches.
 */
package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;
import model.MenuItem;
import model.Product;
import model.ProductOptions;
import model.SelectionItem;
import model.ShopInfo;
import model.SortOption;
import model.Theme;
import models.ChatItem;
import storefront.GraphClient;
import storefront.ShopifyModels;

/**
 * The application object: one instance for the process, reached through {@link #instance}. It holds
 * the app's preferences, the backend and Storefront clients, and the state the screens share: the
 * basket, the checkout, the customer's login, the chosen currency and country, recently viewed
 * products and discount codes.
 */
public class BelritoApplication extends Application {

    /**
     * Set in onCreate, so it is null until the Application is created; other classes reach shared
     * state through it.
     */
    public static BelritoApplication instance;

    // The app's preferences, the default shared preferences of the package.
    public SharedPreferences preferences;
    // The backend client and the address it calls; authToken is the token /authenticate returned.
    public ApiClient apiClient;
    public String basePath;
    public String authToken;
    // The shop's Storefront API client.
    public GraphClient graphClient;
    /**
     * The default Realm opened in onCreate, on the main thread; a Realm instance may be used only
     * on the thread that opened it.
     */
    public Realm realm;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    public Handler mainHandler;
    // The shop id the app was started for.
    public String t;
    public tf.d_2 matomoTracker;

    // Login and customer
    public boolean loggedIn;
    /**
     * TokenFailureAction sets this and userSession to null when the stored customer token is
     * rejected.
     */
    public ShopifyModels.Customer customer;
    // The customer's session, dropped with the customer when the user data is cleared.
    public String userSession;
    public boolean useStoredEmail;

    // Checkout
    public ShopifyModels.Checkout checkout;
    public ShopifyModels.Address shippingAddress;
    public ShopifyModels.Address defaultAddress;
    public int checkoutStep;
    public int checkoutType;
    public int deliveryTab;
    public String deliveryType;
    public int addressFormMode;
    public int addressTabIndex;
    public String pendingOrderId;
    // The basket changed after the checkout was made, so the checkout no longer matches it.
    private boolean checkoutStale;

    // The basket: variant gid -> quantity, kept in order of adding and saved as "basketItems".
    public LinkedHashMap<String, Integer> basketItems = new LinkedHashMap<>();
    public boolean remoteCartEnabled;

    // Discount codes applied to the checkout, and the ones saved to be applied.
    public Set<String> discountCodes = new LinkedHashSet<>();
    private final Set<String> savedDiscountCodes = new LinkedHashSet<>();
    // Discount showcase values by key; the first value seen for a key is kept.
    public HashMap<String, String> V;

    // Currency, country and language
    private SelectionItem selectedCurrency;
    public boolean currencySelectionEnabled;
    public boolean multiStoreEnabled;
    public SelectionItem selectedCountry;
    public ArrayList<SelectionItem> availableCountries;
    public String countryCodes;
    public ArrayList<String> languages;

    // Shop and theme: L and S keep the stored ShopInfo and Theme once read; z is the theme name
    // without underscores, set when a configuration is stored.
    public ShopInfo L;
    public Theme S;
    public String z;

    // Catalogue and menu
    public List<CategoryDto> categories = new ArrayList<>();
    public boolean categoriesLoaded;
    public boolean searchFilterLoaded;
    public ArrayList<MenuItem> menuItems = new ArrayList<>();
    /**
     * ChatFunction sets this to true; nothing in this class reads or clears it.
     */
    public boolean menuUpdateNeeded;
    public HashMap<String, Object> cachedData = new HashMap<>();
    public ProductOptions productSettings;
    // Product ids to load at startup: the launch products and the favourites (productIds), and the
    // launch and basket products (j).
    public ArrayList<String> productIds = new ArrayList<>();
    public ArrayList<String> j;
    // Favourite product id -> its place in the favourites list.
    public LinkedHashMap<String, Integer> favouriteSequences = new LinkedHashMap<>();
    /**
     * Newest first, with at most one entry per product id, as addRecentlyViewed keeps it.
     */
    private final ArrayList<Product> recentlyViewed = new ArrayList<>();
    public List<e9.u_2> countdownTimers;
    public ArrayList<SortOption> reviewSortOptions;
    public boolean reviewMode;
    /**
     * getChats hands out this list itself, so callers change it in place.
     */
    private final ArrayList<ChatItem> chats = new ArrayList<>();

    // Pushes, links, places and integrations
    public String pushId;
    public String pushGroupId;
    public String deepLinkValue;
    public AutocompleteSessionToken sessionToken;
    public boolean lastRequestSucceeded;
    // The loyalty integration's credentials (T and U) and the shop's payment methods (r).
    public String T;
    public String U;
    public RealmList<?> r;
    public ShopifyModels.Shop shop;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the rest of start-up and anything it calls can already reach the instance.
        instance = this;
        // Realm.init must run before Realm.getDefaultInstance below, or getting the instance
        // fails.
        Realm.init(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mainHandler = new Handler(Looper.getMainLooper());
        t = BuildConfig.SHOP_ID;
        basePath = BuildConfig.API_BASE_URL;
        apiClient = new ApiClient();
        // The client calls the same address that basePath keeps.
        apiClient.setBasePath(basePath);
        graphClient = new GraphClient(BuildConfig.STOREFRONT_URL, BuildConfig.STOREFRONT_TOKEN);
        realm = Realm.getDefaultInstance();
        // Replaces the empty map the field starts with; it needs preferences, which are set above.
        basketItems = readBasketItems();
        // A code entered for the saved checkout is applied again to the next one.
        String discountCode = preferences.getString("discountCode", null);
        // A missing or empty code adds nothing, so no code is pending.
        if (!TextUtils.isEmpty(discountCode)) {
            savedDiscountCodes.add(discountCode);
        }
    }

    public GraphClient getGraphClient() {
        return graphClient;
    }

    /**
     * The Storefront API version the client calls, sent with the app events as graphNumber.
     */
    public String L() {
        return GraphClient.API_VERSION;
    }

    public void setLoggedIn(Boolean value) {
        // A null Boolean counts as logged out.
        loggedIn = value != null && value;
    }

    // ---------------------------------------------------------------------------------------
    // Checkout

    /**
     * Keeps the checkout the Storefront API returned and saves its id as the last checkout.
     */
    public void setCheckout(ShopifyModels.Checkout checkout) {
        this.checkout = checkout;
        // Any checkout set here, null included, clears the stale flag that basket changes set.
        checkoutStale = false;
        // Only a checkout with an id is saved, so setting null keeps the last saved checkoutId in
        // preferences.
        if (checkout != null && checkout.getId() != null) {
            preferences.edit().putString("checkoutId", checkout.getId().value).apply();
        }
    }

    public boolean isCheckoutReady() {
        // True as soon as any checkout is held, even a stale one; isCheckoutStale tells the two
        // apart.
        return checkout != null;
    }

    public boolean isCheckoutStale() {
        return checkoutStale;
    }

    /**
     * Forgets the checkout in memory with what was chosen for it; the basket stays.
     */
    public void resetCheckout() {
        // The saved checkoutId is left in preferences, so getBasketId still returns it after a
        // reset.
        checkout = null;
        shippingAddress = null;
        checkoutStep = 0;
        discountCodes.clear();
        checkoutStale = false;
    }

    /**
     * The checkout's id, or the last saved one when no checkout is loaded.
     */
    public String getBasketId() {
        if (checkout != null && checkout.getId() != null) {
            return checkout.getId().value;
        }
        // An empty string, never null, when no id was ever saved.
        return preferences.getString("checkoutId", "");
    }

    /**
     * Saves a value of the checkout session, such as its "checkoutId".
     */
    public void saveCheckoutSession(String key, String value) {
        // Any key can be written; getBasketId and getCheckoutIds read back only checkoutId.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The ids of the saved checkouts, to load when none is in memory; null when none is saved.
     */
    public Set<String> getCheckoutIds() {
        String checkoutId = preferences.getString("checkoutId", null);
        if (TextUtils.isEmpty(checkoutId)) {
            return null;
        }
        // Holds at most the one saved checkoutId.
        Set<String> ids = new LinkedHashSet<>();
        ids.add(checkoutId);
        return ids;
    }

    // ---------------------------------------------------------------------------------------
    // Basket

    public LinkedHashMap<String, Integer> getBasketItems() {
        // The live map, not a copy; changes made through it are saved only when saveBasketItems
        // runs.
        return basketItems;
    }

    /**
     * The basket as saved in the preferences.
     */
    public LinkedHashMap<String, Integer> readBasketItems() {
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        String json = preferences.getString("basketItems", null);
        // A missing or empty value gives an empty basket.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Example: {"v1":2,"v2":1} gives v1 -> 2 and v2 -> 1. A value getInt cannot
                    // read as a number throws here, and then the keys read before it are kept
                    // while the rest are dropped.
                    items.put(key, object.getInt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Makes items the basket and saves it.
     */
    public void saveBasketItems(LinkedHashMap<String, Integer> items) {
        // The map passed in becomes the basket itself, not a copy.
        basketItems = items;
        JSONObject object = new JSONObject();
        try {
            for (String key : items.keySet()) {
                object.put(key, items.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString("basketItems", object.toString()).apply();
        // Any save marks the checkout stale, even when the items did not change; only setCheckout
        // or resetCheckout clears the flag.
        checkoutStale = true;
    }

    /**
     * Adds quantity of the variant to the basket, on top of what is already there.
     */
    public void addToBasket(String variantId, int quantity) {
        Integer current = basketItems.get(variantId);
        // Quantities add up: 2 in the basket plus 3 gives 5. A new variant goes last and an
        // existing one keeps its place; a negative quantity lowers the count, and the entry stays
        // even at 0 or below.
        basketItems.put(variantId, (current != null ? current : 0) + quantity);
        // Given the same map, saveBasketItems only writes it out and marks the checkout stale.
        saveBasketItems(basketItems);
    }

    /**
     * Takes the variant (such as the cart protection item) out of the basket.
     */
    public void removeSelection(String variantId) {
        // When the variant was not there, nothing is saved and the stale flag is left as it was.
        if (basketItems.remove(variantId) != null) {
            saveBasketItems(basketItems);
        }
    }

    public boolean isBasketEmpty() {
        return basketItems.isEmpty();
    }

    public void clearBasket() {
        // Cleared in place, so a map held from getBasketItems is emptied too; the preference key
        // is removed rather than saved as an empty object.
        basketItems.clear();
        preferences.edit().remove("basketItems").apply();
        checkoutStale = true;
    }

    // ---------------------------------------------------------------------------------------
    // Discount codes

    /**
     * Keeps a code to be applied to the checkout; a kept code is also saved for the next start.
     */
    public void saveDiscountCode(String code, boolean keep) {
        // Null or empty codes are ignored.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Being a set, a code already kept is not added twice.
        savedDiscountCodes.add(code);
        if (keep) {
            // Only one code is kept in preferences: a newer kept code replaces it, and the older
            // one stays only in memory until the process ends.
            preferences.edit().putString("discountCode", code).apply();
        }
    }

    /**
     * The saved codes not applied yet, or null when there are none.
     */
    public Set<String> getPendingReductionCodes() {
        Set<String> pending = new LinkedHashSet<>(savedDiscountCodes);
        // Example: saved {A, B} and applied {B} gives {A}; saved {A} and applied {A} gives null,
        // not an empty set.
        pending.removeAll(discountCodes);
        return pending.isEmpty() ? null : pending;
    }

    /**
     * Drops a saved code and an applied one, such as a code the checkout refused.
     */
    public void removeDiscountCode(String savedCode, String appliedCode) {
        savedDiscountCodes.remove(savedCode);
        discountCodes.remove(appliedCode);
        // The preference is removed only when savedCode is the one stored there, so a different
        // kept code survives.
        if (savedCode != null && savedCode.equals(preferences.getString("discountCode", null))) {
            preferences.edit().remove("discountCode").apply();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Recently viewed

    public ArrayList<Product> getRecentlyViewed() {
        return recentlyViewed;
    }

    /**
     * Puts the product first in the recently viewed list, once.
     */
    public void addRecentlyViewed(Product product) {
        // A null product leaves the list unchanged.
        if (product == null) {
            return;
        }
        String id = product.getId();
        for (Iterator<Product> iterator = recentlyViewed.iterator(); iterator.hasNext(); ) {
            Product viewed = iterator.next();
            // Matches by identity or by equal non-null id, so a product with a null id only
            // replaces itself.
            if (viewed == product || (id != null && id.equals(viewed.getId()))) {
                iterator.remove();
            }
        }
        // Example: [A, B, C] with B viewed again becomes [B, A, C].
        recentlyViewed.add(0, product);
    }

    // ---------------------------------------------------------------------------------------
    // Currency, shop and theme

    /**
     * The currency the customer picked, as saved in "countryCurrency"; null when none is picked.
     */
    public SelectionItem getSelectedCurrency() {
        // Read from preferences once and then cached; while nothing is saved it stays null and the
        // next call reads again.
        if (selectedCurrency == null) {
            String json = preferences.getString("countryCurrency", null);
            if (!TextUtils.isEmpty(json)) {
                selectedCurrency = new Gson().fromJson(json, SelectionItem.class);
            }
        }
        return selectedCurrency;
    }

    /**
     * Sets the picked currency; null makes the next read take it from the preferences again.
     */
    public void setSelectedCurrency(SelectionItem currency) {
        // Only memory changes here; the next start reads whatever countryCurrency holds.
        selectedCurrency = currency;
    }

    /**
     * The currency prices are in: the picked one, otherwise the shop's, otherwise the one saved
     * as "currentCurrency".
     */
    public SelectionItem getCurrentCurrency() {
        SelectionItem selected = getSelectedCurrency();
        if (selected != null) {
            return selected;
        }
        ShopInfo shopInfo = storeSettings();
        // Example: with no picked currency and shop code EUR, a new item whose id, code and name
        // are all EUR is built on each call.
        if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getCurrencyCode())) {
            SelectionItem currency = new SelectionItem();
            currency.id = shopInfo.getCurrencyCode();
            currency.code = shopInfo.getCurrencyCode();
            currency.name = shopInfo.getCurrencyCode();
            return currency;
        }
        String json = preferences.getString("currentCurrency", null);
        // Parsed on every call; this last fallback is not cached.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SelectionItem.class);
    }

    /**
     * The shop's stored settings (currency, domain ...).
     */
    public ShopInfo storeSettings() {
        if (L == null) {
            // The first stored ShopInfo, kept once found; while none is stored, the Realm is
            // queried again on each call.
            L = Realm.getDefaultInstance().where(ShopInfo.class).findFirst();
        }
        return L;
    }

    public String getThemeName() {
        if (z == null) {
            if (S == null) {
                S = Realm.getDefaultInstance().where(Theme.class).findFirst();
            }
            if (S != null && S.getName() != null) {
                // Example: the theme name dark_blue gives darkblue. While no theme or name is
                // stored, null is returned and the lookup is tried again on the next call.
                z = S.getName().replace("_", "");
            }
        }
        return z;
    }

    // ---------------------------------------------------------------------------------------
    // Startup lists

    /**
     * Called when the startup products are loaded (or none were asked for): the product id lists
     * are emptied and the stored shop and theme are read again on next use.
     */
    public void clearCaches() {
        productIds.clear();
        if (j != null) {
            // j may be null, unlike productIds, which starts as an empty list.
            j.clear();
        }
        L = null;
        // Dropping L and S makes storeSettings and getThemeName read Realm again, but z is kept,
        // so getThemeName still returns the old name without reading.
        S = null;
    }

    /**
     * How often each product was opened, by product id, as saved in "productClickRanking".
     */
    public LinkedHashMap<String, Integer> g() {
        String json = preferences.getString("productClickRanking", null);
        if (TextUtils.isEmpty(json)) {
            // Each call gives a new map; changes to it are saved only through D.
            return new LinkedHashMap<>();
        }
        LinkedHashMap<String, Integer> ranking = new Gson().fromJson(json,
                new TypeToken<LinkedHashMap<String, Integer>>() {}.getType());
        // Gson gives null for a saved JSON null, and that also ends as an empty map.
        return ranking != null ? ranking : new LinkedHashMap<>();
    }

    public void D(LinkedHashMap<String, Integer> ranking) {
        // Replaces the whole saved ranking with ranking, written as Gson JSON.
        preferences.edit().putString("productClickRanking", new Gson().toJson(ranking)).apply();
    }

    public ArrayList<ChatItem> getChats() {
        return chats;
    }
}
