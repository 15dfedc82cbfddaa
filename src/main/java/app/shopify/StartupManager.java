/*
 * Runs the app's start-up from a launch screen and offers static loaders used elsewhere. An
 * instance holds the launch arguments. loadFavorites rebuilds the product id lists and calls
 * authenticate. A successful login calls fetchAppConfig, which hands the backend reply to an
 * InitialDataCallback. handleInitialData takes that data type, checks for a disabled shop, an
 * ended trial or a forced update, and passes on to onUpdateCheckPassed, which maps the data into
 * Realm records before setupMenu or initTrackingSdk and then translateAndShowMenu. The static
 * helpers send storefront GraphQL queries or backend requests and report through callbacks; they
 * share BelritoApplication.instance state such as the auth token, the ApiClient with its default
 * headers, the product id lists and preferences. Each named backend request gets one retry per run
 * through shouldRetry, and loadFavorites must run first because it resets those counts and creates
 * loadingKeys.
 */
package app.shopify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import analytics.BooleanCallback;
import analytics.BooleanResultListener;
import analytics.CallbackWrapper;
import analytics.ContentTypeJsonRequest;
import analytics.DialogHelper;
import analytics.ItemListUpdateCallback;
import analytics.LanguageListCallback;
import analytics.LanguageListErrorListener;
import analytics.LogoImageTarget;
import analytics.MenuItemsRunnable;
import analytics.PaymentEventListener;
import analytics.ProductMapper;
import analytics.ProductUtils;
import analytics.ShopUtils;
import analytics.VariantSelectionListener;
import analytics.VariantUpdateCallback;
import analytics.WeglotApi;

import app.callbacks.CheckoutCallbackHolder;
import app.callbacks.CollectionsQueryCallback;
import app.callbacks.ShippingCountryRunnable;
import app.callbacks.ShippingRunnable;
import app.callbacks.UiTaskRunnable;
import app.callbacks2.FragmentCallbacks;
import app.variant.ArrayRes;
import app.variant.StringRes2;

import appevents.AppActivator;
import app.startup.AppEventHandler;
import applinks.DeferredLinkFetcher;
import builders.ProductQueryBuilder;
import builders.TokenFailureAction;
import actions.TokenSuccessAction;
import org.greenrobot.eventbus.EventBus;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.belrito.BuildConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import converters.JodaTypes;
import instrument.CrashGuard;
import downloadevents.EventSender;
import downloadevents.InstallEvent;
import events.BaseEvent;
import events.ProductChangeEvent;
import fbsdk.SdkState;
import fbsdk.SdkUserSettings;
import filters.FilterItem;
import app.annotation.ScriptError;
import app.annotation.InputValue;
import app.annotation.ProductRequest;
import imaging.ImageLoader;
import imaging.ImageRequest;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.CartWidgetConfigDto;
import io.swagger.client.model.CartWidgetDto;
import io.swagger.client.model.CartWidgetSectionDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.DiscountCode;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.InstalmentConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MarketingPermission;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.NotificationOfflineDTO;
import io.swagger.client.model.PaymentOptionDTO;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import links.UrlOpenRunnable;
import config.ConfigCallback;
import model.AnalyticsEvent;
import model.AppSettings;
import model.ApplicationConfig;
import model.Attachment;
import model.AutomatedDiscountCode;
import model.Cart;
import model.CartDelivery;
import model.Category;
import model.ClearCache;
import model.Customer;
import model.FeatureFlags;
import model.ForceUpdateInfo;
import model.InstalmentConfig;
import model.MarketPermission;
import model.MenuItem;
import model.Notification;
import model.PaymentOption;
import model.Product;
import model.ProductDetails;
import model.ProductOptions;
import model.ProductSelectedOptionFilter;
import model.Property2;
import model.ShopInfo;
import model.Showcase;
import model.ShowcaseChild;
import model.ShowcaseGroupElementModel;
import model.StoreLanguage;
import model.Theme;
import model.VariantRequest;
import model.WidgetConfig;

import org.jetbrains.annotations.NotNull;

import app.shopify.ProductSearchQuery;
import sdkinternal.SdkUtility;

import sdkinternal.Validator;
import session.GuestSessionAction;
import storefront.ApiResult;
import storefront.QueryCall;
import storefront.ShopifyModels;
import app.clicklisteners.DeferredTaskRunnable;
import translation.TranslationKey;
import tracking.EventTracker;

/**
 * One instance serves one launch. It keeps the deep-link and push arguments that openApp later
 * puts on the intent, the Realm and preference handles used while storing configuration, and the
 * per-run retry and loading bookkeeping. Most helpers are static and only touch
 * BelritoApplication.instance, so they can be called without an instance.
 */
public class StartupManager {
    /**
     * Overwritten by every constructor call and shared by all instances. openApp casts it to
     * Activity to start the next screen and finish this one, and authenticate casts it to
     * PaymentEventListener in the multi-store case, so the context passed in must be both.
     */
    public static Context appContext;
    /**
     * Default Realm opened on the constructing thread. onUpdateCheckPassed writes the
     * configuration, theme, shop and settings through it, and Realm instances are confined to the
     * thread that opened them, so those writes must run on that same thread.
     */
    public final Realm realm;
    public final SharedPreferences prefs;
    /**
     * A single editor taken from prefs in the constructor; openApp commits the firstDownload and
     * isFirstEnterSuccess flags through it.
     */
    public final SharedPreferences.Editor prefsEditor;

    public final String shopId;
    /**
     * The launch targets are only assigned when the caller gives them, so each stays null
     * otherwise; openApp forwards all of them as intent extras and uses them to label the
     * push-open event.
     */
    public String productId;
    public String shopifyProductId;
    public String launchUrl;
    public String shopifyVariantId;

    public String categoryId;

    /**
     * Stays null when the caller passes null; abandonCart is then left at its false default even
     * if true was passed.
     */
    public Boolean pushEnabled;
    public boolean abandonCart = false;
    public PaymentEventListener listener;
    /**
     * Created lazily by shouldRetry and set back to null by loadFavorites, which gives each
     * start-up run a fresh one-retry budget per request name.
     */
    public HashMap<String, Integer> retryCounts;
    public final ArrayList<String> savedProductIds;

    /**
     * Seeded with the launch categoryId when one is given, so it stays empty for launches without
     * a category.
     */
    public final ArrayList<String> categoryIds;

    /**
     * Created by loadFavorites; loadShowcases and loadReviewSort add their key to it, so both rely
     * on loadFavorites having run first.
     */
    public ArrayList<String> loadingKeys;


    /**
     * Records the launch arguments and device locale and binds the shop id to the application; no
     * network work starts until loadFavorites is called.
     */
    public StartupManager(final Context context,
                   final String shopId, @Nullable String productId, @Nullable String categoryId,
                   @Nullable String shopifyProductId, @Nullable String shopifyVariantId, @Nullable Boolean pushEnabled,
                   boolean abandonCart, String launchUrl, final PaymentEventListener paymentEventListener) {
        this.listener = paymentEventListener;
        appContext = context;
        Locale locale;
        // Android N added a locale list to the configuration; older releases expose only the
        // single locale field, so the first entry of the list is used where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = BelritoApplication.instance.getResources().getConfiguration().locale;
        }
        // Saved as language-country, e.g. a device set to English (United States) gives "en-US";
        // commit writes the value synchronously rather than in the background.
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", locale.getLanguage() + "-" + locale.getCountry()).commit();
        System.currentTimeMillis();
        this.shopId = shopId;
        // TextUtils.isEmpty treats null and "" alike, so an empty launch URL leaves the field null
        // instead of storing "".
        if (!TextUtils.isEmpty(launchUrl))
            this.launchUrl = launchUrl;

        if (productId != null)
            this.productId = productId;

        if (shopifyProductId != null)
            this.shopifyProductId = shopifyProductId;

        if (shopifyVariantId != null)
            this.shopifyVariantId = shopifyVariantId;

