/*
 * Answers integration switches and settings for the rest of the app. Every check goes through
 * find, which scans all stored Integration rows for a case-insensitive name match, and then
 * through isEnabled. Settings are read from the record's JSON data by getIntegrationSetting and
 * come back null whenever the integration is off. Many public methods are aliases, so several
 * names answer from one record. The selected currency and language come from shared preferences
 * instead, with the shop or device value as fallback. A few helpers add to the basket or match
 * products against badge and size chart conditions.
 */
package model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;

/**
 * Answers the app's questions about the integrations of the shop's app (analytics, search,
 * translation, review and currency services) from the Integration records stored with the
 * configuration: a service is on only when its record is stored and enabled, and its settings
 * are read from the record's JSON data.
 */
public class FeatureFlags {

    // Integration names, as the backend names them (compared without regard to case).
    public static final String KLAVIYO = "klaviyo";
    public static final String FIREBASE = "firebase";
    /**
     * Google Analytics is stored under "ga", but isGoogleAnalyticsEnabled also answers true when
     * Firebase is enabled.
     */
    public static final String GOOGLE_ANALYTICS = "ga";
    public static final String ADJUST = "adjust";
    public static final String APPSFLYER = "appsflyer";
    public static final String BRANCH = "branch";
    public static final String FACEBOOK = "facebook";
    public static final String EVENT_TRACKER = "eventtracker";
    public static final String ECOMMERCE_TRACKER = "ecommerce";
    public static final String PRODUCT_TRACKER = "producttracker";
    public static final String WEGLOT = "weglot";
    public static final String LANGSHOP = "langshop";
    public static final String MULTI_LANGUAGE = "multilanguage";
    public static final String LOCALE_LANGUAGE = "localelanguage";
    public static final String CUSTOM_MULTI_CURRENCY = "shopneymc";
    public static final String SEARCHSPRING = "searchspring";
    public static final String BOOST_COMMERCE = "boostcommerce";
    public static final String SEARCHANISE = "searchanise";
    public static final String PREDICTIVE_SEARCH = "predictivesearch";
    public static final String LOYALTY_LION = "loyaltylion";
    public static final String SMILE = "smile";
    public static final String REVIEW = "review";
    public static final String ZAKEKE = "zakeke";
    public static final String CART_PROTECTION = "cartprotection";
    public static final String HIDE_BARCODE = "hidebarcode";
    public static final String IMAGE_INSET = "imageinset";
    public static final String BADGES = "badges";

    // ---------------------------------------------------------------------------------------
    // Stored integrations

    /**
     * The stored integration of this name, enabled or not; null when none is stored.
     */
    public static Integration find(String name) {
        // An empty or null name returns before any Realm access.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        // Loads every Integration row on each call and returns the first whose name matches
        // ignoring case, so "Klaviyo" matches KLAVIYO; when stored names differ only by case, the
        // first one in query order wins.
        for (Integration integration : realm.where(Integration.class).findAll()) {
            if (name.equalsIgnoreCase(integration.getName())) {
                return integration;
            }
        }
        return null;
    }

    public static boolean isIntegrationEnabled(String name) {
        Integration integration = find(name);
        // A stored but disabled integration counts as off, the same as a missing one.
        return integration != null && integration.isEnabled();
    }

    public static boolean isEnabled(String name) {
        return isIntegrationEnabled(name);
    }

    public static boolean hasIntegration(String name) {
        // Despite its name, this also requires the integration to be enabled, not merely stored.
        return isIntegrationEnabled(name);
    }

