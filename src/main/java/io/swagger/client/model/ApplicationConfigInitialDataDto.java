/*
 * Holds the app settings that Gson decodes from the initial data answer. Each field's JSON key is
 * given by @SerializedName, every field starts as null, and there are no setters, so values come
 * only from deserialization. The getters a() through z() and then A() through X() return the
 * fields in declaration order, followed by getRecentlyViewedEnabled(). Nested values such as
 * cartWidget, forceUpdate and the lists are other model types decoded the same way.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app's settings and feature switches from the initial data.
 */
public class ApplicationConfigInitialDataDto {
    /**
     * A key missing from the JSON leaves its field at the null set here, because Gson only writes
     * fields whose keys appear. Callers cannot tell a missing key from an explicit null.
     */
    @SerializedName("aboutPageId")
    private String aboutPageId = null;

    /**
     * The value is a boxed Long, so an absent value is null, not 0, and unboxing it into a long
     * throws NullPointerException.
     */
    @SerializedName("cacheTimeout")
    private Long cacheTimeout = null;

    @SerializedName("theme")
    private String theme = null;

    @SerializedName("appName")
    private String appName = null;

    @SerializedName("appId")
    private String appId = null;

    /**
     * Lists are decoded element by element into DiscountCode. An absent key gives null rather than
     * an empty list, so callers need a null check before iterating.
     */
    @SerializedName("automatedDiscountCodes")
    private List<DiscountCode> automatedDiscountCodes = null;

    /**
     * All Boolean switches are boxed. With the key absent, chatEnabled is null and a test like if
     * (config.g()) throws NullPointerException on unboxing, while Boolean.TRUE.equals(config.g())
     * treats the absent value as off.
     */
    @SerializedName("chatEnabled")
    private Boolean chatEnabled = null;

    @SerializedName("appEnabled")
    private Boolean appEnabled = null;

    @SerializedName("chatUrl")
    private String chatUrl = null;

    @SerializedName("cartWidget")
    private CartWidgetDto cartWidget = null;

    @SerializedName("checkoutInWebView")
    private Boolean checkoutInWebView = null;

    @SerializedName("clearCache")
    private ClearCacheDto clearCache = null;

    @SerializedName("barcodeEnabled")
    private Boolean barcodeEnabled = null;

    @SerializedName("deleteAccountEnabled")
    private Boolean deleteAccountEnabled = null;

    @SerializedName("defaultCurrency")
    private String defaultCurrency = null;

    @SerializedName("guestCheckoutEnabled")
    private Boolean guestCheckoutEnabled = null;

    @SerializedName("debugEnabled")
    private Boolean debugEnabled = null;

    @SerializedName("giftCardEnabled")
    private Boolean giftCardEnabled = null;

    @SerializedName("forceUpdate")
    private ForceUpdate forceUpdate = null;

    @SerializedName("hideOutOfStock")
    private Boolean hideOutOfStock = null;

    @SerializedName("inAppReviewEnabled")
    private Boolean inAppReviewEnabled = null;

    /**
     * Integer fields such as this one are boxed too: null means no value was sent, not zero.
     */
    @SerializedName("maxQuantity")
    private Integer maxQuantity = null;

    @SerializedName("instalmentConfig")
    private InstalmentConfigDto instalmentConfig = null;

    @SerializedName("logoUrl")
    private String logoUrl = null;

    @SerializedName("loginType")
    private String loginType = null;

    @SerializedName("loginRequired")
    private Boolean loginRequired = null;

    @SerializedName("privacyPolicyUrl")
    private String privacyPolicyUrl = null;

    @SerializedName("marketingPermission")
    private MarketingPermission marketingPermission = null;

    @SerializedName("applicationMessages")
    private List<ApplicationMessage> applicationMessages = null;

    @SerializedName("multiCurrencyEnabled")
    private Boolean multiCurrencyEnabled = null;

    @SerializedName("offlineNotifications")
    private List<NotificationOfflineDTO> offlineNotifications = null;

    @SerializedName("orderNoteEnabled")
    private Boolean orderNoteEnabled = null;

    @SerializedName("pageSize")
    private Integer pageSize = null;

    @SerializedName("paymentOptions")
    private List<PaymentOptionDTO> paymentOptions = null;

    @SerializedName("primaryColor")
    private String primaryColor = null;

    @SerializedName("reviewSortEnabled")
    private Boolean reviewSortEnabled = null;

    @SerializedName("returnPolicyUrl")
    private String returnPolicyUrl = null;

    @SerializedName("searchHistoryEnabled")
    private Boolean searchHistoryEnabled = null;

    @SerializedName("integrations")
    private List<IntegrationDto> integrations = null;

    @SerializedName("filterCategoryIds")
    private List<String> filterCategoryIds = null;

    @SerializedName("termsOfServiceUrl")
    private String termsOfServiceUrl = null;