        // abandonCart is only taken together with a non-null pushEnabled, so a cart flag passed
        // without a push flag is ignored.
        if (pushEnabled != null) {
            this.pushEnabled = pushEnabled;
            this.abandonCart = abandonCart;
        }
        BelritoApplication application = BelritoApplication.instance;
        // The shop id passed in is handed to the application's t field before the preferences and
        // Realm are obtained.
        application.t = shopId;
        prefs = application.preferences;
        prefsEditor = prefs.edit();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        realm = Realm.getDefaultInstance();
        savedProductIds = new ArrayList<>();
        categoryIds = new ArrayList<>();
        this.categoryId = categoryId;
        // Only a non-null id is added, so categoryIds never holds a null entry.
        if (categoryId != null) {
            this.categoryIds.add(categoryId);
        }
    }

    /**
     * Posts a ProductChangeEvent with the index and that item's id on the default EventBus. A null
     * list or an index at or past the end posts nothing, e.g. index 3 on a list of 3 items is
     * ignored.
     */
    public static void postItemSelected(int index, List<ProductDetails> list) {
        if (list != null && list.size() > index)
            EventBus.getDefault().post(new ProductChangeEvent(index, list.get(index).getId()));
    }

    /**
     * Startup hata durumlarını bildirir.
     */
    public static void reportError(StartupManager startupManager, Exception exception, int code) {
        // Failure exit of the start-up chain: the listener gets this manager, the exception, the
        // status code and a ConfigCallback bound to this manager. With no listener set, the error
        // is dropped without any trace.
        PaymentEventListener eventListener = startupManager.listener;
        if (eventListener != null) {
            eventListener.onFailure(startupManager, exception, code, new ConfigCallback(startupManager));
        }
    }

    /**
     * App level config bilgilerini çeker.
     */
    public static void fetchAppConfig(StartupManager startupManager, int responseCode) {
        // Exceptions thrown while building or sending the request are swallowed below, so in that
        // case neither the InitialDataCallback nor reportError runs and the start-up simply stops.
        try {
            // An empty token means authenticate never succeeded or cleared it after a failure. The
            // backend is then not called; the error is reported on the main thread with the
            // caller's status code. Example: authenticate fails twice with 401, the token is null,
            // so reportError receives 401.
            if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
                ApiException exception = new ApiException();
                new Handler(Looper.getMainLooper()).post(() -> reportError(startupManager, exception, responseCode));
            } else {
                BelritoApplication application = BelritoApplication.instance;
                ApiClient apiClient = application.apiClient;
                ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(apiClient);
                // The access token and the request-id header are set on the shared ApiClient, so
                // they stay in place for any later call through it until another call overwrites
                // them; a fresh UUID per call lets a failure log match one request.
                apiClient.setAccessToken(application.authToken);
                String requestId = UUID.randomUUID().toString();
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                // Sends the current language code; the reply goes to an InitialDataCallback that
                // holds this manager and the same request id.
                api.d(ShopUtils.getLanguageCode(), new InitialDataCallback(startupManager, requestId));
            }
        } catch (Exception e) {

        }
    }

    public static void runDataLoad(final StartupManager startupManager)
    {
        // Enqueues a GraphQL query built from AppEventHandler.sevenInstance, the only loader here
        // that skips the country and language scoping; DispatchCallback receives the manager and
        // the query, and this method returns at once.
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(AppEventHandler.sevenInstance);
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        DispatchCallback handler = new DispatchCallback(startupManager, query, 1);
        ((QueryCall) call).enqueue(handler);
    }

    public static void enableZakekeProduct(String shopifyId, BooleanResultListener callback) {
        try
        {
            // Asks the backend integration endpoint to enable one product id and turns the outcome
            // into a boolean: true on success, false after logging the DTO and request id on
            // failure. If building or sending throws, the exception is swallowed and the callback
            // is never called.
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            ProductToEnableByIdDto dto = new ProductToEnableByIdDto();
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            dto.a(shopifyId);
            api.d(dto, new ApiCallback<Void>()
            {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> map) {
                    ErrorLogger.log(dto, e, "StoreBackend", "/api/integration/mobileZakekeEnableById", requestId);
                    callback.onResult2(false);
                }

                @Override
                public void onSuccess(Void result, int statusCode, Map<String, List<String>> map) {
                    callback.onResult2(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (Exception e)
        {

        }
    }

    /**
     * Search query'leri için kullanılmaktadır.
     */
    public static void searchProducts(Activity activity, @Nullable String productName, ProductOptions opt, VariantSelectionListener variantSelectionListener, @Nullable RealmList<Product> defaultProduct) {
        // A null options object is replaced by relevance order, not reversed; a given one is used
        // as it is, so the caller keeps control of sorting and paging.
        if (opt == null) {
            opt = new ProductOptions();
            opt.reverse = false;
            opt.sortKey = ShopifyModels.SearchSortKeys.RELEVANCE;
        }
        final ProductOptions options = opt;
        // The query is scoped by ShopUtils.buildCountryLanguageList; GetAllProductsHandler gets
        // the query, the activity, the listener, the fallback products and the options actually
        // used.
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new ProductListQuery(options, productName));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        GetAllProductsHandler handler = new GetAllProductsHandler(query, activity, variantSelectionListener, defaultProduct, options);
        ((QueryCall) call).enqueue(handler);
    }

    public static void loadVariantDetails(final AtomicBoolean variantUpdateFinished, final List<Product> products,
                                          final HashMap<ProductDetails, RealmList<ShowcaseChild>> productDetailsMap,
                                          BooleanResultListener listener, final VariantRequest product, final RealmList<Product> defaultProducts, String activeLang) {
        // Unpacks the request: its a and limit fields and two fields of its selected-option filter
        // go into a CollectionProductsFragment together with activeLang. The shared
        // variantUpdateFinished flag, the products list and productDetailsMap are handed to
        // SearchResultHandler, which the enqueued call reports to, so the caller's collections are
        // reached from the network callback.
        String productId = product.a;
        int quantity = product.limit;
        ProductSelectedOptionFilter selectedOptionFilter = product.i;
        boolean selectedNearestVariant = selectedOptionFilter.h;
        ShopifyModels.CollectionSortKeys imageTypeEnum = selectedOptionFilter.a;

        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new CollectionProductsFragment(productId, quantity, activeLang, selectedNearestVariant, imageTypeEnum));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        SearchResultHandler handler = new SearchResultHandler(query, variantUpdateFinished, listener, defaultProducts, product, products, productDetailsMap);
        ((QueryCall) call).enqueue(handler);
    }

    public static void fetchAppConfigList(final ResultCallback resultCallback)
    {
        // Both outcomes are moved to the main thread: a success casts the result to a List for
        // ResultCallbackRunnable, a failure goes with the request id to ConfigErrorReporter. A
        // throw while sending is swallowed and resultCallback never hears back.
        try {
            BelritoApplication application = BelritoApplication.instance;
            ApiClient apiClient = application.apiClient;
            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(apiClient);
            apiClient.setAccessToken(application.authToken);
            String requestId = UUID.randomUUID().toString();
            api.c(new ApiCallback() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map map) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ConfigErrorReporter(e, requestId, resultCallback));
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map map) {
                    List list = (List) result;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ResultCallbackRunnable(resultCallback, list));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (Exception e) {

        }
    }

    public static void loadFilteredProducts(Activity activity, @Nullable String filterMode, @Nullable
            String collectionId, VariantSelectionListener variantSelectionListener, ProductOptions productOptions, @Nullable RealmList<Product> mDefaultProducts, ArrayList<FilterItem> filterList) {
        // Turns each FilterItem into exactly one ProductFilter according to its key k. An item
        // whose key is null or matches none of the checks still adds an empty ProductFilter, so
        // the filter count always equals the item count.
        List<ShopifyModels.ProductFilter> productFilters = new ArrayList<>();
        if (filterList != null) {
            for (FilterItem filterItem : filterList) {
                ShopifyModels.ProductFilter filterInput = new ShopifyModels.ProductFilter();
                // Boolean.valueOf gives true only for "true" in any letter case; every other
                // value, including null, gives false.
                if (filterItem.k != null && filterItem.k.equals("filter.v.availability")) {
                    filterInput.a = InputValue.value(Boolean.valueOf(filterItem.h));
                }
                if (filterItem.k != null && filterItem.k.equals("filter.v.price")) {
                    ShopifyModels.MoneyRangeFilter moneyRangeFilter = new ShopifyModels.MoneyRangeFilter();
                    // Price values are "min:max", e.g. "10:49.9" becomes a range from 10.0 to
                    // 49.9. A value without a colon or with a non-numeric part throws here, before
                    // anything is enqueued, and the exception reaches the caller.
                    String[] prices = filterItem.h.split(":");
                    moneyRangeFilter.a = InputValue.value(Double.parseDouble(prices[0]));
                    moneyRangeFilter.h = InputValue.value(Double.parseDouble(prices[1]));
                    filterInput.k = InputValue.value(moneyRangeFilter);
                }
                // The remaining keys are matched by prefix, so keys with a suffix after these
                // stems still select the filter kind; the item's i, h and l fields are passed
                // through unchanged.
                if (filterItem.k != null && filterItem.k.startsWith("filter.v.option")) {
                    filterInput.h = InputValue.value(new ShopifyModels.VariantOptionFilter(filterItem.i, filterItem.h));
                }
                if (filterItem.k != null && filterItem.k.startsWith("filter.p.m")) {
                    filterInput.l = InputValue.value(new ShopifyModels.MetafieldFilter(filterItem.l, filterItem.i, filterItem.h));
                }
                if (filterItem.k != null && filterItem.k.startsWith("filter.v.m")) {
                    filterInput.m = InputValue.value(new ShopifyModels.MetafieldFilter(filterItem.l, filterItem.i, filterItem.h));
                }

                if (filterItem.k != null && filterItem.k.startsWith("filter.p.vendor")) {
                    filterInput.j = InputValue.value(filterItem.h);
                }

                if (filterItem.k != null && filterItem.k.startsWith("filter.p.tag")) {
                    filterInput.n = InputValue.value(filterItem.h);
                }

                if (filterItem.k != null && filterItem.k.startsWith("filter.p.product_type")) {
                    filterInput.i = InputValue.value(filterItem.h);
                }
                productFilters.add(filterInput);
            }
        }

        // Without options the collection's default order is used, not reversed and with paging on;
        // the handler below receives this same object.
        if (productOptions == null) {
            productOptions = new ProductOptions();
            productOptions.sortKey = ShopifyModels.CollectionSortKeys.COLLECTION_DEFAULT;
            productOptions.reverse = false;
            productOptions.setPaged(true);
        }

        // filterMode and collectionId go into the CollectionNodeQuery; CategoryProductsHandler
        // keeps the collection id, the options and the original filter list alongside the activity
        // and listener.
        ShopifyModels.ListQueryBuilder mQuery = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new CollectionNodeQuery(collectionId, (ArrayList) productFilters, filterMode, productOptions));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(mQuery);
        CategoryProductsHandler handler = new CategoryProductsHandler(mQuery, variantSelectionListener, activity, mDefaultProducts, collectionId, productOptions, filterList);
        ((QueryCall) call).enqueue(handler);
    }

    /**
     * Builds a ProductQueryBuilder from the raw query text and reports through
     * MainThreadResultPosterB to the BooleanCallback.
     */
    public static void loadProductsByQuery(String query, BooleanCallback variantSelectionListener) {
        ShopifyModels.ListQueryBuilder mQuery = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new ProductQueryBuilder(query));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(mQuery);
        MainThreadResultPosterB handler = new MainThreadResultPosterB(mQuery, variantSelectionListener);
        ((QueryCall) call).enqueue(handler);
    }

    /**
     * Single-request fetch: the ProductRequest is wrapped in CheckoutCallbackHolder as the query
     * body, and the result goes through MainThreadResultPosterA.
     */
    public static void loadProductDetail(ProductRequest productRequest, BooleanCallback variantSelectionListener) {
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new CheckoutCallbackHolder(productRequest));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        MainThreadResultPosterA handler = new MainThreadResultPosterA(query, variantSelectionListener);
        ((QueryCall) call).enqueue(handler);
    }

    public static void loadProductsInBatches(BooleanCallback variantSelectionListener, ArrayList<ProductRequest> productRequestList) {
        // With no requests given, one ProductRequest is built for each id in the application's
        // productIds. If that list is empty too, caches are cleared and the callback gets true at
        // once without any query.
        ArrayList<ProductRequest> requestArrayList = new ArrayList<>();
        if (productRequestList == null || productRequestList.size() <= 0) {
            ArrayList<String> productIds = BelritoApplication.instance.productIds;
            if (productIds != null && productIds.size() > 0) {
                for (String productId : BelritoApplication.instance.productIds) {
                    requestArrayList.add(new ProductRequest(productId));
                }
            }
            productRequestList = requestArrayList;
        }
        if (productRequestList.size() > 0) {
            // Up to 50 requests go in one query; more are split into ceil(n/50) batches of
            // n/batchCount each. Example: 120 requests give 3 batches of 40; 101 give 3 batches of
            // 33, 33 and 35.
            if (productRequestList.size() > 50) {
                int batchCount = productRequestList.size() / 50;
                if (productRequestList.size() % 50 > 0)
                    batchCount++;
                int pageSize = productRequestList.size() / batchCount;
                // Every batch's ResultDispatcher gets this same counter and the total batchCount;
                // the single-query path below gets its own counter and a total of 1.
                AtomicInteger size = new AtomicInteger();
                for (int i = 0; i < batchCount; i++) {
                    // the last batch also takes the remainder left by the integer division
                    int end = i == batchCount - 1 ? productRequestList.size() : Math.min((i + 1) * pageSize, productRequestList.size());
                    // subList is a view backed by the caller's list, so it is copied into a new
                    // ArrayList before being handed to the query.
                    List<ProductRequest> list1 = productRequestList.subList(i * pageSize, end);

                    ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new FragmentCallbacks(new ArrayList<>(list1), 6));
                    QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                    ResultDispatcher handler = new ResultDispatcher(query, size, batchCount, variantSelectionListener);
                    ((QueryCall) call).enqueue(handler);
                }
            } else {
                ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new FragmentCallbacks(productRequestList, 6));
                QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                ResultDispatcher handler = new ResultDispatcher(query, new AtomicInteger(), 1, variantSelectionListener);
                ((QueryCall) call).enqueue(handler);
            }
        } else {
            // Reached only when neither the argument nor the application's productIds holds any
            // id.
            BelritoApplication.instance.clearCaches();
            variantSelectionListener.onResult(true);
        }

    }

    public static void searchByTitleAndTags(Activity activity, String productName, @Nullable String
            collectionId, @Nullable List<String> defaultTags, @Nullable String
                                                    filterMode, ProductOptions productOptions, VariantSelectionListener variantSelectionListener, @Nullable RealmList<Product> mDefaultProducts, @Nullable ArrayList<FilterItem> filterList) {

        // Same FilterItem mapping as loadFilteredProducts: availability and price by exact key,
        // the rest by prefix, and an item with a null or unmatched key still adds an empty
        // ProductFilter.
        List<ShopifyModels.ProductFilter> productFilters = new ArrayList<>();
        if (filterList != null) {
            for (FilterItem filterItem : filterList) {
                ShopifyModels.ProductFilter filterInput = new ShopifyModels.ProductFilter();
                if (filterItem.k != null && filterItem.k.equals("filter.v.availability")) {
                    filterInput.a = InputValue.value(Boolean.valueOf(filterItem.h));
                }
                if (filterItem.k != null && filterItem.k.equals("filter.v.price")) {
                    ShopifyModels.MoneyRangeFilter moneyRangeFilter = new ShopifyModels.MoneyRangeFilter();
                    String[] prices = filterItem.h.split(":");
                    moneyRangeFilter.a = InputValue.value(Double.parseDouble(prices[0]));
                    moneyRangeFilter.h = InputValue.value(Double.parseDouble(prices[1]));
                    filterInput.k = InputValue.value(moneyRangeFilter);
                }
                if (filterItem.k != null && filterItem.k.startsWith("filter.v.option")) {
                    filterInput.h = InputValue.value(new ShopifyModels.VariantOptionFilter(filterItem.i, filterItem.h));
                }
                if (filterItem.k != null && filterItem.k.startsWith("filter.p.m")) {
                    filterInput.l = InputValue.value(new ShopifyModels.MetafieldFilter(filterItem.l, filterItem.i, filterItem.h));
                }
                if (filterItem.k != null && filterItem.k.startsWith("filter.v.m")) {
                    filterInput.m = InputValue.value(new ShopifyModels.MetafieldFilter(filterItem.l, filterItem.i, filterItem.h));
                }

                if (filterItem.k != null && filterItem.k.startsWith("filter.p.vendor")) {
                    filterInput.j = InputValue.value(filterItem.h);
                }

                if (filterItem.k != null && filterItem.k.startsWith("filter.p.tag")) {
                    filterInput.n = InputValue.value(filterItem.h);
                }

                if (filterItem.k != null && filterItem.k.startsWith("filter.p.product_type")) {
                    filterInput.i = InputValue.value(filterItem.h);
                }
                productFilters.add(filterInput);
            }
        }

        String searchQuery;
        // Builds the search string from the name and the tags. With an empty-string name and tags
        // a and b it becomes "tag:a AND tag:b" once the trailing " AND " is cut off; with the name
        // shirt it becomes "title:shirt AND tag:a AND tag:b"; with no tags the name is used alone.
        if (TextUtils.isEmpty(productName) && (defaultTags != null && defaultTags.size() > 0)) {
            String tags = productName;
            for (String tag : defaultTags) {
                tags = tags + "tag:" + tag + " AND ";
            }
            searchQuery = tags.substring(0, tags.length() - " AND ".length());
        } else if (!TextUtils.isEmpty(productName) && (defaultTags != null && defaultTags.size() > 0)) {
            String tags = "";
            for (String tag : defaultTags) {
                tags = tags + " AND tag:" + tag;
            }
            searchQuery = "title:" + productName + tags;
        } else {
            searchQuery = productName;
        }

        // An empty search string falls back to the collection listing when a collection id is
        // given, with the caller's options but no default products and no filters; with neither,
        // nothing is requested and the listener is not called.
        if (!TextUtils.isEmpty(searchQuery)) {
            ProductOptions finalProductOptions;
            // The defaults just set are relevance, not reversed, so the first entry of the search
            // sort label array is taken as the options' label i.
            if (productOptions == null) {
                finalProductOptions = new ProductOptions();
                ShopifyModels.SearchSortKeys relevance = ShopifyModels.SearchSortKeys.RELEVANCE;
                finalProductOptions.sortKey = relevance;
                finalProductOptions.reverse = false;
                String[] searchSortList = BelritoApplication.instance.getResources().getStringArray(ArrayRes.search_sort_list);
                if (finalProductOptions.sortKey.toString().equals(relevance.toString()) && !finalProductOptions.reverse) {
                    finalProductOptions.i = searchSortList[0];
                } else {
                    String sortKey = finalProductOptions.sortKey.toString();
                    ShopifyModels.ProductSortKeys price = ShopifyModels.ProductSortKeys.PRICE;
                    if (sortKey.equals(price.toString()) && !finalProductOptions.reverse) {
                        finalProductOptions.i = searchSortList[1];
                    } else if (finalProductOptions.sortKey.toString().equals(price.toString()) && finalProductOptions.reverse) {
                        finalProductOptions.i = searchSortList[2];
                    }
                }
            } else {
                finalProductOptions = productOptions;
            }
            // Only product results are asked for; SearchProductsHandler keeps the search string,
            // collection id, tags and options so the reply can be matched to this request.
            ArrayList<ShopifyModels.SearchType> queryTypeList = new ArrayList<>();
            queryTypeList.add(ShopifyModels.SearchType.PRODUCT);
            ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new ProductSearchQuery(searchQuery, finalProductOptions, filterMode, queryTypeList, (ArrayList) productFilters));
            QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
            SearchProductsHandler handler = new SearchProductsHandler(query, activity, variantSelectionListener, mDefaultProducts, searchQuery, collectionId, defaultTags, finalProductOptions);
            ((QueryCall) call).enqueue(handler);
        } else if (!TextUtils.isEmpty(collectionId)) {
            loadFilteredProducts(activity, filterMode, collectionId, variantSelectionListener, productOptions, null, null);
        }

    }

    public static void fetchCurrencyRate(final BooleanResultListener resultCallback) {
        try {
            // Asks the backend to convert an amount of 1.0 between the store's currency and the
            // selected one, so the reply is the rate itself; it is stored as a float under
            // shopneyMCCurrencyRate and the callback gets true. Failures are logged and report
            // false; a throw while building the request ends with no callback at all.
            CurrencyRateDto dto = new CurrencyRateDto();
            dto.a(1.0);
            // Codes are uppercased under an English locale so the result does not depend on the
            // device language; under a Turkish locale, for instance, a lowercase i would not
            // become I.
            dto.b(BelritoApplication.instance.storeSettings().getCurrencyCode().toUpperCase(new Locale("en")));
            dto.c(FeatureFlags.getSelectedCurrency().toUpperCase(new Locale("en")));
            LocationEndpointsApi api = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.apiClient.setAccessToken(BelritoApplication.instance.authToken);
            api.a(dto, new ApiCallback<CurrencyRateResponseDto>() {
                @Override
                public void onSuccess(CurrencyRateResponseDto response, int statusCode, Map<String, List<String>> map) {
                    // commit writes the rate synchronously before the callback is told, so a
                    // reader called from the callback sees the new value.
                    Double rate = response.a();
                    BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", rate.floatValue()).commit();
                    resultCallback.onResult2(true);
                }

                @Override
                public void onFailure(ApiException error, int statusCode, Map<String, List<String>> map) {
                    ErrorLogger.log(dto, error, "StoreBackend", "/api/location/currency/rate", requestId);
                    resultCallback.onResult2(false);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Looks only at the first GraphQL error: true when the error list is not empty and that
     * message contains "Access denied". The cast assumes the result is an ApiResult.FetcherHolder;
     * any other subtype throws ClassCastException.
     */
    public static boolean isAccessDenied(ApiResult<? extends ShopifyModels.ResponseData> response) {
        ApiResult.FetcherHolder result = (ApiResult.FetcherHolder) response;
        return result.response.errors.size() > 0 && ((ScriptError) result.response.errors.get(0)).message.contains("Access denied");
    }

    public static void loadCollectionItems(Context context, String collectionId, final BooleanResultListener resultCallback, ArrayList<Category> followedCategories) {
        // CollectionsLoadCallback gets the query, the listener, the followed categories and the
        // context, and the call returns at once.
        ShopifyModels.ListQueryBuilder collectionQuery = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new CollectionsQueryCallback(collectionId));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(collectionQuery);
        CollectionsLoadCallback handler = new CollectionsLoadCallback(collectionQuery, resultCallback, followedCategories, context);
        ((QueryCall) call).enqueue(handler);
    }

    public static void initLoyaltyLion(ResultCallback resultCallback) {
        // Runs only for a stored customer with a customer id; without one nothing is sent and
        // resultCallback is never called. The stored email and customer id go into the request. A
        // credential whose first value is non-empty is saved in the application's T and U fields
        // and reported as true; an empty one or a failure reports false.
        try {
            if (analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getCustomerId())) {
                BelritoApplication application = BelritoApplication.instance;
                ApiClient apiClient = application.apiClient;
                LoyaltyIntegrationEndpointsApi api = new LoyaltyIntegrationEndpointsApi(apiClient);
                apiClient.setAccessToken(application.authToken);
                LoyaltyLionInitRequestDTO dto = new LoyaltyLionInitRequestDTO();
                dto.a(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getEmail());
                dto.b(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getCustomerId());
                String requestId = UUID.randomUUID().toString();
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                api.b(dto, new ApiCallback<LoyaltyLionCredentialDTO>() {

                    @Override
                    public void onSuccess(LoyaltyLionCredentialDTO credential, int statusCode, Map<String, List<String>> map) {
                        if (credential != null && !TextUtils.isEmpty(credential.a())) {
                            BelritoApplication.instance.T = credential.a();
                            BelritoApplication.instance.U = credential.b();
                            resultCallback.onResult(true);
                        } else {
                            resultCallback.onResult(false);
                        }
                    }

                    @Override
                    public void onFailure(ApiException error, int statusCode, Map<String, List<String>> map) {
                        ErrorLogger.log(dto, error, "StoreBackend", "/api/integration/loyalty/loyaltylion/init", requestId);
                        resultCallback.onResult(false);
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Same guard as initLoyaltyLion, but only the customer id is sent. A non-empty credential
     * value is saved in the application's T field and also passed back as the callback's extra
     * argument.
     */
    public static void initSmileLoyalty(ResultCallback resultCallback) {
        try {
            if (analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getCustomerId())) {
                BelritoApplication application = BelritoApplication.instance;
                ApiClient apiClient = application.apiClient;
                LoyaltyIntegrationEndpointsApi api = new LoyaltyIntegrationEndpointsApi(apiClient);
                apiClient.setAccessToken(application.authToken);
                SmileInitDTO dto = new SmileInitDTO();
                dto.a(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getCustomerId());
                String requestId = UUID.randomUUID().toString();
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                api.a(dto, new ApiCallback<SmileCredentialDTO>() {

                    @Override
                    public void onSuccess(SmileCredentialDTO credential, int statusCode, Map<String, List<String>> map) {
                        if (credential != null && !TextUtils.isEmpty(credential.a())) {
                            BelritoApplication.instance.T = credential.a();
                            resultCallback.onResult(true, credential.a());
                        } else {
                            resultCallback.onResult(false);
                        }
                    }

                    @Override
                    public void onFailure(ApiException error, int statusCode, Map<String, List<String>> map) {
                        ErrorLogger.log(dto, error, "StoreBackend", "/api/integration/loyalty/smile/init", requestId);
                        resultCallback.onResult(false);
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    public final void onStartupComplete() {
        // Posting to the main looper defers ShippingCountryRunnable until the current message
        // finishes, even when this is already called on the main thread.
        new Handler(Looper.getMainLooper()).post(new ShippingCountryRunnable(this, 1));
    }

    /**
     * Final step of start-up: reports push, download and open analytics, chooses the first screen,
     * starts it with the launch arguments and finishes the launch activity.
     */
    @SuppressLint("MissingPermission")
    public final void openApp() {
        // The app opens once: when loads end together, each posts a completion step that finds
        // nothing left to load, and the later ones find this screen already closing.
        if (((Activity) appContext).isFinishing()) {
            return;
        }
        // pushEnabled is a Boolean that is set only when the caller passes one. A null value here
        // is treated as false.
        if (Boolean.TRUE.equals(pushEnabled)) {
            // The push-open event names the most specific target: shopifyProductId wins over
            // productId, then categoryId, and with none of them the push id itself is sent as a
            // text open.
            if (!TextUtils.isEmpty(shopifyProductId)) {
                AnalyticsEvents.getInstance().trackPushNotificationOpened(shopifyProductId, "PRODUCT");
            } else if (!TextUtils.isEmpty(productId)) {
                AnalyticsEvents.getInstance().trackPushNotificationOpened(productId, "PRODUCT");
            } else if (!TextUtils.isEmpty(categoryId)) {
                AnalyticsEvents.getInstance().trackPushNotificationOpened(categoryId, "CATEGORY");
            } else {
                AnalyticsEvents.getInstance().trackPushNotificationOpened(BelritoApplication.instance.pushId, "TEXT");
            }
            BelritoApplication application = BelritoApplication.instance;
            ApiClient apiClient = application.apiClient;
            NotificationEndpointsApi api = new NotificationEndpointsApi(apiClient);
            apiClient.setAccessToken(application.authToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            // The push id is sent to the notification endpoint with a NotificationReadCallback;
            // without one no request is made. A throw from that send is caught right there, so the
            // rest of openApp still runs.
            final String fcmToken = BelritoApplication.instance.pushId;
            if (fcmToken != null && !TextUtils.isEmpty(fcmToken)) {
                try {
                    api.d(fcmToken, new NotificationReadCallback(this, fcmToken, requestId));
                } catch (Exception e) {

                }
            }
        }
        // Identifies the stored customer to EventTracker only when one with a customer id exists.
        if (FeatureFlags.isEventTrackerEnabled()) {
            Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
            if (customer != null && !TextUtils.isEmpty(customer.getCustomerId())) EventTracker.identify(customer.getCustomerId());
        }
        // firstDownload is false until this block ends, so the download events go out only on the
        // first run that reaches this point; the flag is committed afterwards and welcomePush is
        // reset to false.
        if (!prefs.getBoolean("firstDownload", false))
        {
            Objects.requireNonNull(AnalyticsEvents.getInstance());
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            AnalyticsEvent downloadEvent = analyticsManager.event;
            downloadEvent.action = AnalyticsEvent.EventType.DOWNLOAD.toString();
            downloadEvent.category = AnalyticsEvent.EntityType.APPLICATION.toString();
            downloadEvent.name = "ANDROID";
            downloadEvent.value = null;
            // The manager's event object is filled with the download action, the application
            // category and the name ANDROID before it is dispatched.
            analyticsManager.dispatchEvent(downloadEvent);
            Objects.requireNonNull(AnalyticsManager.getInstance());
            if (FeatureFlags.isEventTrackerEnabled()) {
                HashMap map = android.support.v4.media.a_2.b("entity", "app");
                EventTracker.getInstance().trackEvent("app_download", map);
            }
            AnalyticsManager downloadTracker = AnalyticsManager.getInstance();
            if (downloadTracker.isMatomoTrackingEnabled()) {
                tf.c trackerClient = downloadTracker.matomoTrackMe;
                EventSender sender = new EventSender(trackerClient);
                InstallEvent.Data.Download payload = new InstallEvent.Data.Download();
                tf.d_2 settings = downloadTracker.matomoTracker;
                InstallEvent installEvent = new InstallEvent(settings);
                tf.c senderClient = sender.a;
                // The key has the form downloaded:<package>:<version>, taking the version name or,
                // when that is null, the version code; e.g. version name 2.1 gives
                // "downloaded:<package>:2.1".
                StringBuilder builder = new StringBuilder("downloaded:").append(installEvent.g.packageName)
                        .append(":");
                String versionName = installEvent.f;
                String downloadKey = builder.append(versionName == null ? Integer.toString(installEvent.g.versionCode) : versionName).toString();
                // the download event is sent only once per app version
                synchronized (installEvent.b) {
                    // Checking and setting the key while holding the lock keeps two callers from
                    // both sending the download for the same version.
                    if (!installEvent.d.getBoolean(downloadKey, false)) {
                        installEvent.d.edit().putBoolean(downloadKey, true).apply();
                        installEvent.a(senderClient, payload);
                    }
                }
            }
            prefsEditor.putBoolean("firstDownload", true).commit();
            BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", false).apply();
        }
        // The app-open event is sent on every call that gets this far, after the download block if
        // that ran.
        Objects.requireNonNull(AnalyticsEvents.getInstance());
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        AnalyticsEvent openEvent = analyticsManager.event;
        openEvent.action = AnalyticsEvent.EventType.APP_OPEN.toString();
        openEvent.category = AnalyticsEvent.EntityType.APPLICATION.toString();
        openEvent.name = "ANDROID";
        openEvent.value = null;
        analyticsManager.dispatchEvent(openEvent);
        if (FeatureFlags.isFirebaseEnabled()) {
            // Firebase gets an app_open event with no parameters when its flag is on.
            analyticsManager.firebaseAnalytics.a.zza("app_open", (Bundle) null);
        }
        if (FeatureFlags.isEventTrackerEnabled()) {
            HashMap map = androidx.appcompat.view.menu.a_2.b("entity", "app", "shopneyVersion", "3.6.4");
            map.put("apiVersion", "2.2");
            map.put("buyVersion", "17.0.0");
            map.put("graphVersion", "2024-04");
            map.put("graphNumber", BelritoApplication.instance.L());
            EventTracker.getInstance().trackEvent("app_open", map);
        }
        AnalyticsManager adjustManager = AnalyticsManager.getInstance();
        // The Adjust event is built only after loadEventMap; each parameter is added both as a
        // callback and as a partner parameter, with graphNumber read from the application at send
        // time.
        if (FeatureFlags.isAdjustEnabled()) {
            adjustManager.loadEventMap();
            AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
            event.addCallbackParameter("entity", "app");
            event.addPartnerParameter("entity", "app");
            event.addCallbackParameter("entity", "app");
            event.addPartnerParameter("entity", "app");
            event.addCallbackParameter("shopneyVersion", "3.6.4");
            event.addPartnerParameter("shopneyVersion", "3.6.4");
            event.addCallbackParameter("apiVersion", "2.2");
            event.addPartnerParameter("apiVersion", "2.2");
            event.addCallbackParameter("buyVersion", "17.0.0");
            event.addPartnerParameter("buyVersion", "17.0.0");
            event.addCallbackParameter("graphVersion", "2024-04");
            event.addPartnerParameter("graphVersion", "2024-04");
            String graphNumber = BelritoApplication.instance.L();
            event.addCallbackParameter("graphNumber", graphNumber);
            event.addPartnerParameter("graphNumber", graphNumber);
            Adjust.trackEvent(event);
        }
        if (FeatureFlags.isBranchEnabled()) {
            // When isBranchEnabled, a ka.d_2 event named app_open gets the same version fields and
            // graphNumber before e and c are called with a label and the application context.
            ka.d_2 trackedEvent = new ka.d_2("app_open");
            trackedEvent.a("shopneyVersion", "3.6.4");
            trackedEvent.a("apiVersion", "2.2");
            trackedEvent.a("buyVersion", "17.0.0");
            trackedEvent.a("graphVersion", "2024-04");
            trackedEvent.a("graphNumber", BelritoApplication.instance.L());
            trackedEvent.e("APP OPEN");
            trackedEvent.c(BelritoApplication.instance.getApplicationContext());
        }
        // isFirstEnterSuccess is set before the destination is chosen, so it becomes true even
        // when no screen class is found and the method returns early.
        prefsEditor.putBoolean("isFirstEnterSuccess", true).commit();
        Class activityToBeOpened;
        Intent intent;

        // When the shop settings' Z3 flag is set, a customer email is needed, taken from Realm or
        // else from preferences; without one the login screen opens, marked as coming from
        // serviceManager.
        if (analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).Z3()) {
            Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
            String email = "";
            if (customer != null && (customer.getEmail() != null)) {
                email = customer.getEmail();
            } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                email = BelritoApplication.instance.preferences.getString("email", "");
            }
            if (TextUtils.isEmpty(email)) {
                intent = new Intent(appContext, CommonLoginActivity.class);
                intent.putExtra("from", "serviceManager");
            } else {
                activityToBeOpened = ShopUtils.getActivityClass(ShopUtils.getMenuType(), false);
                intent = new Intent(appContext, activityToBeOpened);
            }
        } else {
            activityToBeOpened = ShopUtils.getActivityClass(ShopUtils.getMenuType(), false);
            // A missing screen class for the menu type ends here: nothing starts and the launch
            // activity is not finished.
            if (activityToBeOpened == null)
                return;
            intent = new Intent(appContext, activityToBeOpened);
        }
        // Firebase gets the customer id as its user id when a stored customer has one.
        if (FeatureFlags.isFirebaseEnabled()) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BelritoApplication.instance.getApplicationContext());
            Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
            if (customer != null && !TextUtils.isEmpty(customer.getCustomerId())) {
                String userId = customer.getCustomerId();
                firebaseAnalytics.a.zzd(userId);
            }
        }

        // Every launch argument is put on the intent, null ones included, so each key is present
        // on the next screen's intent.
        intent.putExtra("productId", productId);
        intent.putExtra("launchUrl", launchUrl);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("shopifyProductId", shopifyProductId);
        intent.putExtra("shopifyVariantId", shopifyVariantId);
        intent.putExtra("abandonCart", abandonCart);
        appContext.startActivity(intent);
        prefs.getString("showcaseJson", null);

        ((Activity) appContext).finish();
    }

    /**
     * Veritabanında ürünü bulunmayan showcase item'larını temizler.
     */
    public final void cleanupShowcaseList() {
        // Removes group entries that point at showcases no longer stored. Ids are gathered first
        // and removed in a second pass, since removing from the RealmList while iterating it would
        // break the iteration. If the query fails, only a log line is written and nothing changes.
        RealmResults<Showcase> realmResults;
        try {
            Realm realmInstance = Realm.getDefaultInstance();
            realmInstance.checkIfValid();
            realmResults = new RealmQuery<>(realmInstance, Showcase.class).findAll();
        } catch (Exception exception) {
            Log.e("showcaseTest", "getDbShowcaseList");
            realmResults = null;
        }
        if (realmResults != null) {
            for (Showcase showcase : realmResults) {
                List<String> toRemoveList = new ArrayList<>();
                for (ShowcaseGroupElementModel groupElement : (RealmList<ShowcaseGroupElementModel>) showcase.getGroup()) {
                    // An entry is kept only if findShowcaseById finds a stored record with its id.
                    if (analytics.LocalDataStore.findShowcaseById(Realm.getDefaultInstance(), groupElement.getId()) == null) {
                        toRemoveList.add(groupElement.getId());
                    }
                }
                if (!toRemoveList.isEmpty()) {
                    try {
                        final BaseRealm realm = Realm.getDefaultInstance();
                        // Realm throws if beginTransaction is called while this thread is already
                        // in a transaction, so any open one is committed first.
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }
                        realm.beginTransaction();
                        RealmList<ShowcaseGroupElementModel> trashItems = new RealmList<>();
                        for (ShowcaseGroupElementModel groupElementModel : (RealmList<ShowcaseGroupElementModel>) showcase.getGroup()) {
                            if (toRemoveList.contains(groupElementModel.getId())) {
                                trashItems.add(groupElementModel);
                            }
                        }
                        showcase.getGroup().removeAll(trashItems);
                        realm.commitTransaction();
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    /**
     * Gives each named request one retry per run: the first call for a name returns true and
     * counts it, later calls return false. Example: showcase fails, shouldRetry("showcase")
     * returns true and its count becomes 1; a second failure gets false. Unknown names always
     * return false, and the counts start over when loadFavorites sets retryCounts to null.
     */
    public final boolean shouldRetry(String functionName) {
        if (retryCounts == null) {
            retryCounts = new HashMap<>();
            retryCounts.put("authenticate", 0);
            retryCounts.put("initialData", 0);
            retryCounts.put("page", 0);
            retryCounts.put("showcase", 0);
            retryCounts.put("reviewSort", 0);
            retryCounts.put("footer", 0);
        }
        if (functionName.equals("authenticate")) {
            //aynı request en fazla 1 kez tekrar edilebilir
            if (retryCounts.get("authenticate") < 1) {
                retryCounts.put("authenticate", retryCounts.get("authenticate") + 1);
                return true;
            }
            return false;
        }

        if (functionName.equals("initialData")) {
            //aynı request en fazla 1 kez tekrar edilebilir
            if (retryCounts.get("initialData") < 1) {
                retryCounts.put("initialData", retryCounts.get("initialData") + 1);
                return true;
            }
            return false;
        }

        if (functionName.equals("page")) {
            //aynı request en fazla 1 kez tekrar edilebilir
            if (retryCounts.get("page") < 1) {
                retryCounts.put("page", retryCounts.get("page") + 1);
                return true;
            }
            return false;
        }
        if (functionName.equals("showcase")) {
            //aynı request en fazla 1 kez tekrar edilebilir
            if (retryCounts.get("showcase") < 1) {
                retryCounts.put("showcase", retryCounts.get("showcase") + 1);
                return true;
            }
            return false;
        }
        if (functionName.equals("reviewSort")) {
            //aynı request en fazla 1 kez tekrar edilebilir
            if (retryCounts.get("reviewSort") < 1) {
                retryCounts.put("reviewSort", retryCounts.get("reviewSort") + 1);
                return true;
            }
            return false;
        }
        if (functionName.equals("footer") && retryCounts.get("footer") < 1) {
            //aynı request en fazla 1 kez tekrar edilebilir
            retryCounts.put("footer", retryCounts.get("footer") + 1);
            return true;
        }
        return false;
    }

    /**
     * Kullanıcı favorilerini shared prefs'ten çekmektedir.
     */
    public void loadFavorites() {
        // Entry point of a start-up run: resets the retry budgets and loading keys, rebuilds the
        // application's product id lists from favorites, recently seen items and the launch ids,
        // then authenticates, or shows a no-internet alert whose action is a ShippingRunnable.
        retryCounts = null;
        loadingKeys = new ArrayList<>();
        BelritoApplication.instance.productIds.clear();
        final ArrayList<String> ids = new ArrayList<>();
        Set<String> favIdStringList = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
        RealmResults<Product> favoriteProducts = analytics.LocalDataStore.findFavouriteProducts(Realm.getDefaultInstance());
        // Migrates favorites once: if preferences hold no favorites set but Realm has favorite
        // products, their decoded ids become the stored set under favoriteteList.
        if (favIdStringList == null && !favoriteProducts.isEmpty()) {
            favIdStringList = new HashSet<>();
            for (Product favoriteProduct : favoriteProducts) {
                favIdStringList.add(ShopUtils.decodeBase64(favoriteProduct.getId()));
            }
            BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favIdStringList).commit();
        }

        if (favIdStringList != null) {
            // Positions follow the set's iteration order, which a Set does not define, so position
            // i is the index within that order.
            Object[] favIdList = favIdStringList.toArray();
            // Each id is passed through ShopUtils.decodeBase64 before use. The position i is recorded only
            // the first time that id is seen in the application's map.
            for (int i = 0; i < favIdList.length; i++) {
                //hem id hem de position var
                if (!ids.contains(ShopUtils.decodeBase64((String) favIdList[i])))
                    ids.add(ShopUtils.decodeBase64((String) favIdList[i]));
                if (!BelritoApplication.instance.favouriteSequences.containsKey(ShopUtils.decodeBase64((String) favIdList[i]))) {
                    BelritoApplication application = BelritoApplication.instance;
                    String favId = ShopUtils.decodeBase64((String) favIdList[i]);
                    if (application.favouriteSequences == null)
                        application.favouriteSequences = new LinkedHashMap<>();
                    application.favouriteSequences.put(favId, i);
                }
            }
        }

        // j starts as an empty list when missing; an id from the iterator below joins j and ids
        // only when a local product is found for it and ids does not yet hold its decoded form.
        if (BelritoApplication.instance.j == null)
            BelritoApplication.instance.j = new ArrayList<>();
        Iterator iterator = androidx.constraintlayout.motion.widget.b_2.b(BelritoApplication.instance);
        while (iterator.hasNext()) {
            final String id = (String) iterator.next();
            String s = null;
            if (ProductUtils.findProduct(id) != null)
                s = ProductUtils.findProduct(id).getId();
            if (s != null && !ids.contains(ShopUtils.decodeBase64(s))) {
                BelritoApplication.instance.j.add(ShopUtils.decodeBase64(s));
                ids.add(ShopUtils.decodeBase64(s));
            }
        }
        LinkedHashMap<String, Integer> clickedProductRanking = BelritoApplication.instance.g();

        List<String> shouldDecodeStringList = new ArrayList<>();
        for (String key : clickedProductRanking.keySet()) {
            if (!key.contains("gid://"))
                shouldDecodeStringList.add(key);

        }
        if (!shouldDecodeStringList.isEmpty()) {
            for (String oldKey : shouldDecodeStringList) {
                clickedProductRanking.put(ShopUtils.decodeBase64(oldKey), clickedProductRanking.remove(oldKey));
            }
        }
        BelritoApplication.instance.D(clickedProductRanking);

        // The launch product ids join productIds, which loadProductsInBatches falls back on when
        // given no requests, and j, each only once.
        if (productId != null && !BelritoApplication.instance.productIds.contains(productId))
            BelritoApplication.instance.productIds.add(productId);
        if (shopifyProductId != null && !BelritoApplication.instance.productIds.contains(shopifyProductId))
            BelritoApplication.instance.productIds.add(shopifyProductId);

        if (!TextUtils.isEmpty(productId) || (!TextUtils.isEmpty(shopifyProductId))) {
            if (BelritoApplication.instance.j == null)
                BelritoApplication.instance.j = new ArrayList<>();
            if (!TextUtils.isEmpty(productId) && !BelritoApplication.instance.j.contains(productId)) {
                BelritoApplication.instance.j.add(productId);
            }
            if (!TextUtils.isEmpty(shopifyProductId) && !BelritoApplication.instance.j.contains(shopifyProductId)) {
                BelritoApplication.instance.j.add(shopifyProductId);
            }
        }

        BelritoApplication.instance.productIds.addAll(ids);
        // listener must be set here; onStarted is called before the network check, so it fires
        // even when the device is offline.
        listener.onStarted();
        // Offline, nothing is sent; the alert's action is a ShippingRunnable bound to this
        // manager.
        if (ShopUtils.isNetworkAvailable(appContext)) {
            authenticate(shopId);
        } else {
            new DialogHelper(appContext).showNoInternetAlert(new ShippingRunnable(this, 1), false, null);
        }
    }

    /**
     * MenuItem'lar için kullanılmaktadır.
     */
    public final void translateAndShowMenu(List<MenuItem> menuItems, final InitialDataConfigDto config) {
        // Releases one reference to this thread's default Realm; Realm counts getDefaultInstance
        // calls per thread and closes the instance only when every one has been matched by a
        // close.
        Realm.getDefaultInstance().close();
        // PresenterCallback receives the final menu list, translated or not, together with the
        // config.
        ResultCallback resultCallback = new PresenterCallback(this, config);
        try {
            // When translation is on, an empty menu skips it and reports true with the list.
            // Otherwise isLangShopEnabled is checked before isWeglotEnabled; both build the same
            // keys, and with neither set the wrapper is told false. The wrapper holds the original
            // items for the translation callbacks.
            if (WeglotApi.isEnabled()) {
                if (menuItems.isEmpty()) {
                    resultCallback.onResult(true, menuItems);
                } else {
                    CallbackWrapper m2Callback = new CallbackWrapper(resultCallback, menuItems);
                    if (FeatureFlags.isLangShopEnabled()) {
                        final ArrayList<TranslationKey> translationKeys = WeglotApi.buildMenuKeys(menuItems);
                        WeglotApi.sendTranslation("https://api.langshop.app/translate", translationKeys, new ItemListUpdateCallback(translationKeys, menuItems, m2Callback));
                    } else if (FeatureFlags.isWeglotEnabled()) {
                        final ArrayList<TranslationKey> translationKeys = WeglotApi.buildMenuKeys(menuItems);
                        WeglotApi.requestWeglotTranslation(WeglotApi.getTranslateUrl(), translationKeys, new VariantUpdateCallback(translationKeys, menuItems, m2Callback));
                    } else {
                        m2Callback.onResult(false);
                    }
                }
            } else {
                // Without translation the items are passed on through a Handler bound to the
                // current thread's Looper, so this must run on a thread that has one; any
                // exception on the way reports false to the callback.
                Handler handler = new Handler();
                handler.post(new MenuItemsRunnable(menuItems, resultCallback));
            }
        } catch (Exception e) {
            resultCallback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Çekilen global indirim kodlarını global listeyle birleştirir.
     */
    public final void applyDiscountCodes(@Nullable RealmList<AutomatedDiscountCode> automatedDiscountCodes) {
        // A null or empty list does nothing; each code's ed value is saved with false as the
        // second argument.
        if (automatedDiscountCodes != null && !automatedDiscountCodes.isEmpty()) {
            for (AutomatedDiscountCode discountCode : automatedDiscountCodes) {
                BelritoApplication.instance.saveDiscountCode(discountCode.ed(), false);
            }
        }
    }

    /**
     * Starts the backend chain: logs in with the shop name against the LIVE environment, or
     * PREVIEW in demo mode, and moves on to fetchAppConfig with the reply's status code.
     */
    public void authenticate(final String shopName) {
        try {
            AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            AuthenticateDto.EnvironmentEnum previewEnvironment = AuthenticateDto.EnvironmentEnum.PREVIEW;
            AuthenticateDto dto = ProductMapper.b(shopName, !ShopUtils.isDemoMode() ? AuthenticateDto.EnvironmentEnum.LIVE : previewEnvironment, ShopUtils.h0());
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.b(dto, new ApiCallback<AuthenticateResponseDto>() {
                @Override
                public void onSuccess(AuthenticateResponseDto authenticateResponseDto, int i, Map<String, List<String>> map) {
                    // Stores the new token and the multi-store flag, false when absent. A
                    // multi-store shop with no store chosen yet stops here and calls the launch
                    // activity's onFinished instead of loading the config.
                    BelritoApplication.instance.authToken = authenticateResponseDto.b();
                    BelritoApplication.instance.multiStoreEnabled = authenticateResponseDto.a() != null ? authenticateResponseDto.a().booleanValue() : false;
                    if (authenticateResponseDto.a() != null && authenticateResponseDto.a()
                            && TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""))) {
                        ((PaymentEventListener) appContext).onFinished();
                    } else {
                        fetchAppConfig(StartupManager.this, i);
                    }
                }

                @Override
                public void onFailure(ApiException error, int statusCode, Map<String, List<String>> map) {
                    ErrorLogger.log(dto, error, "StoreBackend", "/authenticate", requestId);
                    // A 500 is reported at once. Other codes clear the token, and 400 also forgets
                    // the chosen store; the login is retried once via shouldRetry. After that,
                    // fetchAppConfig finds no token and reports the error with this status code on
                    // the main thread. Example: two 401 replies lead to reportError with 401.
                    if (statusCode == 500) {
                        reportError(StartupManager.this, new Exception(), 500);
                    } else {
                        if (statusCode == 400) {
                            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                        }
                        BelritoApplication.instance.authToken = null;
                        if (shouldRetry("authenticate")) {
                            authenticate(shopName);
                        } else {
                            fetchAppConfig(StartupManager.this, statusCode);
                        }
                    }
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e1) {
            // A request that cannot be built is only printed; no failure reaches the listener and
            // the start-up chain stops here.
            e1.printStackTrace();
        }
    }

    public final void loadLogoImage() {
        // Loads the shop settings' fd URL as a bitmap into a LogoImageTarget when a shop settings
        // record with a URL exists; a loader error is logged and ignored.
        if (analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()) != null && analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).fd() != null) {
            Context context = appContext;
            String imageUrl = analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).fd();
            try {
                ImageRequest request = ImageLoader.with(context).from(String.class);
                request.model = imageUrl;
                request.modelSet = true;
                request.asBitmap().into(new LogoImageTarget(context, null));
            } catch (Exception e) {
                Log.i("exception", e.toString());
            }
        }
    }

    public final void initTrackingSdk(@NotNull InitialDataConfigDto initialDataConfigDto, ThemeConfigDTO themeConfigDTO, ApplicationConfig applicationConfig) {
        // Marks the SDK's auto-init setting as enabled with the current time, applying it through
        // j when SdkUserSettings.c is set and calling d otherwise. A throw is handed to
        // CrashGuard, and the whole step is skipped when CrashGuard reports SdkUserSettings as
        // disabled.
        SdkUserSettings userSettings = SdkUserSettings.a;
        if (!CrashGuard.isDisabled(SdkUserSettings.class)) {
            try {
                SdkUserSettings.Setting autoInitSetting = SdkUserSettings.e;
                autoInitSetting.c = Boolean.TRUE;
                autoInitSetting.d = System.currentTimeMillis();
                if (SdkUserSettings.c.get()) {
                    userSettings.j(autoInitSetting);
                } else {
                    userSettings.d();
                }
            } catch (Throwable throwable) {
                CrashGuard.handleThrowable(throwable, SdkUserSettings.class);
            }
        }
        SdkState.u = true;
        SdkState.u = true;
        BelritoApplication application = BelritoApplication.instance;
        // The app id falls back to SdkUtility.s when FeatureFlags has none; Validator.f is run on
        // the application, the completion handler and the app id under those names before the task
        // starts.
        String applicationId = FeatureFlags.getFacebookAppId();
        InitialDataLoadedCallback completionHandler = new InitialDataLoadedCallback(this, initialDataConfigDto, themeConfigDTO, applicationConfig);
        Validator.f(application, "context");
        Validator.f(completionHandler, "completionHandler");
        if (applicationId == null) {
            applicationId = SdkUtility.s(application);
        }
        Validator.f(applicationId, "applicationId");
        Context applicationContext = application.getApplicationContext();
        // A DeferredLinkFetcher.FetchTask runs on SdkState.e's executor with the
        // InitialDataLoadedCallback, which carries the initial data, the theme and the built
        // config forward.
        SdkState.e().execute(new DeferredLinkFetcher.FetchTask(applicationContext, applicationId, completionHandler));
    }

    public final Gson createGson() {
        // Registers DateTimeConverter for Joda DateTime, so Gson writes the initial data's
        // date-time fields through that converter.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(JodaTypes.DATE_TIME, new DateTimeConverter());
        return gsonBuilder.create();
    }

    public final void handleInitialData(@Nullable InitialDataConfigDto data) {
        // Processes the backend's initial configuration. In preview builds a new app id wipes user
        // data; the data is cached as JSON; then a disabled shop, an ended trial or an outdated
        // app shows a blocking alert, and otherwise onUpdateCheckPassed continues. A null argument
        // does nothing.
        if (data != null) {
            if (ShopUtils.isPreviewBuild()) {
                String appId = data.a().e();
                // Switching to another app id in a preview build clears stored user data, push
                // subscriptions and the saved email and password in the encrypted preferences; a
                // failure opening those preferences is ignored.
                if (!BelritoApplication.instance.preferences.getString("appId", "").equalsIgnoreCase(appId)) {
                    analytics.LocalDataStore.clearUserData(Realm.getDefaultInstance(), appContext, false, false);
                    ShopUtils.unsubscribeNotifications();
                    com.appsflyer.internal.h_2.a(BelritoApplication.instance.preferences, "appId", appId);
                    try {
                        MasterKey masterKey = new MasterKey.Builder(appContext)
                                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                                .build();
                        SharedPreferences secretDataPrefs = EncryptedSharedPreferences.create(
                                appContext,
                                "shopney_secured_data",
                                masterKey,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                        );
                        secretDataPrefs.edit().remove("email").remove("password").apply();
                    } catch (Exception ignored) {

                    }
                }
            }

            // Every later backend request names the app.
            BelritoApplication.instance.apiClient.defaultHeaderMap.put("x-shopney-app-name", data.a().d());

            // debugEnabled is false when q is null; the user is marked logged out until the token
            // check in onUpdateCheckPassed succeeds.
            BelritoApplication.instance.preferences.edit().putBoolean("debugEnabled", data.a().q() != null ? data.a().q().booleanValue() : false).commit();
            BelritoApplication.instance.setLoggedIn(Boolean.FALSE);

            Gson gson = createGson();
            // The whole DTO is cached as JSON under initialDataJson; apply writes it in the
            // background.
            prefs.edit().putString("initialDataJson", gson.toJson(data)).apply();

            if (data.a() != null && appContext != null) {
                if (ShopUtils.isPreviewBuild() && appContext != null) {
                    ImageLoader.with(BelritoApplication.instance).load(data.a().x()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
                ApplicationConfigInitialDataDto applicationConfigInitialDataDto = data.a();
                ShopConfigDTO shopConfigDTO = data.f();
                ThemeConfigDTO themeConfigDTO = data.g();
                // Three outcomes: a non-preview app whose h flag is false shows a disabled alert
                // pointing at the shop URL, but only if the shop has one; a preview app with W set
                // and h false shows a trial-ended alert; everything else goes on to the update
                // check.
                if (!ShopUtils.isPreviewBuild() && !applicationConfigInitialDataDto.h()) {
                    String shopUrl = shopConfigDTO.h();
                    if (!TextUtils.isEmpty(shopUrl))
                        new DialogHelper(appContext).showWarningAlert(BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_disable), BelritoApplication.instance.getResources().getString(StringRes2.no_connection_shop_web).toUpperCase(), new UrlOpenRunnable(shopUrl, 3), false);
                } else if (ShopUtils.isPreviewBuild() && applicationConfigInitialDataDto.W() && !applicationConfigInitialDataDto.h()) {
                    new DialogHelper(appContext).showWarningAlert(BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_shopify_disable), BelritoApplication.instance.getResources().getString(StringRes2.trial_ended_upgrade).toUpperCase(), OpenHomepageTask.instance, false);
                } else {
                    // Apps in preview, or whose version is not listed in s().c(), only need an
                    // update once more than 365 whole days have passed since the first day of the
                    // graph version's month; a listed version skips the date check and goes
                    // straight to the forced-update alert.
                    if (ShopUtils.isPreviewBuild() || !applicationConfigInitialDataDto.s().c().contains(ShopUtils.getAppVersion())) {
                        // the app keeps working for 365 days after the first day of the graph version month
                        int year = Integer.parseInt("2024-04".split("-")[0]);
                        // Calendar months count from zero, hence the minus one on the parsed
                        // month.
                        int month = Integer.parseInt("2024-04".split("-")[1]) - 1;
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(Calendar.YEAR, year);
                        mCalendar.set(Calendar.MONTH, month);
                        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        Date buildDate = mCalendar.getTime();
                        // Whole days by integer division of milliseconds: 366 days after the build
                        // date gives 366 > 365 and forces the update, while exactly 365 still
                        // passes. Only the date fields were set, so the time of day is the current
                        // one on both sides.
                        boolean shouldEnforceUpdate = (int) ((new Date().getTime() - buildDate.getTime()) / 86400000L) > 365;
                        if (!shouldEnforceUpdate) {
                            onUpdateCheckPassed(data, applicationConfigInitialDataDto, themeConfigDTO);
                            return;
                        }
                    }
                    // A preview app opens a store page and is not cancelled; other apps open the
                    // URL from s().a() and the listener is told onCancelled.
                    if (ShopUtils.isPreviewBuild()) {
                        new DialogHelper(appContext).showWarningAlert(BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(StringRes2.application_alert_button_title_force_update), new com.google.android.exoplayer2.ui.n0_2("https://play.google.com/store/apps/details?id=com.example.storeapp.preview", 4), false);
                    } else {
                        String storeUrl = applicationConfigInitialDataDto.s().a();
                        new DialogHelper(appContext).showWarningAlert(BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(StringRes2.application_alert_button_title_force_update), new UrlOpenRunnable(storeUrl, 3), false);
                        listener.onCancelled();
                    }
                }
            }
        }
    }

    /**
     * Stores the configuration and opens the app once the update check has passed.
     */
    public final void onUpdateCheckPassed(InitialDataConfigDto data, ApplicationConfigInitialDataDto applicationConfigInitialDataDto, ThemeConfigDTO themeConfigDTO) {
        // A version listed in l().a() gets an extra clearUserData with the last flag false before
        // the clear with both flags true that every run does.
        if (applicationConfigInitialDataDto.l() != null && applicationConfigInitialDataDto.l().a().contains(ShopUtils.getAppVersion())) {
            analytics.LocalDataStore.clearUserData(Realm.getDefaultInstance(), appContext, true, false);
        }
        analytics.LocalDataStore.clearUserData(Realm.getDefaultInstance(), appContext, true, true);
        com.appsflyer.internal.g_2.b(BelritoApplication.instance.preferences, "responseObject");
        RealmList<AutomatedDiscountCode> automatedDiscountCodes = null;

        String flavor = null;
        try {
            // Reads the build flavor by reflection, so a build without a FLAVOR field leaves it
            // null; a flavor other than preview is passed to the theme DTO's O before the theme is
            // mapped.
            flavor = (String) BuildConfig.class.getField("FLAVOR").get(null);
        } catch (Exception e2) {
        }
        if (flavor != null && !"preview".equals(flavor)) {
            themeConfigDTO.O(flavor);
        }
        Log.i("theme", themeConfigDTO.L());
        ApplicationConfigInitialDataDto applicationConfigDto = data.a();
        // Copies the DTO into a Realm ApplicationConfig field by field. Absent Booleans mostly
        // become false, with W defaulting to true, and absent numbers take G 20, S 2, v 500 and b
        // 0.
        ApplicationConfig config = new ApplicationConfig();
        config.r(applicationConfigDto.e());
        config.i4(applicationConfigDto.d());
        if (applicationConfigDto.l() != null && applicationConfigDto.l().a() != null) {
            ClearCache clearCache = new ClearCache();
            List<String> noLoginFullPaths = applicationConfigDto.l().a();
            RealmList<Attachment> realmNoLoginFullPaths = new RealmList<>();
            for (String s : noLoginFullPaths) {
                Attachment attachment = new Attachment();
                attachment.setValue(s);
                realmNoLoginFullPaths.add(attachment);
            }
            clearCache.f1(realmNoLoginFullPaths);
            config.vc(clearCache);
        }
        ForceUpdate updateDto = applicationConfigDto.s();
        ForceUpdateInfo forceUpdate = new ForceUpdateInfo();
        RealmList<Attachment> realmAttachments = new RealmList<>();
        // A missing force-update block leaves the config's force update null rather than an empty
        // record.
        if (updateDto == null) {
            forceUpdate = null;
        } else {
            for (final String uri : updateDto.c()) {
                Attachment attachment = new Attachment();
                attachment.setValue(uri);
                realmAttachments.add(attachment);
            }
            forceUpdate.f1(realmAttachments);
            forceUpdate.zb(updateDto.a());
            forceUpdate.E(updateDto.b());
        }
        config.p3(forceUpdate);
        List<DiscountCode> dto = applicationConfigDto.f();
        // Discount codes stay null when the DTO has no list, and applyDiscountCodes then does
        // nothing with them.
        if (dto != null) {
            automatedDiscountCodes = new RealmList<>();
            for (DiscountCode dto2 : dto) {
                AutomatedDiscountCode discountCode = new AutomatedDiscountCode();
                discountCode.v6(dto2.b());
                discountCode.V(dto2.a());
                automatedDiscountCodes.add(discountCode);
            }
        }
        config.t6(automatedDiscountCodes);
        // Each message keeps the read state of the stored message with the same id, so a config
        // refresh does not mark read messages unread; messages with no stored match start unread.
        List<ApplicationMessage> messages = applicationConfigDto.C();
        RealmList<model.ApplicationMessage> applicationMessages = new RealmList<>();
        for (ApplicationMessage dto1 : messages) {
            model.ApplicationMessage applicationMessage = new model.ApplicationMessage();
            if (dto1.a() != null)
                applicationMessage.Y1(dto1.a().toString());
            applicationMessage.b(dto1.b());
            applicationMessage.E(dto1.c());
            applicationMessage.g(dto1.d() != null ? dto1.d().getValue() : "");
            Realm messageRealm = Realm.getDefaultInstance();
            String messageId = dto1.b();
            messageRealm.checkIfValid();
            RealmQuery query = new RealmQuery<>(messageRealm, model.ApplicationMessage.class);
            query.equalTo("id", messageId);
            model.ApplicationMessage storedMessage = (model.ApplicationMessage) query.findFirst();
            if (storedMessage != null) {
                applicationMessage.setRead(storedMessage.isRead());
            } else {
                applicationMessage.setRead(false);
            }
            applicationMessages.add(applicationMessage);
        }
        config.zc(applicationMessages);
        config.y8(applicationConfigDto.c());
        config.fa(applicationConfigDto.r() != null ? applicationConfigDto.r() : Boolean.FALSE);
        config.y5(applicationConfigDto.p() != null ? applicationConfigDto.p() : Boolean.FALSE);
        config.V7(applicationConfigDto.D() != null ? applicationConfigDto.D() : Boolean.FALSE);
        if (!TextUtils.isEmpty(applicationConfigDto.A())) {
            config.u0(applicationConfigDto.A());
        }
        if (applicationConfigDto.i() != null) {
            config.n7(applicationConfigDto.i());
        }
        if (applicationConfigDto.x() != null) {
            config.X7(applicationConfigDto.x());
        }
        config.Fd(applicationConfigDto.k() != null ? applicationConfigDto.k().booleanValue() : false);
        if (applicationConfigDto.I() != null) {
            config.j2(applicationConfigDto.I());
        }
        if (!TextUtils.isEmpty(applicationConfigDto.U())) {
            config.H7(applicationConfigDto.U());
        }
        config.pb(applicationConfigDto.G() != null ? applicationConfigDto.G().intValue() : 20);
        config.Z1(applicationConfigDto.t() != null ? applicationConfigDto.t().booleanValue() : false);
        config.ce(applicationConfigDto.b() != null ? applicationConfigDto.b().longValue() : 0L);
        if (applicationConfigDto.m() != null) {
            config.z4(applicationConfigDto.m());
        } else {
            config.z4(Boolean.FALSE);
        }
        if (!TextUtils.isEmpty(applicationConfigDto.O())) {
            config.D4(applicationConfigDto.O());
        }
        config.E5(applicationConfigDto.P() != null ? applicationConfigDto.P().booleanValue() : false);
        config.za(applicationConfigDto.h() != null ? applicationConfigDto.h().booleanValue() : false);
        config.m8(applicationConfigDto.W() != null ? applicationConfigDto.W().booleanValue() : true);
        config.Fb(applicationConfigDto.F() != null ? applicationConfigDto.F().booleanValue() : false);
        config.md(applicationConfigDto.V() != null ? applicationConfigDto.V().booleanValue() : false);
        config.xb(applicationConfigDto.q() != null ? applicationConfigDto.q().booleanValue() : false);
        config.O3(applicationConfigDto.Q() != null ? applicationConfigDto.Q().booleanValue() : false);
        config.ya(applicationConfigDto.S() != null ? applicationConfigDto.S().intValue() : 2);
        config.B6(applicationConfigDto.n() != null ? applicationConfigDto.n().booleanValue() : false);
        List<PaymentOptionDTO> paymentOptionsDto = applicationConfigDto.H();
        RealmList<PaymentOption> paymentOptions = new RealmList<>();
        if (paymentOptionsDto != null && paymentOptionsDto.size() > 0) {
            for (PaymentOptionDTO paymentOptionDto : paymentOptionsDto) {
                // Options for the IOS platform are skipped; each remaining option's icon is
                // preloaded before its URL is stored on the option.
                if ("IOS".equals(paymentOptionDto.b())) {
                    continue;
                }
                PaymentOption paymentOption = new PaymentOption();
                if (!TextUtils.isEmpty(paymentOptionDto.a())) {
                    paymentOption.F1(paymentOptionDto.a());
                }
                if (!TextUtils.isEmpty(paymentOptionDto.d())) {
                    ImageLoader.with(BelritoApplication.instance).load(paymentOptionDto.d()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    paymentOption.q1(paymentOptionDto.d());
                }
                if (!TextUtils.isEmpty(paymentOptionDto.g())) {
                    paymentOption.Ec(paymentOptionDto.g());
                }
                if (!TextUtils.isEmpty(paymentOptionDto.f().toString())) {
                    paymentOption.e(paymentOptionDto.f().toString());
                }
                if (!TextUtils.isEmpty(paymentOptionDto.b())) {
                    paymentOption.ga(paymentOptionDto.b());
                }
                if (paymentOptionDto.h() != null) {
                    paymentOption.B(paymentOptionDto.h());
                }
                if (paymentOptionDto.c() != null) {
                    paymentOption.M5(paymentOptionDto.c());
                }
                if (paymentOptionDto.e() != null) {
                    paymentOption.m6(paymentOptionDto.e());
                }
                if (paymentOptionDto.i() != null) {
                    paymentOption.w1(paymentOptionDto.i());
                }
                if (paymentOptionDto.j() != null) {
                    paymentOption.oe(paymentOptionDto.j());
                }
                paymentOptions.add(paymentOption);
            }
        }
        config.Nc(paymentOptions);
        config.W4(applicationConfigDto.v() != null ? applicationConfigDto.v().intValue() : 500);
        config.G9(applicationConfigDto.y());
        config.U4(applicationConfigDto.R());
        config.h5(applicationConfigDto.X() != null ? applicationConfigDto.X().booleanValue() : false);
        MarketingPermission marketingPermission = applicationConfigDto.B();
        MarketPermission newMarketingPermission = new MarketPermission();
        // The marketing permission flags default to false and its text to an empty string.
        newMarketingPermission.Ia(marketingPermission.a() != null ? marketingPermission.a().booleanValue() : false);
        newMarketingPermission.K0(marketingPermission.b() != null ? marketingPermission.b().booleanValue() : false);
        newMarketingPermission.d(marketingPermission.c() != null ? marketingPermission.c() : "");
        config.Ra(newMarketingPermission);
        List<NotificationOfflineDTO> notificationOfflines = applicationConfigDto.E();
        RealmList<Notification> notifications = new RealmList<>();
        if (notificationOfflines != null && notificationOfflines.size() > 0) {
            for (NotificationOfflineDTO notificationOfflineDto : notificationOfflines) {
                Notification notification = new Notification();
                if (notificationOfflineDto.e() != null) {
                    notification.d(notificationOfflineDto.e() != null ? notificationOfflineDto.e() : "");
                }
                if (notificationOfflineDto.b() != null) {
                    notification.E(notificationOfflineDto.b() != null ? notificationOfflineDto.b() : "");
                }
                if (notificationOfflineDto.d() != null) {
                    notification.j8(String.valueOf(notificationOfflineDto.d().getValue()));
                }
                // Unlike the other notification fields, g is always set, with an empty string when
                // f is null.
                notification.g(notificationOfflineDto.f() != null ? notificationOfflineDto.f().getValue() : "");

                if (notificationOfflineDto.c() != null) {
                    notification.X9(notificationOfflineDto.c());
                }
                if (notificationOfflineDto.a() != null) {
                    RealmList<Property2> properties = new RealmList<>();
                    try {
                        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) notificationOfflineDto.a();
                        for (String key : map.keySet()) {
                            Property2 property = new Property2();
                            property.setKey(key.replace("\uFEFF", ""));
                            if (map.get(key) instanceof String || map.get(key) instanceof Boolean || map.get(key) instanceof Double || map.get(key) instanceof Integer) {
                                property.setValue(String.valueOf(map.get(key)));
                            } else {
                                Gson propertyGson = new Gson();
                                property.setValue(propertyGson.toJson(map.get(key)));
                            }
                            properties.add(property);
                        }
                    } catch (ClassCastException e2) {
                    }
                    // If a() is not a LinkedTreeMap the cast throws before the loop, and an empty
                    // property list is stored.
                    notification.X(properties);
                }
                notifications.add(notification);
            }
        }
        config.J5(notifications);
        config.d9(applicationConfigDto.u() != null ? applicationConfigDto.u().booleanValue() : false);
        config.P6(applicationConfigDto.z() != null ? applicationConfigDto.z().booleanValue() : false);
        config.b5(applicationConfigDto.T() != null ? applicationConfigDto.T().booleanValue() : false);
        config.w4(applicationConfigDto.L() != null ? applicationConfigDto.L().booleanValue() : false);
        if (applicationConfigDto.w() != null) {
            InstalmentConfigDto instalmentConfigDto = applicationConfigDto.w();
            InstalmentConfig instalmentConfig = new InstalmentConfig();
            // The flag defaults to false and the two texts to empty strings; properties are copied
            // the same way as for notifications.
            instalmentConfig.K0(instalmentConfigDto.c() != null ? instalmentConfigDto.c().booleanValue() : false);
            instalmentConfig.d(instalmentConfigDto.d() != null ? instalmentConfigDto.d() : "");
            instalmentConfig.q1(instalmentConfigDto.b() != null ? instalmentConfigDto.b() : "");
            instalmentConfig.p(instalmentConfigDto.e());
            if (instalmentConfigDto.a() != null) {
                RealmList<Property2> properties = new RealmList<>();
                try {
                    LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) instalmentConfigDto.a();
                    for (String key : map.keySet()) {
                        Property2 property = new Property2();
                        property.setKey(key.replace("\uFEFF", ""));
                        if (map.get(key) instanceof String || map.get(key) instanceof Boolean || map.get(key) instanceof Double || map.get(key) instanceof Integer) {
                            property.setValue(String.valueOf(map.get(key)));
                        } else {
                            Gson propertyGson = new Gson();
                            property.setValue(propertyGson.toJson(map.get(key)));
                        }
                        properties.add(property);
                    }
                } catch (ClassCastException e2) {
                }
                instalmentConfig.X(properties);
            }
            config.td(instalmentConfig);
        }
        config.c9(applicationConfigDto.g() != null ? applicationConfigDto.g().booleanValue() : false);
        if (applicationConfigDto.K() != null) {
            config.W8(applicationConfigDto.K());
        }
        if (applicationConfigDto.j() != null) {
            CartWidgetDto dto3 = applicationConfigDto.j();
            Cart cart;
            if (dto3 == null) {
                cart = null;
            } else {
                cart = new Cart();
                cart.O0(dto3.b());
                CartWidgetConfigDto cartWidgetConfigDto = dto3.a();
                WidgetConfig widget;
                if (cartWidgetConfigDto == null) {
                    widget = null;
                } else {
                    widget = new WidgetConfig();
                    widget.L8(cartWidgetConfigDto.a() != null ? cartWidgetConfigDto.a().booleanValue() : false);
                }
                cart.A9(widget);
                // Each section is one row of the widget; a section is on unless it says not.
                List<CartWidgetSectionDto> sections = dto3.c();
                RealmList<WidgetConfig> widgets;
                if (sections != null && !sections.isEmpty()) {
                    widgets = new RealmList<>();
                    for (CartWidgetSectionDto dtoSection : sections) {
                        if (dtoSection != null) {
                            WidgetConfig row = new WidgetConfig();
                            // Example: d() null or TRUE gives an enabled row and only FALSE
                            // disables it; null sections are skipped, and an empty or missing list
                            // leaves widgets null.
                            row.L8(dtoSection.d() == null || dtoSection.d().booleanValue());
                            row.setType(dtoSection.c());
                            row.setFeaturedHandle(dtoSection.e());
                            widgets.add(row);
                        }
                    }
                } else {
                    widgets = null;
                }
                cart.setWidgets(widgets);
                if (dto3.d() != null) {
                    CartDelivery delivery = new CartDelivery();
                    // Pick-up is on only when the delivery's a is TRUE; null counts as off.
                    delivery.setPickUpEnabled(dto3.d().a() != null && dto3.d().a().booleanValue());
                    cart.setDelivery(delivery);
                }
            }
            config.Na(cart);
        }
        if (applicationConfigDto.M() != null) {
            config.F4(ProductMapper.e(applicationConfigDto.M()));
        }
        if (applicationConfigDto.o() != null) {
            config.I5(applicationConfigDto.o());
        }
        if (applicationConfigDto.N() != null) {
            RealmList list = new RealmList<>();
            list.addAll(applicationConfigDto.N());
            config.C1(list);
        }
        if (applicationConfigDto.M() != null) {
            config.F4(ProductMapper.e(applicationConfigDto.M()));
        }
        if (applicationConfigDto.a() != null) {
            config.p5(applicationConfigDto.a());
        }

        config.Ub(applicationConfigDto.J() != null ? applicationConfigDto.J().booleanValue() : false);
        config.setRecentlyViewedEnabled(Boolean.TRUE.equals(applicationConfigDto.getRecentlyViewedEnabled()));

        // Both mappers get the app id from data.a().e() along with their DTO.
        final Theme newTheme = ProductMapper.q(data.g(), data.a().e());
        final ShopInfo newShop = ProductMapper.f(data.f(), data.a().e());
        // The product page's tab builder reads the theme's tab layout from the shop's record.
        newShop.setDetailTabConfig(newTheme.getProductPageConfig());
        Realm configRealm = realm;

        try {
            // Realm throws on a nested beginTransaction, so an open one is committed first; a
            // failed write is printed and the method goes on to save the theme and shop.
            if (configRealm.isInTransaction()) {
                configRealm.commitTransaction();
            }
            configRealm.beginTransaction();
            configRealm.copyToRealmOrUpdate(config);
            configRealm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ProductUtils.saveObject(newTheme, realm);
        ProductUtils.saveObject(newShop, realm);
        // The lists' options are kept as one record; those the backend does not give stay off.
        AppSettings settings = data.getAppSettings() != null ? data.getAppSettings() : new AppSettings();
        // The settings record is keyed by the app id, so each app keeps one record.
        settings.setId(data.a().e());
        ProductUtils.saveObject(settings, realm);
        BelritoApplication.instance.L = null;
        ProductUtils.saveList(ProductMapper.c(data.getCategories()));
        BelritoApplication application = BelritoApplication.instance;
        application.S = null;
        // Underscores are removed from the theme name before it is stored in z, e.g. dark_mode
        // becomes darkmode.
        String themeName = newTheme.getName();
        if (themeName.contains("_"))
        {
            application.z = themeName.replace("_", "");
        }
        else
        {
            application.z = themeName;
        }

        EventBus.getDefault().post(new BaseEvent());
        loadLogoImage();
        // A saved customer token is checked only when the stored session expires at least 30
        // minutes (1,800,000 ms) from now; an earlier expiry logs the user out, and a missing
        // customer or expiry leaves the session as it is. With no token, a guest session is saved
        // with the backend token.
        String token = prefs.getString("shopifyToken", "");
        if (!token.equals(""))
        {
            if (analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()) != null && analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getSessionExpiry() != null)
            {
                long expire = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getSessionExpiry().getTime();
                if (expire >= System.currentTimeMillis() + 1800000L)
                {
                    CustomerTokenValidator.a(token, new ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccessful, @Nullable Object... params) {
                            // A valid token refreshes the customer through CustomerInfoUpdater,
                            // marks the user logged in and saves the backend token with the
                            // success action; an invalid one logs out and saves it with the
                            // failure action.
                            if (isSuccessful)
                            {
                                ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new CustomerQuery(token));
                                QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                                CustomerInfoUpdater handler = new CustomerInfoUpdater(query);
                                ((QueryCall) call).enqueue(handler);
                                BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
                                ShopUtils.saveAuthToken(BelritoApplication.instance.authToken, TokenSuccessAction.j);
                            }
                            else
                            {
                                ShopUtils.logoutUser();
                                ShopUtils.saveAuthToken(BelritoApplication.instance.authToken, TokenFailureAction.k);
                            }
                        }
                    });
                }
                else
                {
                    ShopUtils.logoutUser();
                }
            }
        }
        else
        {
            ShopUtils.saveAuthToken(BelritoApplication.instance.authToken, GuestSessionAction.i);
        }
        // When isFacebookEnabled is on and SdkState.j is false, an app id starts the SDK and
        // initTrackingSdk continues through its completion handler; in every other case setupMenu
        // runs directly.
        if (FeatureFlags.isFacebookEnabled() && !SdkState.j()) {
            if (!TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                SdkState.o(FeatureFlags.getFacebookAppId());
                SdkState.m(BelritoApplication.instance);
                AppActivator.a(BelritoApplication.instance);
                initTrackingSdk(data, themeConfigDTO, config);
            } else {
                setupMenu(data, themeConfigDTO, config);
            }
        } else {
            setupMenu(data, themeConfigDTO, config);
        }

        // Discount codes are saved after setupMenu or initTrackingSdk returns, whether or not
        // their asynchronous work has finished.
        applyDiscountCodes(config.He());
        return;
    }

    /**
     * /api/showcasesV3 endpointinden showcase'lerin datasını çekmektedir.
     */
    public final void loadShowcases() {
        try {
            // Without a backend token the failure path runs through DeferredTaskRunnable with code
            // 0 on the main thread. Otherwise showcase is marked as loading once and the list is
            // requested for the current language; ShowcaseCallback handles the reply and retries
            // once.
            if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
                ApiException exception = new ApiException();
                new Handler(Looper.getMainLooper()).post(new DeferredTaskRunnable(this, exception, 0, 1));
                return;
            }
            if (!loadingKeys.contains("showcase")) {
                loadingKeys.add("showcase");
            }
            System.currentTimeMillis();
            BelritoApplication application = BelritoApplication.instance;
            ApiClient apiClient = application.apiClient;
            ShowcaseEndpointsApi api = new ShowcaseEndpointsApi(apiClient);
            apiClient.setAccessToken(application.authToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.a(ShopUtils.getLanguageCode(), new ShowcaseCallback(this, requestId));
        } catch (Exception ignored) {

        }
    }

    public final void loadReviewSort() {
        // reviewSort is added before the token check, so the key is in loadingKeys on both paths.
        if (!loadingKeys.contains("reviewSort")) {
            loadingKeys.add("reviewSort");
        }
        // With no token the request is not sent; a ReviewSortRunnable with a new ApiException and
        // code 0 is posted to the main thread instead.
        if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
            ApiException exception = new ApiException();
            new Handler(Looper.getMainLooper()).post(new ReviewSortRunnable(this, exception, 0));
            return;
        }
        // The bridge gets SortOptionsCallback's result for this manager; a throw while sending is
        // swallowed.
        MainThreadResultForwarder bridge = new MainThreadResultForwarder(this);
        try {
            BelritoApplication application = BelritoApplication.instance;
            ApiClient apiClient = application.apiClient;
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(apiClient);
            apiClient.setAccessToken(application.authToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.f(new SortOptionsCallback(requestId, bridge));
        } catch (Exception e) {

        }
    }

    public final void setupMenu(@NotNull InitialDataConfigDto data, ThemeConfigDTO themeConfigDTO, ApplicationConfig appConfig) {
        // Hands the config's ha payment methods to the application's r, then keeps only supported
        // menu entries and picks a language route before translateAndShowMenu.
        RealmList paymentMethods = appConfig.ha();
        BelritoApplication.instance.r = paymentMethods;

        if (data.d() != null && (data.d() != null || data.d().size() != 0)) {
            ArrayList<MenuItem> menuItems = new ArrayList<>();
            for (MenuDtoV2 menuItem : data.d()) {
                boolean isSupported = false;
                // Entries whose type is outside this list, or that have no type, are dropped.
                MenuDtoV2.TypeEnum menuType1 = menuItem.A();
                if (menuType1 != null) {
                    switch (menuType1.getValue()) {
                        case "SEARCH":
                        case "NOTIFICATION":
                        case "ALL_PRODUCT":
                        case "URL":
                        case "BLOG":
                        case "PAGE":
                        case "ABOUT":
                        case "GROUP":
                        case "RECENTLY_VIEWED":
                        case "PRODUCT":
                        case "SHOWCASE":
                        case "MORE_TAB":
                        case "CATEGORY":
                        case "FAVORITES":
                        case "LOYALTY":
                        case "MY_ORDER":
                        case "SHOPNEY_MESSAGE":
                        case "ALL_COLLECTION":
                        case "BASKET":
                        case "MY_ACCOUNT":
                            isSupported = true;
                            break;
                    }
                }
                if ((isSupported)) {
                    // With a LEFT_MENU theme the MORE_TAB entry is dropped; other menu styles keep
                    // it.
                    if ((themeConfigDTO.t() != null && ("LEFT_MENU".equals(themeConfigDTO.t().getValue())))) {
                        if (!"MORE_TAB".equals(menuItem.A().getValue())) {
                            menuItems.add(ProductMapper.a(menuItem));
                        }
                    } else {
                        menuItems.add(ProductMapper.a(menuItem));
                    }
                }
            }
            if (FeatureFlags.isMultiLanguageEnabled()) {
                // Multi-language shops end in ShowcaseLoadCallback with a list gathered locally or
                // fetched, instead of calling translateAndShowMenu here.
                ShowcaseLoadCallback callback = new ShowcaseLoadCallback(this, menuItems, data);
                if (FeatureFlags.isLocaleLanguageEnabled()) {
                    RealmList<StoreLanguage> langList = analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).De();
                    List<String> pages = new ArrayList<>();
                    String defaultLang = "";
                    // Languages whose i0 is true are listed by their p2 value; one with Pa also
                    // becomes the default, the last such one winning. The default is saved before
                    // the callback gets true with the list.
                    for (StoreLanguage lang : langList) {
                        if (lang.i0()) {
                            if (lang.Pa()) {
                                defaultLang = lang.p2();
                            }
                            pages.add(lang.p2());
                        }
                    }
                    analytics.LocalDataStore.updateAppSettingValue(defaultLang);
                    callback.onResult(true, new Object[]{pages});
                    return;
                }
                // Without a settings URL the callback is told false with no list.
                if (TextUtils.isEmpty(WeglotApi.getSettingsUrl()))
                {
                    callback.onResult(false, new Object[0]);
                    return;
                }
                String url = WeglotApi.getSettingsUrl();
                LanguageListCallback m2Callback = new LanguageListCallback(callback);
                // Success goes through TranslateResponseListener and errors through
                // LanguageListErrorListener, both ending in the LanguageListCallback that wraps
                // the showcase callback.
                ContentTypeJsonRequest request = new ContentTypeJsonRequest(0, url, null,
                        new app.listeners.TranslateResponseListener(m2Callback),
                        new LanguageListErrorListener(url, m2Callback));
                WeglotApi.getRequestQueue().add(request);
                return;
            }
            // Single-language shops mark the setting false and translate the menu directly.
            analytics.LocalDataStore.updateAppSetting(Boolean.FALSE);
            translateAndShowMenu(menuItems, data);
        }
    }

    /**
     * Receives the showcase list of the start-up: the list is stored on the main thread; a failed
     * load is tried once more, then reported.
     */
    public static final class ShowcaseCallback implements ApiCallback {
        /**
         * The manager whose retry budget and failure path this callback uses.
         */
        public final StartupManager startupManager;
        /**
         * Kept so a failure log names the same request id that was sent.
         */
        public final String requestId;

        public ShowcaseCallback(StartupManager startupManager, String requestId) {
            this.startupManager = startupManager;
            this.requestId = requestId;
        }

        @Override
        public void onSuccess(Object result, int statusCode, Map map) {
            // The list is cast and handed to a UiTaskRunnable on the main thread, where the
            // showcase list is stored.
            List list = (List) result;
            new Handler(Looper.getMainLooper()).post(new UiTaskRunnable(this, list, 2));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map map) {
            // The log line carries the current language, with null menu id and update date.
            ErrorLogger.log("lang:" + ShopUtils.getLanguageCode() + "menuId:" + null + ", updateDate:" + null, e, "StoreBackend", "/api/showcasesV3", requestId);
            // One retry through loadShowcases, which sends with a new request id; once the budget
            // is used, DeferredTaskRunnable is posted to the main thread with the status code.
            if (startupManager.shouldRetry("showcase")) {
                startupManager.loadShowcases();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new DeferredTaskRunnable(startupManager, e, statusCode, 1));
            }
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }
}
