/*
 * Realm record of the startup configuration, keyed by appId. Values come in through the
 * short-named setters and go out through the named getters. Some getters are aliases over one
 * field: fd and getLogoUrl share logoUrl, getUrl and getWebsiteUrl share websiteUrl,
 * getPaymentOptions and getCheckoutOptions share paymentOptions, and getFilterCategoryIds and
 * getCategoryIds share filterCategoryIds. Primitive fields read false or 0 until set, while the
 * Boolean fields stay null. On a managed object every setter must run inside a Realm write
 * transaction.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The app's configuration as the backend sends it at start: the app's id, name, theme and logo,
 * shop links, paging, messages, payment options, discount codes, integrations, cart widget and
 * the switches of the app's features. StartupManager fills it from the initial data through the
 * compiler-made setter names it uses.
 */
public class ApplicationConfig extends RealmObject {

    /**
     * Primary key: one stored record per appId. Realm refuses a change to this field on a managed
     * object, so r must run before the object is stored.
     */
    @PrimaryKey
    private String appId;
    private String appName;
    /**
     * clearCache and forceUpdate are nested Realm objects, null until vc and p3 set them.
     */
    private ClearCache clearCache;
    private ForceUpdateInfo forceUpdate;
    /**
     * On a new unmanaged object the RealmList fields stay null until their setters run, so code
     * reading them must allow for null.
     */
    private RealmList<AutomatedDiscountCode> automatedDiscountCodes;
    private RealmList<ApplicationMessage> applicationMessages;
    private String theme;
    /**
     * The Boolean flags (giftCardEnabled, guestCheckoutEnabled, multiCurrencyEnabled,
     * barcodeEnabled and later translationEnabled and handleLinksInApp) keep null as a state
     * distinct from false.
     */
    private Boolean giftCardEnabled;
    private Boolean guestCheckoutEnabled;
    private Boolean multiCurrencyEnabled;
    private String privacyPolicyUrl;
    private String chatUrl;
    private String logoUrl;
    private boolean checkoutInWebView;
    private String primaryColor;
    private String websiteUrl;
    /**
     * pageSize, cacheTimeout, searchMinLength and maxQuantity read 0 until their setters run, and
     * no setter rejects zero or negative numbers.
     */
    private int pageSize;
    private boolean hideOutOfStock;
    private long cacheTimeout;
    private Boolean barcodeEnabled;
    private String termsOfServiceUrl;
    private boolean shareEnabled;
    private boolean appEnabled;
    private boolean trialEnded;
    private boolean orderNoteEnabled;
    private boolean tabTitlesEnabled;
    private boolean debugEnabled;
    private boolean appMessageEnabled;
    private int searchMinLength;
    private boolean deleteAccountEnabled;
    private RealmList<PaymentOption> paymentOptions;
    private int maxQuantity;
    private String loginType;
    private String supportEmail;
    private boolean zoomEnabled;
    /**
     * marketingPermission, instalmentConfig and cartWidget are nested Realm objects, null until
     * Ra, td and Na set them.
     */
    private MarketPermission marketingPermission;
    private RealmList<Notification> offlineNotifications;
    private boolean inAppReviewEnabled;
    private boolean loginRequired;
    private boolean wishlistEnabled;
    private boolean searchHistoryEnabled;
    private InstalmentConfig instalmentConfig;
    private boolean chatEnabled;
    private String returnPolicyUrl;
    private Cart cartWidget;
    private RealmList<Integration> integrations;
    private String defaultCurrency;
    private RealmList<String> filterCategoryIds;
    private String aboutPageId;
    private boolean reviewSortEnabled;
    // The translation of the app's texts: whether it is on, the language texts are translated
    // to and the language the shop writes in.
    private Boolean translationEnabled;
    /**
     * setSettingFlag writes translationEnabled, setSettingString writes languageCode and
     * setSettingValue writes sourceLanguage; the setter names do not show which field each one
     * writes.
     */
    private String languageCode;
    private String sourceLanguage;
    // Checkout and basket options.
    private String emptyMessage;
    private String checkoutScrollSelector;
    private boolean loginEventEnabled;
    private boolean nativeLinkHandlingEnabled;
    private boolean paymentStepFirst;
    private boolean localPickupEnabled;
    private boolean recentlyViewedEnabled;
    // Loyalty pages may hand their links to the app's own screens.
    private boolean webToNativeEnabled;
    // Products are shared with their web shop address instead of their share link.
    private boolean onlineStoreUrlShared;
    // Links in web pages open inside the app.
    private Boolean handleLinksInApp;