    @SerializedName("shareEnabled")
    private Boolean shareEnabled = null;

    @SerializedName("appMessageEnabled")
    private Boolean appMessageEnabled = null;

    @SerializedName("supportEmail")
    private String supportEmail = null;

    @SerializedName("searchMinLength")
    private Integer searchMinLength = null;

    @SerializedName("wishlistEnabled")
    private Boolean wishlistEnabled = null;

    @SerializedName("websiteUrl")
    private String websiteUrl = null;

    @SerializedName("tabTitlesEnabled")
    private Boolean tabTitlesEnabled = null;

    @SerializedName("trialEnded")
    private Boolean trialEnded = null;

    @SerializedName("zoomEnabled")
    private Boolean zoomEnabled = null;

    // Whether the product page shows a row of the products viewed before.
    @SerializedName("recentlyViewedEnabled")
    private Boolean recentlyViewedEnabled = null;

    /**
     * Getter letters follow declaration order: a() is aboutPageId, b() cacheTimeout, c() theme,
     * and so on up to z() loginRequired. A() continues with privacyPolicyUrl, up to X()
     * zoomEnabled. Each getter names its own field, so adding a field does not shift the others.
     */
    public String a() {
        return aboutPageId;
    }

    public Long b() {
        return cacheTimeout;
    }

    public String c() {
        return theme;
    }

    public String d() {
        return appName;
    }

    public String e() {
        return appId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. The same holds for C, E, H, M and N.
     */
    public List<DiscountCode> f() {
        return automatedDiscountCodes;
    }

    public Boolean g() {
        return chatEnabled;
    }

    public Boolean h() {
        return appEnabled;
    }

    public String i() {
        return chatUrl;
    }

    public CartWidgetDto j() {
        return cartWidget;
    }

    public Boolean k() {
        return checkoutInWebView;
    }

    public ClearCacheDto l() {
        return clearCache;
    }

    public Boolean m() {
        return barcodeEnabled;
    }

    public Boolean n() {
        return deleteAccountEnabled;
    }

    public String o() {
        return defaultCurrency;
    }

    public Boolean p() {
        return guestCheckoutEnabled;
    }

    public Boolean q() {
        return debugEnabled;
    }

    public Boolean r() {
        return giftCardEnabled;
    }

    public ForceUpdate s() {
        return forceUpdate;
    }

    public Boolean t() {
        return hideOutOfStock;
    }

    public Boolean u() {
        return inAppReviewEnabled;
    }

    /**
     * v() is maxQuantity and G() is pageSize; both may be null, so unbox them only after a check.
     */
    public Integer v() {
        return maxQuantity;
    }

    public InstalmentConfigDto w() {
        return instalmentConfig;
    }

    public String x() {
        return logoUrl;
    }

    public String y() {
        return loginType;
    }

    public Boolean z() {
        return loginRequired;
    }

    /**
     * Lowercase letters end at z(), so the sequence goes on with capitals; A() returns the 27th
     * field.
     */
    public String A() {
        return privacyPolicyUrl;
    }

    public MarketingPermission B() {
        return marketingPermission;
    }

    public List<ApplicationMessage> C() {
        return applicationMessages;
    }

    public Boolean D() {
        return multiCurrencyEnabled;
    }

    public List<NotificationOfflineDTO> E() {
        return offlineNotifications;
    }

    public Boolean F() {
        return orderNoteEnabled;
    }

    public Integer G() {
        return pageSize;
    }

    public List<PaymentOptionDTO> H() {
        return paymentOptions;
    }

    public String I() {
        return primaryColor;
    }

    public Boolean J() {
        return reviewSortEnabled;
    }

    public String K() {
        return returnPolicyUrl;
    }

    public Boolean L() {
        return searchHistoryEnabled;
    }

    public List<IntegrationDto> M() {
        return integrations;
    }

    public List<String> N() {
        return filterCategoryIds;
    }

    public String O() {
        return termsOfServiceUrl;
    }

    public Boolean P() {
        return shareEnabled;
    }

    public Boolean Q() {
        return appMessageEnabled;
    }

    public String R() {
        return supportEmail;
    }

    /**
     * S() returns searchMinLength, which is null when the key is absent. A check like
     * text.length() >= config.S() would then throw NullPointerException.
     */
    public Integer S() {
        return searchMinLength;
    }

    public Boolean T() {
        return wishlistEnabled;
    }

    public String U() {
        return websiteUrl;
    }

    public Boolean V() {
        return tabTitlesEnabled;
    }

    public Boolean W() {
        return trialEnded;
    }

    public Boolean X() {
        return zoomEnabled;
    }

    /**
     * This is the one field read through a named getter instead of a letter. Like the others, it
     * is null when its key is absent.
     */
    public Boolean getRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }
}