    /**
     * A setting of an enabled integration: a text, number or boolean as its text, anything else
     * as its JSON. Null when the integration is off, lacks the setting, or its data is not a
     * JSON object.
     */
    public static String getIntegrationSetting(String name, String key) {
        Integration integration = find(name);
        if (integration == null || !integration.isEnabled() || key == null
                || TextUtils.isEmpty(integration.getData())) {
            return null;
        }
        try {
            // The data JSON is parsed again on every call; nothing is cached between lookups.
            JsonElement data = JsonParser.parseString(integration.getData());
            // Data that parses to an array or a primitive has no keys, so every setting of it
            // reads as null.
            if (!data.isJsonObject()) {
                return null;
            }
            JsonElement value = data.getAsJsonObject().get(key);
            // A missing key and an explicit JSON null both give null.
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // Example: {"appId":123} gives "123", {"x":true} gives "true", and {"regions":[...]}
            // gives the array's JSON text.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String getConfigValue(String name, String key) {
        return getIntegrationSetting(name, key);
    }

    /**
     * A setting that holds JSON data, such as the size charts.
     */
    public static String getIntegrationData(String name, String key) {
        return getIntegrationSetting(name, key);
    }

    private static boolean isSettingTrue(String name, String key) {
        // Matches both the JSON boolean true and the string "TRUE" in any case; "1", "yes", or a
        // missing setting give false.
        return "true".equalsIgnoreCase(getIntegrationSetting(name, key));
    }

    // ---------------------------------------------------------------------------------------
    // Analytics

    public static boolean isKlaviyoEnabled() {
        return isIntegrationEnabled(KLAVIYO);
    }

    /**
     * Customer events (product viewed ...) go to Klaviyo.
     */
    public static boolean isCustomerEventsEnabled() {
        // Customer events follow the Klaviyo switch exactly, with no separate setting.
        return isKlaviyoEnabled();
    }

    public static boolean isFirebaseEnabled() {
        return isIntegrationEnabled(FIREBASE);
    }

    public static boolean isGoogleAnalyticsEnabled() {
        return isIntegrationEnabled(GOOGLE_ANALYTICS) || isFirebaseEnabled();
    }

    public static boolean isAdjustEnabled() {
        return isIntegrationEnabled(ADJUST);
    }

    public static boolean isAppsFlyerEnabled() {
        return isIntegrationEnabled(APPSFLYER);
    }

    public static boolean isBranchEnabled() {
        return isIntegrationEnabled(BRANCH);
    }

    public static boolean isFacebookEnabled() {
        return isIntegrationEnabled(FACEBOOK);
    }

    public static String getFacebookAppId() {
        // Null when the Facebook integration is disabled, even if its record holds an appId.
        return getIntegrationSetting(FACEBOOK, "appId");
    }

    public static boolean isEventTrackerEnabled() {
        return isIntegrationEnabled(EVENT_TRACKER);
    }

    public static boolean isEcommerceTrackingEnabled() {
        return isIntegrationEnabled(ECOMMERCE_TRACKER);
    }

    public static boolean isProductTrackerEnabled() {
        return isIntegrationEnabled(PRODUCT_TRACKER);
    }

    // ---------------------------------------------------------------------------------------
    // Translation and languages

    public static boolean isWeglotEnabled() {
        return isIntegrationEnabled(WEGLOT);
    }

    public static String getWeglotKey() {
        // Like every setting getter, this reads only from an enabled record.
        return getIntegrationSetting(WEGLOT, "apiKey");
    }

    public static boolean isLangShopEnabled() {
        return isIntegrationEnabled(LANGSHOP);
    }

    /**
     * The customer can switch the app language (languages come from a translation service or
     * from the shop).
     */
    public static boolean isMultiLanguageEnabled() {
        return isIntegrationEnabled(MULTI_LANGUAGE);
    }

    /**
     * The languages come from the shop's own locales.
     */
    public static boolean isLocaleLanguageEnabled() {
        return isIntegrationEnabled(LOCALE_LANGUAGE);
    }

    /**
     * Shop locales carry a region ("en-US"), so they are matched by their language part.
     */
    public static boolean usesRegionalLanguageCodes() {
        // Regional codes follow the localelanguage switch, not the multilanguage one.
        return isLocaleLanguageEnabled();
    }

    /**
     * The languages the customer can pick from, as stored when the language list was loaded.
     */
    public static List<LanguageItem> getLanguages() {
        Realm realm = Realm.getDefaultInstance();
        // Copies the query result into an ArrayList, so rows stored later are not added to the
        // returned list; its items are still the Realm rows.
        return new ArrayList<>(realm.where(LanguageItem.class).findAll());
    }

    /**
     * The language the customer picked, or the device language when none was picked.
     */
    public static String currentLanguage() {
        String code = prefs().getString("languageCode", "");
        // An unset or empty stored code falls back to the device language, for example "de".
        return TextUtils.isEmpty(code) ? Locale.getDefault().getLanguage() : code;
    }

    // ---------------------------------------------------------------------------------------
    // The app's own multi-currency

    public static boolean isCustomMultiCurrencyEnabled() {
        return isIntegrationEnabled(CUSTOM_MULTI_CURRENCY);
    }

    public static boolean isMultiCurrencyEnabled() {
        return isCustomMultiCurrencyEnabled();
    }

    /**
     * The currency the customer picked, or the shop currency until one is picked.
     */
    public static String getSelectedCurrency() {
        String code = prefs().getString("shopneyMCSelectedCurrencyCode", "");
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        // Reads only the first ShopInfo row; with no shop or no currency code the result is "", so
        // this method never returns null.
        ShopInfo shop = Realm.getDefaultInstance().where(ShopInfo.class).findFirst();
        return shop != null && shop.getCurrencyCode() != null ? shop.getCurrencyCode() : "";
    }

    public static String currentCurrency() {
        return getSelectedCurrency();
    }

    public static String getCustomCurrencyCode() {
        return getSelectedCurrency();
    }

    public static void setSelectedCurrency(String code) {
        // commit() writes synchronously before returning; its success result is ignored.
        prefs().edit().putString("shopneyMCSelectedCurrencyCode", code).commit();
    }

    public static void setCurrency(String code) {
        setSelectedCurrency(code);
    }

    /**
     * Puts back a currency, as when fetching the rates of a newly picked one failed.
     */
    public static void saveKey(String code) {
        setSelectedCurrency(code);
    }

    /**
     * The regions of the multi-currency settings, each with its currency and countries; empty
     * when none are set.
     */
    public static ArrayList<config.CurrencyRegion> getCurrencyRegions() {
        // Goes through getConfigValue, so regions are read only while the shopneymc integration is
        // enabled.
        String json = getConfigValue(CUSTOM_MULTI_CURRENCY, "regions");
        ArrayList<config.CurrencyRegion> regions = null;
        if (!TextUtils.isEmpty(json)) {
            regions = new com.google.gson.Gson().fromJson(json,
                    new com.google.gson.reflect.TypeToken<ArrayList<config.CurrencyRegion>>() {
                    }.getType());
        }
        // Never returns null; callers get an empty list when no regions are set.
        return regions != null ? regions : new ArrayList<>();
    }

    // ---------------------------------------------------------------------------------------
    // Search and filter services

    public static boolean isSearchSpringActive() {
        return isIntegrationEnabled(SEARCHSPRING);
    }

    public static String getSearchSpringSiteId() {
        return getIntegrationSetting(SEARCHSPRING, "siteId");
    }

    public static String getSiteId() {
        return getSearchSpringSiteId();
    }

    public static boolean isBoostCommerceActive() {
        return isIntegrationEnabled(BOOST_COMMERCE);
    }

    public static boolean isBoostAvailableOnly() {
        // True only when Boost Commerce is enabled and its availableOnly setting reads true.
        return isSettingTrue(BOOST_COMMERCE, "availableOnly");
    }

    public static boolean isSearchaniseActive() {
        return isIntegrationEnabled(SEARCHANISE);
    }

    public static String getSearchaniseApiKey() {
        return getIntegrationSetting(SEARCHANISE, "apiKey");
    }

    public static boolean isSearchaniseInStockOnly() {
        // Same rule as the Boost Commerce flag, applied to the Searchanise inStockOnly setting.
        return isSettingTrue(SEARCHANISE, "inStockOnly");
    }

    public static boolean isPredictiveSearchEnabled() {
        return isIntegrationEnabled(PREDICTIVE_SEARCH);
    }

    /**
     * Suggestions are posted as JSON to Searchspring.
     */
    public static boolean isJsonSuggestEnabled() {
        // Each suggestion mode below follows exactly one service's switch; with several services
        // enabled, more than one mode answers true.
        return isSearchSpringActive();
    }

    /**
     * Suggestions come from Boost Commerce.
     */
    public static boolean isSuggestEnabled() {
        return isBoostCommerceActive();
    }

    /**
     * Suggestions come from Searchanise, scoped by the collection address.
     */
    public static boolean isCollectionSuggestEnabled() {
        return isSearchaniseActive();
    }

    public static boolean isSearchIntegrationEnabled() {
        // Filtering, price filters, cached responses and the list screens' flags all follow this
        // same combined switch.
        return isSearchSpringActive() || isBoostCommerceActive() || isSearchaniseActive();
    }

    public static boolean isFilterIntegrationEnabled() {
        return isSearchIntegrationEnabled();
    }

    // The names the product list screens ask by.
    public static boolean isSearchAppActive() {
        return isSearchIntegrationEnabled();
    }

    public static boolean isFilterAppActive() {
        return isFilterIntegrationEnabled();
    }

    public static boolean isKlaviyoActive() {
        return isKlaviyoEnabled();
    }

    public static boolean isAppsFlyerActive() {
        return isAppsFlyerEnabled();
    }

    /**
     * Searchspring answers carry their own paging.
     */
    public static boolean usesJsonPaging() {
        // usesCursorPaging answers the same, so both names follow the Searchspring switch.
        return isSearchSpringActive();
    }

    public static boolean usesCursorPaging() {
        return usesJsonPaging();
    }

    /**
     * Boost Commerce answers carry their own filter tree.
     */
    public static boolean usesJsonFilters() {
        return isBoostCommerceActive();
    }

    /**
     * With Searchanise the filters read earlier for the screen are shown again.
     */
    public static boolean usesStoredFilters() {
        return isSearchaniseActive();
    }

    /**
     * Searchspring is given the category id as it is, not the collection id.
     */
    public static boolean isRawCategoryIdEnabled() {
        return isSearchSpringActive();
    }

    public static boolean isPriceFilterEnabled() {
        return isFilterIntegrationEnabled();
    }

    public static boolean isPriceRangeFilterActive() {
        return isPriceFilterEnabled();
    }

    public static boolean isPriceRangeFilterEnabled() {
        return isPriceFilterEnabled();
    }

    /**
     * The filter screen is given the last search answer instead of asking again.
     */
    public static boolean isCachedResponseEnabled() {
        return isFilterIntegrationEnabled();
    }

    // ---------------------------------------------------------------------------------------
    // Other services and display options

    public static boolean isLoyaltyEnabled() {
        // Either loyalty service turns loyalty on.
        return isIntegrationEnabled(LOYALTY_LION) || isIntegrationEnabled(SMILE);
    }

    public static boolean isReviewSortEnabled() {
        // Needs the review integration to be enabled and its sortEnabled setting to read true.
        return isSettingTrue(REVIEW, "sortEnabled");
    }

    public static boolean isZakekeEnabled() {
        return isIntegrationEnabled(ZAKEKE);
    }

    public static boolean isBarcodeHidden() {
        // Hiding the barcode depends only on the integration being enabled; no setting is read.
        return isIntegrationEnabled(HIDE_BARCODE);
    }

    public static boolean isImageInsetEnabled() {
        return isIntegrationEnabled(IMAGE_INSET);
    }

    /**
     * The stored variant the cart protection service adds to the basket; null when the service
     * is off or its variant is not stored.
     */
    public static CartItem getCartProtection() {
        // Null when cart protection is off or has no variantId setting, before the basket rows are
        // queried.
        String variantId = getIntegrationSetting(CART_PROTECTION, "variantId");
        if (TextUtils.isEmpty(variantId)) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        // Looks up a stored CartItem whose id field equals the variant id; null when none is
        // stored.
        return realm.where(CartItem.class).equalTo("id", variantId).findFirst();
    }

    /**
     * The handle of the cart protection product: its basket row is not shown as a product.
     */
    public static String getHiddenProductHandle() {
        return getIntegrationSetting(CART_PROTECTION, "productHandle");
    }

    /**
     * Puts one of the chosen variant (the cart protection item) into the basket, unless it is
     * there already.
     */
    public static void addSelection(String variantId) {
        // Checks the basket map for the variant id first, so repeated calls keep the quantity at 1
        // instead of adding more.
        if (!TextUtils.isEmpty(variantId) && !BelritoApplication.instance.getBasketItems().containsKey(variantId)) {
            BelritoApplication.instance.addToBasket(variantId, 1);
        }
    }

    /**
     * Whether a product meets a condition of a size chart or badge. Conditions are ALL, TAG,
     * VENDOR, PRODUCT_TYPE, COLLECTION, PRODUCT (id or handle), VARIANT (needs the variant) and
     * SALE; several values are separated by commas, and any of them is enough. An empty
     * condition type matches every product.
     */
    public static boolean matchesCondition(Product product, CartItem variant, String conditionType,
                                           String conditionValue) {
        // Empty type and ALL match before the null product check, so they hold even when no
        // product is given.
        if (TextUtils.isEmpty(conditionType) || "ALL".equalsIgnoreCase(conditionType)) {
            return true;
        }
        if (product == null) {
            return false;
        }
        // Locale.ENGLISH keeps "tag" becoming "TAG" on every device locale.
        String type = conditionType.toUpperCase(Locale.ENGLISH);
        if ("SALE".equals(type)) {
            // SALE ignores conditionValue and matches whenever the product has compare-at price
            // text.
            return product.getCompareAtPriceText() != null;
        }
        if (conditionValue == null) {
            return false;
        }
        // Example: "summer, ,Sale" gives "summer" and "Sale"; the blank middle value is skipped.
        for (String raw : conditionValue.split(",")) {
            String value = raw.trim();
            if (value.isEmpty()) {
                continue;
            }
            switch (type) {
                case "TAG":
                    if (containsIgnoreCase(product.getTags(), value)) {
                        return true;
                    }
                    break;
                case "VENDOR":
                    if (value.equalsIgnoreCase(product.getVendor())) {
                        return true;
                    }
                    break;
                case "PRODUCT_TYPE":
                case "TYPE":
                    if (value.equalsIgnoreCase(product.getProductType())) {
                        return true;
                    }
                    break;
                case "COLLECTION":
                    if (containsIgnoreCase(product.getCollections(), value)) {
                        return true;
                    }
                    break;
                case "PRODUCT":
                    // Product ids must match exactly, while handles match ignoring case.
                    if (value.equals(product.getId())
                            || value.equalsIgnoreCase(product.getHandle())) {
                        return true;
                    }
                    break;
                case "VARIANT":
                    // VARIANT never matches when no variant is passed in.
                    if (variant != null && value.equals(variant.getId())) {
                        return true;
                    }
                    break;
                // An unknown condition type matches nothing, so the loop ends and the result is
                // false.
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * The badge to show at a position of the product's image: the first badge of the badges
     * integration placed there that applies to the product and is not hidden in this context
     * (a product grid or not). Null when there is none.
     */
    public static badges.Badge badgeFor(String position, boolean gridPosition, Product product) {
        // Read through the badges integration, so no badge shows while that integration is
        // disabled.
        String json = getIntegrationData(BADGES, "badges");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<badges.Badge>>() {
        }.getType();
        List<badges.Badge> badgeList;
        try {
            // Malformed badge JSON yields null instead of an exception.
            badgeList = new com.google.gson.Gson().fromJson(json, listType);
        } catch (JsonParseException e) {
            return null;
        }
        if (badgeList == null) {
            return null;
        }
        for (badges.Badge badge : badgeList) {
            // Positions are compared exactly, with case; badges without details are skipped.
            if (badge == null || badge.details == null || !position.equals(badge.position)) {
                continue;
            }
            // Example: in a grid with hiddenInGrid true, the badge is skipped even when it applies
            // to the product.
            if (gridPosition ? badge.details.hiddenInGrid : badge.details.hiddenOutsideGrid) {
                continue;
            }
            // List order is priority: the first badge whose appliesTo accepts the product is
            // returned.
            if (badge.appliesTo(product)) {
                return badge;
            }
        }
        return null;
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        // A product with no list, such as no tags, matches no TAG or COLLECTION value.
        if (values == null) {
            return false;
        }
        for (String candidate : values) {
            if (value.equalsIgnoreCase(candidate)) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences prefs() {
        // Language and currency choices share the application's preferences object with the rest
        // of the app.
        return BelritoApplication.instance.preferences;
    }
}