    /**
     * r sets the primary key, and getAppId reads it back; see the field's rule on changing it once
     * managed.
     */
    public void r(String appId) {
        this.appId = appId;
    }

    /**
     * i4 sets what getAppName returns.
     */
    public void i4(String appName) {
        this.appName = appName;
    }

    public void vc(ClearCache clearCache) {
        this.clearCache = clearCache;
    }

    public void p3(ForceUpdateInfo forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * t6 stores the list that He() returns.
     */
    public void t6(RealmList<AutomatedDiscountCode> automatedDiscountCodes) {
        this.automatedDiscountCodes = automatedDiscountCodes;
    }

    /**
     * zc stores the list that ha() returns.
     */
    public void zc(RealmList<ApplicationMessage> applicationMessages) {
        this.applicationMessages = applicationMessages;
    }

    /**
     * y8 sets the string that getTheme returns.
     */
    public void y8(String theme) {
        this.theme = theme;
    }

    /**
     * fa, y5, V7 and z4 take a Boolean, and a null argument is stored as is.
     */
    public void fa(Boolean giftCardEnabled) {
        this.giftCardEnabled = giftCardEnabled;
    }

    /**
     * y5 feeds isGuestCheckoutEnabled, which then returns the same boxed value, null included.
     */
    public void y5(Boolean guestCheckoutEnabled) {
        this.guestCheckoutEnabled = guestCheckoutEnabled;
    }

    public void V7(Boolean multiCurrencyEnabled) {
        this.multiCurrencyEnabled = multiCurrencyEnabled;
    }

    public void u0(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void n7(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    /**
     * X7 feeds both fd() and getLogoUrl(), which return the same field.
     */
    public void X7(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void Fd(boolean checkoutInWebView) {
        this.checkoutInWebView = checkoutInWebView;
    }

    public void j2(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    /**
     * H7 feeds both getUrl() and getWebsiteUrl(), which return the same field.
     */
    public void H7(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    /**
     * pb sets the count that getPageSize returns.
     */
    public void pb(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Z1 stores a primitive that getHideUnavailableProducts later boxes.
     */
    public void Z1(boolean hideOutOfStock) {
        this.hideOutOfStock = hideOutOfStock;
    }

    public void ce(long cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    /**
     * z4 feeds isBarcodeEnabled, which returns the boxed field unchanged.
     */
    public void z4(Boolean barcodeEnabled) {
        this.barcodeEnabled = barcodeEnabled;
    }

    public void D4(String termsOfServiceUrl) {
        this.termsOfServiceUrl = termsOfServiceUrl;
    }

    public void E5(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    /**
     * za sets what isAppEnabled returns.
     */
    public void za(boolean appEnabled) {
        this.appEnabled = appEnabled;
    }

    public void m8(boolean trialEnded) {
        this.trialEnded = trialEnded;
    }

    public void Fb(boolean orderNoteEnabled) {
        this.orderNoteEnabled = orderNoteEnabled;
    }

    public void md(boolean tabTitlesEnabled) {
        this.tabTitlesEnabled = tabTitlesEnabled;
    }

    public void xb(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * O3 sets what isShopneyMessageEnabled returns.
     */
    public void O3(boolean appMessageEnabled) {
        this.appMessageEnabled = appMessageEnabled;
    }

    public void ya(int searchMinLength) {
        this.searchMinLength = searchMinLength;
    }

    /**
     * B6 sets what isAccountDeletionEnabled returns.
     */
    public void B6(boolean deleteAccountEnabled) {
        this.deleteAccountEnabled = deleteAccountEnabled;
    }

    /**
     * Nc fills the one list behind both getPaymentOptions and getCheckoutOptions.
     */
    public void Nc(RealmList<PaymentOption> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public void W4(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void G9(String loginType) {
        this.loginType = loginType;
    }

    public void U4(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public void h5(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void Ra(MarketPermission marketingPermission) {
        this.marketingPermission = marketingPermission;
    }

    public void J5(RealmList<Notification> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }

    public void d9(boolean inAppReviewEnabled) {
        this.inAppReviewEnabled = inAppReviewEnabled;
    }

    /**
     * P6 stores the primitive that Z3 boxes.
     */
    public void P6(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void b5(boolean wishlistEnabled) {
        this.wishlistEnabled = wishlistEnabled;
    }

    public void w4(boolean searchHistoryEnabled) {
        this.searchHistoryEnabled = searchHistoryEnabled;
    }

    /**
     * td sets the object that getInstalmentConfig returns, null until called.
     */
    public void td(InstalmentConfig instalmentConfig) {
        this.instalmentConfig = instalmentConfig;
    }

    /**
     * c9 sets what isChatEnabled returns.
     */
    public void c9(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void W8(String returnPolicyUrl) {
        this.returnPolicyUrl = returnPolicyUrl;
    }

    /**
     * Na sets the object that getCart returns.
     */
    public void Na(Cart cartWidget) {
        this.cartWidget = cartWidget;
    }

    /**
     * F4 sets the list that getIntegrations returns.
     */
    public void F4(RealmList<Integration> integrations) {
        this.integrations = integrations;
    }

    public void I5(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    /**
     * C1 fills the one list behind both getFilterCategoryIds and getCategoryIds.
     */
    public void C1(RealmList<String> filterCategoryIds) {
        this.filterCategoryIds = filterCategoryIds;
    }

    public void p5(String aboutPageId) {
        this.aboutPageId = aboutPageId;
    }

    public void Ub(boolean reviewSortEnabled) {
        this.reviewSortEnabled = reviewSortEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The discount codes the app applies by itself.
     */
    public RealmList<AutomatedDiscountCode> He() {
        return automatedDiscountCodes;
    }

    /**
     * The messages the backend sends to the app's users.
     */
    public RealmList<ApplicationMessage> ha() {
        return applicationMessages;
    }

    public String getTheme() {
        return theme;
    }

    /**
     * The address of the shop logo.
     */
    public String fd() {
        // Same field as getLogoUrl, so the two always agree.
        return logoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * The web shop's address.
     */
    public String getUrl() {
        // Same field as getWebsiteUrl, so the two always agree.
        return websiteUrl;
    }

    /**
     * How many products a list page asks for.
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Whether products that are sold out are left out of lists.
     */
    public Boolean getHideUnavailableProducts() {
        // Autoboxes the primitive field, so this never returns null even though its type allows
        // it.
        return hideOutOfStock;
    }

    public Boolean isBarcodeEnabled() {
        // Returns the boxed field as is, so it is null when z4 was never called; check before
        // unboxing.
        return barcodeEnabled;
    }

    public boolean isAppEnabled() {
        return appEnabled;
    }

    /**
     * Whether the backend's messages are listed with the banners.
     */
    public boolean isShopneyMessageEnabled() {
        return appMessageEnabled;
    }

    public boolean isAccountDeletionEnabled() {
        return deleteAccountEnabled;
    }

    public RealmList<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    /**
     * The payment options offered before checkout.
     */
    public RealmList<PaymentOption> getCheckoutOptions() {
        // Same field as getPaymentOptions: both return the one list, so a change made through
        // either shows in both.
        return paymentOptions;
    }

    /**
     * Whether the app opens only for a signed-in customer.
     */
    public Boolean Z3() {
        // Boxes the primitive loginRequired, so this never returns null.
        return loginRequired;
    }

    /**
     * Whether a customer may check out without signing in.
     */
    public Boolean isGuestCheckoutEnabled() {
        // Null when y5 was never called; unboxing it then throws NullPointerException.
        return guestCheckoutEnabled;
    }

    /**
     * The instalment payment offer shown on the product page.
     */
    public InstalmentConfig getInstalmentConfig() {
        return instalmentConfig;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public RealmList<Integration> getIntegrations() {
        return integrations;
    }

    public RealmList<String> getFilterCategoryIds() {
        return filterCategoryIds;
    }

    public boolean isWebToNativeEnabled() {
        return webToNativeEnabled;
    }

    public void setWebToNativeEnabled(boolean webToNativeEnabled) {
        this.webToNativeEnabled = webToNativeEnabled;
    }

    /**
     * useOnlineStoreUrl reads onlineStoreUrlShared, which setOnlineStoreUrlShared writes.
     */
    public boolean useOnlineStoreUrl() {
        return onlineStoreUrlShared;
    }

    public void setOnlineStoreUrlShared(boolean onlineStoreUrlShared) {
        this.onlineStoreUrlShared = onlineStoreUrlShared;
    }

    public Boolean getHandleLinksInApp() {
        // Returns null when the value was never set, unlike the primitive flags around it.
        return handleLinksInApp;
    }

    public void setHandleLinksInApp(Boolean handleLinksInApp) {
        this.handleLinksInApp = handleLinksInApp;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    /**
     * The basket widget.
     */
    public Cart getCart() {
        return cartWidget;
    }

    /**
     * The collections the filter screen offers; empty for all.
     */
    public RealmList<String> getCategoryIds() {
        // Same list as getFilterCategoryIds; on an unmanaged object it is null until C1 runs.
        return filterCategoryIds;
    }

    /**
     * The key of the translation service in use: LangShop's when it is on, otherwise Weglot's.
     */
    public String getApiKey() {
        // The choice comes from FeatureFlags on every call, not from this record, so the key can
        // change without touching the config. Example: with that flag on, the apiKey setting of
        // the LANGSHOP integration is returned; otherwise FeatureFlags supplies the other key.
        if (FeatureFlags.isLangShopEnabled()) {
            return FeatureFlags.getIntegrationSetting(FeatureFlags.LANGSHOP, "apiKey");
        }
        return FeatureFlags.getWeglotKey();
    }

    /**
     * Whether the app's texts are translated in this language.
     */
    public boolean isWeglotEnabled() {
        // Null and false both give false; only an explicit true turns translation on.
        return translationEnabled != null && translationEnabled;
    }

    public void setSettingFlag(Boolean translationEnabled) {
        // A null argument is stored as is, and isWeglotEnabled reads it as false.
        this.translationEnabled = translationEnabled;
    }

    /**
     * The language the texts are translated to.
     */
    public String getLanguageCode() {
        return languageCode;
    }

    public void setSettingString(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * The language the shop writes its texts in: the translation service's source language, or
     * the shop's default one.
     */
    public String getLanguage() {
        return sourceLanguage;
    }

    public void setSettingValue(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    /**
     * The text shown for a basket line that has neither title nor description.
     */
    public String getEmptyMessage() {
        return emptyMessage;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * The element the web checkout is scrolled to ("#id" or ".class").
     */
    public String getCheckoutScrollSelector() {
        return checkoutScrollSelector;
    }

    public void setCheckoutScrollSelector(String checkoutScrollSelector) {
        this.checkoutScrollSelector = checkoutScrollSelector;
    }

    /**
     * From here to the end, each field has a plain get-or-is and set pair with no extra logic; the
     * primitives read false until set.
     */
    public boolean isLoginEventEnabled() {
        return loginEventEnabled;
    }

    public void setLoginEventEnabled(boolean loginEventEnabled) {
        this.loginEventEnabled = loginEventEnabled;
    }

    public boolean isNativeLinkHandlingEnabled() {
        return nativeLinkHandlingEnabled;
    }

    public void setNativeLinkHandlingEnabled(boolean nativeLinkHandlingEnabled) {
        this.nativeLinkHandlingEnabled = nativeLinkHandlingEnabled;
    }

    public boolean isPaymentStepFirst() {
        return paymentStepFirst;
    }

    public void setPaymentStepFirst(boolean paymentStepFirst) {
        this.paymentStepFirst = paymentStepFirst;
    }

    public boolean isLocalPickupEnabled() {
        return localPickupEnabled;
    }

    public void setLocalPickupEnabled(boolean localPickupEnabled) {
        this.localPickupEnabled = localPickupEnabled;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public void setRecentlyViewedEnabled(boolean recentlyViewedEnabled) {
        this.recentlyViewedEnabled = recentlyViewedEnabled;
    }
}
