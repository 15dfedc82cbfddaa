/*
 * Sends app analytics to several tracking services: Matomo, Adjust, Branch, Firebase, the Facebook
 * SDK, UXCam, AppsFlyer and the EventTracker ecommerce and event clients. Callers normally go
 * through getInstance, whose first call runs the constructor; it creates or reuses the Matomo
 * tracker held on the application and builds matomoTrackMe, a base request that carries the visit
 * custom variables. Most track methods either call one service directly behind its FeatureFlags
 * switch, or fill the single shared event field and pass it to dispatchEvent. dispatchEvent
 * forwards the event to each enabled service, and each service has its own list of excluded
 * actions. Adjust calls look up their event tokens in a map that loadEventMap decodes once and
 * caches in fields.
 */
package analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Nullable
import checkout.CartLines as CheckoutLines
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.belrito.BelritoApplication
import com.uxcam.UXCam
import conversion.ConversionItem
import events.EventClient
import formatting.AttributeFormatter
import helpers.BranchEventFactory
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import java.io.UnsupportedEncodingException
import java.util.Collections
import model.AnalyticsEvent
import model.CartItem
import model.Customer
import model.FeatureFlags
import model.Product
import fbsdk.SdkState as x_2
import org.json.JSONArray
import org.json.JSONObject
import tracking.EventTracker

/**
 * This class handles all the tracking events from different tracking managers
 */
class AnalyticsManager {
    /**
     * Kotlin runs the property initializers and the init block at the end of the class before this
     * secondary constructor body. So event and firebaseAnalytics already exist here, and the null
     * defaults of siteId, matomoTracker, matomoTrackMe and facebookLogger do not overwrite the
     * values set below. Facebook and Matomo setup both need stored shop settings; without them
     * those fields stay null.
     */
    @SuppressLint("MissingPermission")
    constructor() {
        // Reads the first shop settings from the default Realm; a null result skips every service
        // setup step in this constructor.
        val appConfig = LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance())
        if (appConfig != null) {
            // facebookLogger is created only when the flag is on and an app ID is configured at
            // construction time. dispatchEvent and trackFacebookCheckout later dereference it with
            // !!, so they depend on this branch having run.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(
                    FeatureFlags.getFacebookAppId()
                )
            ) {
                // The same x_2 check and o/m calls, with the app ID and the application, are
                // repeated in dispatchEvent before logging.
                if (!x_2.j()) {
                    x_2.o(FeatureFlags.getFacebookAppId())
                    x_2.m(BelritoApplication.instance)
                }
                val applicationContext: Context = BelritoApplication.instance.applicationContext
                facebookLogger = p1.m_2(
                    applicationContext, null, null, null
                )
            }
            // siteId is read only inside the appConfig check, so it stays null without shop
            // settings and the Matomo block below is then skipped.
            siteId = FeatureFlags.getIntegrationSetting(
                "matomo",
                "siteId"
            )
        }
        // Matomo setup needs both shop settings and a non-empty siteId. When it is skipped,
        // matomoTracker stays null and isMatomoTrackingEnabled returns false.
        if (appConfig != null && !TextUtils.isEmpty(siteId)) {
            val application = BelritoApplication.instance
            // The local copy of the mutable field gives Kotlin a stable value it can smart-cast
            // inside the synchronized block; a var property cannot be smart-cast.
            val siteId = this.siteId
            appConfig.getAppName()
            // Reuse the tracker already registered with the app, create it otherwise
            var tracker: tf.d_2? = null
            // Locks on the application so that two managers built at the same time do not both
            // create a tracker. The tracker is stored on the application, so every
            // AnalyticsManager instance shares the same one.
            synchronized(application) {
                tracker = application.matomoTracker
                if (tracker == null) {
                    if (siteId != null) {
                        // The matomoUrl setting gets "/piwik.php" appended only when it is
                        // non-empty; an empty or null setting is passed to tf.e_2 unchanged.
                        var matomoUrl: String? = FeatureFlags.getIntegrationSetting(
                            "matomo",
                            "matomoUrl"
                        )
                        if (!TextUtils.isEmpty(matomoUrl)) {
                            matomoUrl += "/piwik.php"
                        }
                        // siteId must hold a decimal integer. toInt throws NumberFormatException
                        // for text such as "12a", which aborts the constructor and with it
                        // getInstance.
                        val siteIdInt = siteId.toInt()
                        val trackerConfig = tf.e_2(
                            matomoUrl,
                            siteIdInt,
                            "Default Tracker"
                        )
                        val matomo = tf.a_2.b(
                            application
                        )
                        // Default the application base URL to the package name
                        if (trackerConfig.d == null) trackerConfig.d =
                            String.format("https://%s/", matomo.b.packageName)
                        application.matomoTracker =
                            tf.d_2(
                                matomo,
                                trackerConfig
                            )
                        // The cast requires application.matomoTracker.f to be a uf.a_2; any other
                        // type throws ClassCastException from the constructor.
                        val dispatcher = application.matomoTracker.f as uf.a_2
                        dispatcher.h = 0L
                        if (dispatcher.h != -1L) {
                            dispatcher.b()
                        }
                        // Identify the user by the device ID
                        val newTracker = application.matomoTracker
                        // The Android ID is the user ID. It is set on the new tracker under
                        // USER_ID and also stored under the "tracker.userid" key through the
                        // editor obtained from a().
                        val userId = ShopUtils.getAndroidId()
                        newTracker.i.c(tf.b_2.USER_ID, userId)
                        newTracker.a().edit().putString("tracker.userid", userId).apply()
                    }
                    // The field is read back after the creation branch, so a tracker found already
                    // registered and one just created end up in the same variable.
                    tracker = application.matomoTracker
                }
            }
            matomoTracker =
                tracker
            // Create the custom variable that appears on every tracking call
            val visitCustomVariables =
                vf.b_2()
            // Fills slots 1 to 4 before the variables are turned into text with toString. Anything
            // added to visitCustomVariables after the next call would not reach trackme.
            addCustomVariables(visitCustomVariables)
            // Create the TrackMe object - the base for every Matomo tracking call
            val trackme = tf.c()
            // Every Matomo call in this class is built from matomoTrackMe, so the visit custom
            // variables stored here travel with screen views, events and ecommerce orders.
            trackme.c(
                tf.b_2.VISIT_SCOPE_CUSTOM_VARIABLES,
                visitCustomVariables.toString()
            )
            matomoTrackMe = trackme
        }
    }

    /**
     * Cuts the ID at its first question mark before sending. "123?key=abc" becomes "123", and
     * "123?" also becomes "123", because dropLastWhile removes the trailing empty piece left by
     * split. The action name is type, and the entity is "order".
     */
    fun trackOrderEntity(productId: String?, type: String?) {
        var productId: String? = productId
        if (productId != null && productId.contains("?")) {
            productId = productId.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
        }
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        val params = androidx.appcompat.view.menu.a_2.b("entity", "order", "id", productId)
        EventTracker.getEvents().trackAction(type, params)
    }

    /**
     * Same shape as trackOrderEntity with entity "product", except that the ID is sent unchanged,
     * including any query part.
     */
    fun trackProductEntity(productId: String?, type: String?) {
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        val params = androidx.appcompat.view.menu.a_2.b("entity", "product", "id", productId)
        EventTracker.getEvents().trackAction(type, params)
    }

    /**
     * Sent as a "removeFromCart" action through the ecommerce tracker's client. The basket ID is
     * read from the application at call time, and the cast requires getEcommerce().client to be an
     * EventClient.
     */
    fun trackMatomoRemoveFromCart(productId: String?, variantId: String?, quantity: Int) {
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        val ecommerce = EventTracker.getEcommerce()
        val basketId = BelritoApplication.instance.getBasketId()
        val params: HashMap<String, Any?> = HashMap()
        params["entity"] = "products"
        params["id"] = productId
        params["variant"] = variantId
        params["quantity"] = quantity
        params["basketId"] = basketId
        (ecommerce.client as EventClient).trackAction("removeFromCart", params)
    }

    /**
     * Add custom variables that go with every tracking event
     *
     * @param customVariables
     */
    fun addCustomVariables(customVariables: vf.b_2) {
        // Append app name dimension 1
        val appConfig = LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance())
        // appConfig is used without a null check, so this method needs stored shop settings. The
        // constructor calls it only after confirming that they exist.
        val appName = appConfig.getAppName()
        // An empty or null app name leaves slot 1 unset instead of sending an empty value.
        if (!TextUtils.isEmpty(appName)) customVariables.a(1, "appName", appName)

        // Append device ID and Build dimensions 2-4.
        customVariables.a(
            2,
            "deviceId",
            ShopUtils.getAndroidId()
        )

        customVariables.a(
            3,
            "appVersion",
            ShopUtils.getAppVersion()
        )

        customVariables.a(
            4,
            "osVersion",
            Build.VERSION.RELEASE
        )
    }

    /**
     * There are two outcomes. If a checkout with an ID exists, an "orderFunnel" event carries that
     * checkout ID as basketId along with the step. Otherwise the step is recorded as a
     * customer-entity action for the stored customer, and nothing is sent when no customer ID is
     * stored.
     */
    fun trackOrderFunnel(step: String?) {
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        val cart = BelritoApplication.instance.checkout
        if (cart != null && cart.getId() != null) {
            val ecommerce = EventTracker.getEcommerce()
            val basketId = BelritoApplication.instance.checkout.getId().value
            val params: HashMap<String, Any?> = HashMap()
            params["basketId"] = basketId
            params["step"] = step
            (ecommerce.client as EventClient).trackEvent("orderFunnel", params)
        } else {
            val userData: Customer? =
                LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance())
            if (userData != null && !TextUtils.isEmpty(userData.getCustomerId()))
                // Goes through getInstance rather than this, so the singleton handles the
                // fallback. trackCustomerEntity checks the ecommerce flag again.
                getInstance().trackCustomerEntity(userData.getCustomerId(), step)
        }
    }

    /**
     * Tracks an event, with the entity ID when one is given.
     *
     * @param category String: Event name
     * @param id String (Nullable): Entity ID
     */
    fun trackEvent(category: String?, @Nullable id: String?) {
        // A null id sends the event with the tracker's emptyParams; any non-null id, including an
        // empty one, is sent under "id".
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        if (id == null) {
            val events = EventTracker.getEvents()
            events.trackEvent(category, events.emptyParams)
        } else {
            val params = android.support.v4.media.a_2.b("id", id)
            EventTracker.getEvents().trackEvent(category, params)
        }
    }

    /**
     * Tracks an event with its origin.
     *
     * @param category String: Event name
     * @param action String (Nullable): not sent
     * @param origin String: Origin of the event, sent when not empty
     */
    fun trackOriginEvent(
        category: String?,
        @Nullable action: String?,
        origin: String?
    ) {
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        val data: HashMap<String, Any> = HashMap()
        // The map stays empty when origin is null or empty, and the event is still sent, just
        // without parameters. The !! on the next line is covered by this isEmpty check.
        if (!TextUtils.isEmpty(origin))
            data["origin"] = origin!!
        EventTracker.getEvents().trackEvent(category, data)
    }

    /**
     * Tracks an event with the entity ID and an optional URL.
     *
     * @param category String: Event name
     * @param id String (Nullable): Entity ID
     * @param url String (Nullable): URL, sent when not empty
     */
    fun trackUrlEvent(
        category: String?,
        @Nullable id: String?,
        @Nullable url: String?
    ) {
        // The url goes out only together with an id. When id is null the event uses emptyParams
        // even if url is set; when an id is present, a null or empty url is left out.
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        if (id == null) {
            val events = EventTracker.getEvents()
            events.trackEvent(category, events.emptyParams)
        } else {
            val params = android.support.v4.media.a_2.b("id", id)
            if (!TextUtils.isEmpty(url))
                params.put("url", url)
            EventTracker.getEvents().trackEvent(category, params)
        }
    }

    /**
     * Tracks an event with an optional URL.
     *
     * @param category String: Event name
     * @param url String (Nullable): URL
     */
    fun trackLinkEvent(category: String?, @Nullable url: String?) {
        // Only url decides the path here: a null url sends emptyParams, while an empty but
        // non-null url is still sent under "url".
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        if (url == null) {
            val events = EventTracker.getEvents()
            events.trackEvent(category, events.emptyParams)
        } else {
            val params = android.support.v4.media.a_2.b("url", url)
            EventTracker.getEvents().trackEvent(category, params)
        }
    }

    /**
     * Load Event Map file once to map events to Adjust tokens
     */
    fun loadEventMap() {
        // If event map file contents not loaded yet, do it now
        if (eventMapText == null) {
            // The eventMapFile setting holds Base64 text, decoded with Base64.DEFAULT and read as
            // UTF-8. Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
            // not caught. If the String conversion fails, contents keeps the encoded text.
            var contents = FeatureFlags.getIntegrationSetting(
                "adjust",
                "eventMapFile"
            )
            if (!TextUtils.isEmpty(contents)) {
                val eventMapEncoded: ByteArray
                eventMapEncoded = Base64.decode(contents, Base64.DEFAULT)
                try {
                    contents = String(eventMapEncoded, charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                }
            } else contents = ""
            // eventMapText is set on the first call whatever the outcome, so the setting is read
            // once per instance and later changes to it are not picked up.
            eventMapText = contents
            // If event JSON object not yet created, create it now
            if (eventMapJson == null) eventMapJson =
                ShopUtils.parseJson(contents)
        }
        // adjustEventTokens is built only from a parsed JSON object and only once. Gson maps each
        // JSON key, such as "page_view" or a dispatched action name, to its token. In this class
        // only dispatchEvent calls loadEventMap, and the other Adjust methods return early while
        // the map is null.
        if (eventMapJson != null) {
            // If map not yet created, parse JSON object and create it now
            @Suppress("UNCHECKED_CAST")
            if (adjustEventTokens == null) adjustEventTokens = Gson().fromJson(
                eventMapJson.toString(),
                HashMap::class.java
            ) as HashMap<String, String>?
        }
    }

    /**
     * Track a new pageView with a JSON callback object
     *
     * @param pageName: String
     * @param id: String (Nullable)
     * @param url: String (Nullable))
     */
    fun trackAdjustPageView(
        pageName: String?,
        @Nullable id: String?,
        @Nullable url: String?
    ) {
        // Sends nothing unless Adjust is enabled and the token map is already loaded. The token is
        // the map's "page_view" entry.
        if (!FeatureFlags.isAdjustEnabled()) return

        // Add callback parameters if there is a JSON object mapping this event
        if (adjustEventTokens != null) {
            val adjustEvent: AdjustEvent =
                AdjustEvent((adjustEventTokens as HashMap<String, String>).get("page_view"))
            // With no id, only page_name is attached. With an id, page_name is not sent; id is
            // attached, plus url when it is non-empty. Every value is added both as a callback
            // parameter and as a partner parameter.
            if (id == null) {
                adjustEvent.addCallbackParameter(
                    "page_name",
                    pageName
                )
                adjustEvent.addPartnerParameter(
                    "page_name",
                    pageName
                )
                Adjust.trackEvent(adjustEvent)
            } else {
                adjustEvent.addCallbackParameter("id", id)
                adjustEvent.addPartnerParameter("id", id)
                if (!TextUtils.isEmpty(url)) {
                    adjustEvent.addCallbackParameter(
                        "url",
                        url
                    )
                    adjustEvent.addPartnerParameter(
                        "url",
                        url
                    )
                }
                Adjust.trackEvent(adjustEvent)
            }
        }
    }

    /**
     * Track a new pageView with the Branch Analytics Manager
     *
     * @param pageName: String
     * @param id: String (Nullable)
     * @param url: String (Nullable))
     */
    fun trackBranchPageView(
        pageName: String?,
        @Nullable id: String?,
        @Nullable url: String?
    ) {
        // Unlike the Adjust page view, id and url are added whether or not they are null. The page
        // name is passed to BranchEventFactory.create with "page_view" as both of its first two
        // arguments.
        if (!FeatureFlags.isBranchEnabled()) return

        // Create the parameters and send them to Branch
        val pageView: ka.d_2 = BranchEventFactory.create(
            "page_view", "page_view",
            "page_name", pageName
        )
        pageView.a("id", id)
        pageView.a("url", url)
        pageView.c(BelritoApplication.instance.applicationContext)
    }

    /**
     * Track when a category is viewed
     *
     * @param categoryName: String
     */
    fun trackCategoryViewed(categoryName: String?) {
        // Send the Matomo event
        val event: AnalyticsEvent = this.event
        // Reuses the single event field. Each tracker method overwrites action, category, name and
        // value before dispatching, and value is reset to null so a value from an earlier event is
        // not carried over.
        event.action = AnalyticsEvent.EventName.CATEGORY_VIEW.toString()
        event.category = AnalyticsEvent.EventType.CATEGORY.toString()
        event.name = categoryName
        event.value = null
        dispatchEvent(event)
    }


    /**
     * Track when a user initiates a chat from a menu or product screen
     *
     * @param from: String from either the menu screen or from the product navigation bar
     */
    fun trackChatRequest(from: String?, product: Product?) {
        // from only gates the call; its text is never sent. A null product, or one with an empty
        // product ID, records a menu request with the fixed name "ANDROID"; otherwise a product
        // request is recorded under the product ID.
        if (from == null) return
        if (product == null || TextUtils.isEmpty(product.getProductId())) {
            val event: AnalyticsEvent = this.event
            event.action = AnalyticsEvent.EventName.CHAT_REQUEST_FROM_MENU.toString()
            event.category = AnalyticsEvent.EventType.CHAT.toString()
            event.name = "ANDROID"
            event.value = null
            dispatchEvent(event)
        } else {
            val event: AnalyticsEvent = this.event
            val productId = product.getProductId()
            event.action = AnalyticsEvent.EventName.CHAT_REQUEST_FROM_PRODUCT.toString()
            event.category = AnalyticsEvent.EventType.CHAT.toString()
            event.name = productId
            event.value = null
            dispatchEvent(event)
        }
    }

    /**
     * Track when a product is viewed from a favorite, search, recently viewed, or just a regular product view
     *
     * @param type   String from which menu the product was viewed
     * @param product The viewed product
     */
    fun trackProductViewFrom(type: String?, product: Product?) {
        // type must be non-null. For every type except "SEARCH", product must be non-null as well,
        // because product!! throws NullPointerException otherwise. "SEARCH" records nothing here.
        if (type == null) return
        when (type) {
            "FAVORITES" -> {
                val eventFav: AnalyticsEvent = event
                val productId = product!!.getProductId()
                eventFav.action = AnalyticsEvent.EventName.FAVORI_PRODUCT_VIEW.toString()
                eventFav.category = AnalyticsEvent.EventType.FAVORITE.toString()
                eventFav.name = productId
                eventFav.value = null
                dispatchEvent(eventFav)
            }
            "SEARCH" -> {}
            "RECENTLY_VIEWED" -> {
                val event: AnalyticsEvent = this.event
                val productId = product!!.getProductId()
                event.action = AnalyticsEvent.EventName.RECENT_PRODUCT_VIEW.toString()
                event.category = AnalyticsEvent.EventType.RECENT.toString()
                event.name = productId
                event.value = null
                dispatchEvent(event)
            }
            else -> {
                val event: AnalyticsEvent = this.event
                // Any type other than the three named ones falls back to the event prepared by
                // setProductView with the product ID.
                event.setProductView(product!!.getProductId())
                dispatchEvent(event)
            }
        }
    }

    /**
     * type may be null and becomes the event name. dispatchEvent keeps OFFLINE_OPENED out of
     * Firebase and Facebook, but still passes it to the other enabled services.
     */
    fun trackOfflineOpened(@Nullable type: String?) {
        // Send the Matomo event
        val event: AnalyticsEvent = this.event
        event.action = AnalyticsEvent.EventName.OFFLINE_OPENED.toString()
        event.category = AnalyticsEvent.EventType.APPLICATION.toString()
        event.name = type
        event.value = null
        dispatchEvent(event)
    }

    /**
     * Track when an order has been confirmed
     *
     */
    fun trackOrderCreated(orderId: String?) {
        // Every step needs application.checkout. First a Matomo BASKET event valued at the
        // subtotal is dispatched. Then, when orderId is non-empty, the ecommerce order events and
        // a Branch purchase follow. Last comes a Matomo ecommerce order with its items.
        // pendingOrderId is reset at the end in every case.
        var orderId: String? = orderId
        val application = BelritoApplication.instance

        // Send the Matomo event
        if (application.checkout != null) {
            val event: AnalyticsEvent = this.event
            val basketId = application.getBasketId()
            // The order value comes from the checkout subtotal.
            val orderValue: Float = ShopUtils.parsePrice(
                BelritoApplication.instance.checkout.getSubtotalPrice().getAmount()
            )
            // dispatchEvent keeps ORDER_CREATED out of Firebase, Facebook and AppsFlyer, so this
            // event reaches only Branch, Adjust (when mapped), Matomo with a value, and UXCam.
            event.action = AnalyticsEvent.EventName.ORDER_CREATED.toString()
            event.category = AnalyticsEvent.EventType.BASKET.toString()
            event.name = basketId
            event.value = orderValue
            dispatchEvent(event)

            // An empty or null orderId skips the ecommerce and Branch parts, but the Matomo
            // ecommerce order below still runs.
            if (!TextUtils.isEmpty(orderId)) {
                // Same cut as in trackOrderEntity: "A12?x=1" becomes "A12".
                if (orderId != null && orderId.contains("?")) {
                    orderId =
                        orderId.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()[0]
                }

                if (FeatureFlags.isEcommerceTrackingEnabled()) {
                    val cart = BelritoApplication.instance.checkout
                    val subTotal: Float =
                        ShopUtils.parsePrice(cart.getTotalPrice().getAmount())
                    val properties: ArrayList<ConversionItem> = ArrayList()
                    // Both totalAmount and discountAmount are set to the same checkout total price.
                    val totalAmount: Double = subTotal.toDouble()
                    val discountAmount: Double = subTotal.toDouble()
                    // Walks the checkout lines. Each line's variant ID is Base64-decoded before
                    // the local CartItem lookup, and lines with no local match are left out of
                    // properties.
                    val lines = CheckoutLines.iterator(cart)
                    while (lines.hasNext()) {
                        val item = (lines.next() as storefront.ShopifyModels.LineItemEdge).getNode()
                        val cartItem: CartItem? =
                            LocalDataStore.findVariantByUniqueId(
                                io.realm.Realm.getDefaultInstance(),
                                ShopUtils.decodeBase64(item.getVariant().getId().value)
                            )
                        // The label is the line title followed by each stored attribute, appended
                        // through AttributeFormatter with "-" as the separator argument.
                        val attribute: StringBuilder = StringBuilder().append(item.getTitle())
                        if (cartItem != null) for (a in cartItem.getAttributes())
                            AttributeFormatter.append(
                                attribute,
                                "-",
                                a
                            )
                        val productId: String = item.getVariant().getId().value
                        val price: Float =
                            ShopUtils.parsePrice(item.getVariant().getPrice().getAmount())
                        // discountedPrice falls back to 0.0 when no local price is stored. The
                        // sale price is passed through unchanged and may be null.
                        var discountedPrice = 0.0
                        if (cartItem != null && cartItem.getPrice() != null) {
                            discountedPrice = cartItem.getPrice().toDouble()
                        }
                        if (cartItem != null) {
                            properties.add(
                                ConversionItem(
                                    attribute.toString(),
                                    productId,
                                    item.getQuantity(),
                                    if (cartItem.getSalePrice() != null) cartItem.getSalePrice() else null,
                                    discountedPrice,
                                    cart.getCurrencyCode().toString(),
                                    null
                                )
                            )
                        }
                    }
                    // The checkout ID is cut at its first "?" the same way as orderId before being
                    // sent as basketId.
                    val checkoutId = BelritoApplication.instance.checkout.getId().value
                    var checkoutIdTokenized = checkoutId
                    if (checkoutIdTokenized != null && checkoutIdTokenized.contains("?")) {
                        checkoutIdTokenized = checkoutIdTokenized.split("\\?".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    }

                    // Track checkout success
                    val ecommerce = EventTracker.getEcommerce()
                    val params: HashMap<String, Any?> = HashMap()
                    params["basketId"] = checkoutIdTokenized
                    params["orderId"] = orderId
                    params["totalAmount"] = totalAmount
                    params["discountAmount"] = discountAmount
                    params["discountName"] = null
                    params["couponName"] = null
                    params["promotionName"] = null
                    params["paymentMethod"] = null
                    (ecommerce.client as EventClient).trackEvent("orderSuccess", params)
                    // Track each ordered product and quantity
                    for (cartItem in properties) {
                        // Sends one "conversion" action per matched line, each tagged with the
                        // order ID and entity "products". With no matched lines, only orderSuccess
                        // is sent.
                        val conversion =
                            androidx.appcompat.view.menu.a_2.b("orderId", orderId, "entity", "products")
                        conversion.put("id", cartItem.id)
                        conversion.put("variant", cartItem.variant)
                        conversion.put("quantity", cartItem.quantity)
                        conversion.put("price", cartItem.price)
                        conversion.put("discountedPrice", cartItem.discountedPrice)
                        conversion.put("currency", cartItem.currency)
                        conversion.put("supplierId", cartItem.supplierId)
                        (ecommerce.client as EventClient).trackAction("conversion", conversion)
                    }
                }

                // The order ID cut at "?" becomes the Branch transaction ID below.
                var checkoutIdTokenized = orderId
                if (checkoutIdTokenized != null && checkoutIdTokenized.contains("?")) {
                    checkoutIdTokenized = checkoutIdTokenized.split("\\?".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                }

                // The BranchUniversalObject is filled from matched lines. Its ContentMetadata
                // holds the parent product ID, quantity, label and discounted price, plus the
                // currency taken from the checkout's currency code. The object is added once to
                // the purchase event.
                if (FeatureFlags.isBranchEnabled()) {
                    val products: BranchUniversalObject =
                        BranchUniversalObject()
                    val cart = BelritoApplication.instance.checkout
                    val lines = CheckoutLines.iterator(cart)
                    while (lines.hasNext()) {
                        val item = (lines.next() as storefront.ShopifyModels.LineItemEdge).getNode()
                        val cartItem: CartItem? =
                            LocalDataStore.findVariantByUniqueId(
                                io.realm.Realm.getDefaultInstance(),
                                ShopUtils.decodeBase64(item.getVariant().getId().value)
                            )

                        val attribute: StringBuilder = StringBuilder().append(item.getTitle())
                        if (cartItem != null) for (a in cartItem.getAttributes())
                            AttributeFormatter.append(
                                attribute,
                                "-",
                                a
                            )
                        val productId: String = item.getVariant().getId().value
                        var discountedPrice = 0.0
                        if (cartItem != null && cartItem.getPrice() != null) {
                            discountedPrice = cartItem.getPrice().toDouble()
                        }
                        if (cartItem != null) {
                            products.i = "order_created"
                            products.a = productId
                            products.m = BranchUniversalObject.b_2.PUBLIC
                            products.p = products.m
                            val metadata = ContentMetadata()
                            metadata.C.put("productId", cartItem.getParentProductId())
                            metadata.a = ka.b_2.COMMERCE_PRODUCT
                            metadata.h = item.getQuantity().toDouble()
                            metadata.p = attribute.toString()
                            val currency = ka.e_2.valueOf(cart.getCurrencyCode().toString())
                            metadata.i = discountedPrice
                            metadata.j = currency
                            products.l = metadata
                        }
                    }

                    // The purchase event is created with INITIATE_PURCHASE and given
                    // "order_created" through e. Its currency comes from the application's current
                    // currency, not from the checkout.
                    val purchase = ka.d_2(ka.a_2.INITIATE_PURCHASE)
                    Collections.addAll(purchase.f, products)
                    purchase.b(io.branch.referral.r_2.TransactionID.key, checkoutIdTokenized)
                    purchase.e("order_created")
                    purchase.d(
                        ka.e_2.valueOf(
                            BelritoApplication.instance.getCurrentCurrency().code
                        )
                    )
                    purchase.c(BelritoApplication.instance.applicationContext)
                }
            }
        }

        // Make sure matomo tracking is enabled before tracking ecommerce
        if (isMatomoTrackingEnabled() && application.checkout != null) {
            val cart = BelritoApplication.instance.checkout
            val items = vf.e_2()
            val lines = CheckoutLines.iterator(cart)
            while (lines.hasNext()) {
                val item = (lines.next() as storefront.ShopifyModels.LineItemEdge).getNode()
                val cartItem: CartItem? =
                    LocalDataStore.findVariantByUniqueId(
                        io.realm.Realm.getDefaultInstance(),
                        item.getVariant().getId().value
                    )
                val attribute: StringBuilder = StringBuilder().append(item.getTitle())
                if (cartItem != null) for (a in cartItem.getAttributes()) AttributeFormatter.append(
                    attribute,
                    "-",
                    a
                )
                val productId: String = item.getVariant().getId().value
                // Matomo receives prices in cents: a variant price of "12.34" becomes 1234 after
                // multiplying by 100 and rounding.
                val price: Int? = Math.round(
                    ShopUtils.parsePrice(
                        item.getVariant().getPrice().getAmount()
                    ) * 100.0f
                )
                val quantity: Int? = item.getQuantity().toInt()
                val name = attribute.toString()
                // Item values: SKU, name, category, price, quantity
                val itemValues = JSONArray()
                itemValues.put(productId)
                if (name != null) itemValues.put(name)
                // The category position is filled with an empty string so that price and quantity
                // keep their positions in the array.
                itemValues.put("")
                if (price != null) itemValues.put(wf.c.a(price))
                if (quantity != null) itemValues.put(quantity.toString())
                items.a.put(productId, itemValues)
            }
            // All three amounts are float cents that are rounded below. subTotal and revenue both
            // come from the total price, and totalPrice comes from the subtotal price.
            val subTotal: Float =
                ShopUtils.parsePrice(cart.getTotalPrice().getAmount()) * 100.0f
            val totalPrice: Float =
                ShopUtils.parsePrice(cart.getSubtotalPrice().getAmount()) * 100.0f
            val revenue: Float =
                ShopUtils.parsePrice(cart.getTotalPrice().getAmount()) * 100.0f
            // Coupon equals the total minus the subtotal minus the tax, times 100. For example,
            // (50 − 45 − 3) × 100 gives 200.
            val coupon: Float =
                (ShopUtils.parsePrice(cart.getTotalPrice().getAmount()) - ShopUtils.parsePrice(cart.getSubtotalPrice().getAmount()) - ShopUtils.parsePrice(
                    cart.getTotalTax().getAmount()
                )) * 100.0f
            // discount is fixed at zero, so order.e is always 0.
            val discount = 0.0f
            // Matomo ecommerce order
            val trackMe: tf.c? = matomoTrackMe
            val trackItem = vf.f_2(trackMe)
            // The basket ID and the rounded revenue go into the order constructor. For example, a
            // total of "49.99" gives about 4999.0, which rounds to 4999.
            val order = vf.f_2.b_2(
                trackItem,
                BelritoApplication.instance.getBasketId(), Math.round(revenue)
            )
            order.h = Math.round(totalPrice)
            order.g = Math.round(subTotal)
            order.f = Math.round(coupon)
            order.e = Math.round(discount * 100.0f)
            order.d = items

            order.b(
                matomoTracker
            )
        }

        // Runs on every call, including when there is no checkout.
        BelritoApplication.instance.pendingOrderId = ""
    }

    /***** Analytics methods  */
    fun isMatomoTrackingEnabled(): Boolean {
        // Ensure that the tracker is initialised
        if (matomoTracker == null) {
            // A null tracker means the constructor skipped Matomo setup, so this returns false
            // even when the "matomo" integration flag is on.
            return false
        }

        // Ensure that Matomo is enabled
        return if (!FeatureFlags.isIntegrationEnabled("matomo")) {
            false
        } else true
    }

    fun createItemBundle(
        itemID: String?,
        itemName: String?,
        quantity: Int,
        @Nullable price: Double?
    ): Bundle {
        // Uses Firebase's standard parameter keys. quantity is stored as a Long, and price is
        // omitted when null rather than stored as zero.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemID)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, quantity.toLong())
        if (price != null) bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
        return bundle
    }

    /**
     * Track a new page view to the selected analytics sources
     *
     * @param screenName
     */
    fun trackScreenView(
        screenName: String?
    ) {
        // The Matomo view is built from matomoTrackMe, so the visit custom variables go with it.
        // The path is made from "/" and screenName, and view2.e gets the raw screen name.
        if (isMatomoTrackingEnabled()) run {
            val trackme: tf.c? = matomoTrackMe
            val view = vf.f_2(trackme)
            val screenPath = androidx.appcompat.view.a_2.b("/", screenName)
            val view2 = vf.f_2.c(view, screenPath)
            view2.e = screenName
            view2.b(matomoTracker)
        }

        if (FeatureFlags.isFirebaseEnabled()) {
            val bundle = Bundle()
            // Firebase receives screen_view only for a non-empty name, which is sent as both the
            // screen name and the screen class.
            if (!TextUtils.isEmpty(screenName)) {
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
                firebaseAnalytics.a.zza(
                    "screen_view",
                    bundle
                )
            }
        }
    }

    /**
     * Add item to cart tracking for Adjust
     *
     * @param item     CartItem
     * @param quantity Int
     * @param origin   String
     */
    fun trackAdjustAddToCart(
        item: CartItem, quantity: Int, origin: String?
    ) {
        // A missing price counts as 0.0, and a non-null, non-zero sale price replaces it. Price
        // 20.0 with sale 15.0 sends "15.0" and marks the item as on sale. A sale price of 0 counts
        // as no sale, so "20.0" is sent.
        if (!FeatureFlags.isAdjustEnabled()) return
        val price1: Double
        price1 = if (item.getPrice() == null) {
            0.0
        } else {
            item.getPrice().toDouble()
        }
        var price2 = 0.0
        // Returns after the price work when no token map is loaded. The token used is the map's
        // "add_to_cart" entry.
        if (adjustEventTokens == null) return
        val adjustEvent: AdjustEvent = AdjustEvent(
            (adjustEventTokens as HashMap<String, String>).get(
                "add_to_cart"
            )
        )
        var isSale = false
        if (item.getSalePrice() != null && item.getSalePrice().toDouble() != 0.0) {
            isSale = true
            price2 = item.getSalePrice().toDouble()
        } else price2 = price1
        adjustEvent.addCallbackParameter(
            "productId",
            item.getProductId()
        )
        adjustEvent.addPartnerParameter(
            "productId",
            item.getProductId()
        )
        adjustEvent.addCallbackParameter(
            "variantId",
            item.getVariantId()
        )
        adjustEvent.addPartnerParameter(
            "variantId",
            item.getVariantId()
        )
        adjustEvent.addCallbackParameter("quantity", quantity.toString())
        adjustEvent.addPartnerParameter("quantity", quantity.toString())
        adjustEvent.addCallbackParameter(
            "price",
            price2.toString()
        )
        adjustEvent.addPartnerParameter(
            "price",
            price2.toString()
        )
        // When the item is not on sale, this sends the text "null", because Kotlin's toString on a
        // null value returns that string.
        adjustEvent.addCallbackParameter(
            "salePrice",
            (if (isSale) item.getSalePrice() else null).toString()
        )
        adjustEvent.addPartnerParameter(
            "salePrice",
            (if (isSale) item.getSalePrice() else null).toString()
        )
        // The currency is the application's current currency code, not a value taken from the
        // item.
        adjustEvent.addCallbackParameter(
            "currency",
            BelritoApplication.instance.getCurrentCurrency().code
        )
        adjustEvent.addPartnerParameter(
            "currency",
            BelritoApplication.instance.getCurrentCurrency().code
        )
        adjustEvent.addCallbackParameter("origin", origin)
        adjustEvent.addPartnerParameter("origin", origin)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Category view tracking for Adjust.
     *
     * @param categoryID String
     */
    fun trackCategoryView(@Nullable categoryID: String?) {
        // Needs Adjust enabled and the map loaded. categoryID may be null and is sent as is under
        // the "category_view" token.
        if (!FeatureFlags.isAdjustEnabled()) return
        if (adjustEventTokens == null) return
        val adjustEvent: AdjustEvent = AdjustEvent(
            (adjustEventTokens as HashMap<String, String>).get(
                "category_view"
            )
        )
        adjustEvent.addCallbackParameter(
            "categoryId",
            categoryID
        )
        adjustEvent.addPartnerParameter(
            "categoryId",
            categoryID
        )
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Order view tracking for Adjust.
     *
     * @param orderId String
     * @param action  String
     */
    fun trackAdjustOrderViewed(orderId: String?, action: String?) {
        var orderId: String? = orderId
        // The flag and map checks come before the "?" cut, which works the same way as in
        // trackOrderEntity. entity is always "product".
        if (!FeatureFlags.isAdjustEnabled()) return
        if (adjustEventTokens == null) return

        // Keep only the part before the query string
        if (orderId != null && orderId.contains("?")) {
            orderId = orderId.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
        }

        val adjustEvent: AdjustEvent = AdjustEvent(
            (adjustEventTokens as HashMap<String, String>).get(
                "order_viewed"
            )
        )
        adjustEvent.addCallbackParameter("action", action)
        adjustEvent.addPartnerParameter("action", action)
        adjustEvent.addCallbackParameter(
            "entity",
            "product"
        )
        adjustEvent.addPartnerParameter(
            "entity",
            "product"
        )
        adjustEvent.addCallbackParameter("id", orderId)
        adjustEvent.addPartnerParameter("id", orderId)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Mark as favourite tracking for Adjust
     *
     * @param productId String
     */
    fun trackAdjustFavourite(productId: String?) {
        // Uses the "favourite" token, with entity always "product" and the product ID as id.
        if (!FeatureFlags.isAdjustEnabled()) return
        if (adjustEventTokens == null) return
        val adjustEvent: AdjustEvent = AdjustEvent(
            (adjustEventTokens as HashMap<String, String>).get(
                "favourite"
            )
        )
        adjustEvent.addCallbackParameter(
            "entity",
            "product"
        )
        adjustEvent.addPartnerParameter(
            "entity",
            "product"
        )
        adjustEvent.addCallbackParameter("id", productId)
        adjustEvent.addPartnerParameter("id", productId)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Share tracking for Adjust
     *
     * @param productId String
     */
    fun logShare(productId: String?) {
        // Same shape as trackAdjustFavourite, but with the "share" token.
        if (!FeatureFlags.isAdjustEnabled()) return
        if (adjustEventTokens == null) return
        val adjustEvent = AdjustEvent((adjustEventTokens as HashMap<String, String>).get("share"))
        adjustEvent.addCallbackParameter("entity", "product")
        adjustEvent.addPartnerParameter("entity", "product")
        adjustEvent.addCallbackParameter("id", productId)
        adjustEvent.addPartnerParameter("id", productId)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Remove from cart item tracking for Adjust
     *
     * @param productID  String
     * @param variantID  String
     * @param quantity   Int
     */
    fun trackAdjustRemoveFromCart(
        productID: String?,
        variantID: String?,
        quantity: Int
    ) {
        // Uses the "remove_from_cart" token. quantity is sent as decimal text, for example 2
        // becomes "2".
        if (!FeatureFlags.isAdjustEnabled()) return
        if (adjustEventTokens == null) return
        val adjustEvent: AdjustEvent = AdjustEvent(
            (adjustEventTokens as HashMap<String, String>).get(
                "remove_from_cart"
            )
        )
        adjustEvent.addCallbackParameter(
            "productId",
            productID
        )
        adjustEvent.addPartnerParameter(
            "productId",
            productID
        )
        adjustEvent.addCallbackParameter(
            "variantId",
            variantID
        )
        adjustEvent.addPartnerParameter(
            "variantId",
            variantID
        )
        adjustEvent.addCallbackParameter("quantity", quantity.toString())
        adjustEvent.addPartnerParameter("quantity", quantity.toString())
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Add item to cart tracking for Branch Analytics
     *
     * @param item     CartItem
     * @param quantity Int
     * @param origin   String
     */
    fun trackBranchAddToCart(
        item: CartItem, quantity: Int, origin: String?
    ) {
        // Same price rule as trackAdjustAddToCart. The values are stored as strings in the
        // metadata's C map, so price 20.0 on sale at 15.0 is stored as "15.0".
        if (!FeatureFlags.isBranchEnabled()) return
        // Create price parameter (handle for nulls and sale prices)
        val price1: Double
        price1 = if (item.getPrice() == null) {
            0.0
        } else {
            item.getPrice().toDouble()
        }
        var price2: Double
        var isSale = false
        if (item.getSalePrice() != null && item.getSalePrice().toDouble() != 0.0) {
            isSale = true
            price2 = item.getSalePrice().toDouble()
        } else price2 = price1

        // Track ecommerce add to cart for Branch
        val thisProduct: BranchUniversalObject =
            BranchUniversalObject()
        // The product gets the name "ADD TO CART" in i and the product ID in a. m is set to
        // PUBLIC, and p takes the same value as m.
        thisProduct.i = "ADD TO CART"
        thisProduct.a = item.getProductId()
        thisProduct.m = BranchUniversalObject.b_2.PUBLIC
        thisProduct.p = thisProduct.m
        val metadata = ContentMetadata()
        metadata.C.put("productId", item.getProductId())
        metadata.C.put("variantId", item.getVariantId())
        metadata.C.put("quantity", quantity.toString())
        metadata.C.put("price", price2.toString())
        metadata.C.put("salePrice", (if (isSale) item.getSalePrice() else null).toString())
        metadata.C.put("currency", BelritoApplication.instance.getCurrentCurrency().code)
        metadata.C.put("origin", origin)
        thisProduct.l = metadata
        val price = if (isSale) item.getSalePrice().toDouble() else price1
        val convertedCurrency = ka.e_2.valueOf(
            BelritoApplication.instance.getCurrentCurrency().code
        )
        // The event is created with ADD_TO_CART and given the product, the text "ADD TO CART" and
        // the current currency. Then c is called with the application context.
        val trackItem = ka.d_2(ka.a_2.ADD_TO_CART)
        Collections.addAll(trackItem.f, thisProduct)
        trackItem.e("ADD TO CART")
        trackItem.d(
            ka.e_2.valueOf(
                BelritoApplication.instance.getCurrentCurrency().code
            )
        )
        trackItem.c(BelritoApplication.instance.applicationContext)
    }

    /**
     * Category view tracking for Branch Analytics
     *
     * @param categoryID String
     */
    fun trackCollectionView(@Nullable categoryID: String?) {
        // There is no "?" cut and no empty check; a null categoryID is passed to a as is.
        if (!FeatureFlags.isBranchEnabled()) return
        val categoryView = ka.d_2(ka.a_2.VIEW_ITEMS)
        categoryView.e("category_view")
        categoryView.a(
            "categoryId",
            categoryID
        )
        categoryView.c(BelritoApplication.instance.applicationContext)
    }

    /**
     * Order view tracking for Branch Analytics
     *
     * @param orderId String
     * @param action  String
     */
    fun trackBranchOrderViewed(
        orderId: String?, action: String?
    ) {
        var orderId: String? = orderId
        // The ID is cut at "?" only when Branch is enabled. The event is built by
        // BranchEventFactory.create with "order_viewed" as both of its first two arguments.
        if (!FeatureFlags.isBranchEnabled()) return
        // Keep only the part before the query string
        if (orderId != null && orderId.contains("?")) {
            orderId = orderId.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
        }
        val categoryView: ka.d_2 =
            BranchEventFactory.create(
                "order_viewed",
                "order_viewed",
                "action",
                action
            )
        categoryView.a(
            "entity",
            "product"
        )
        categoryView.a(
            "id",
            orderId
        )
        categoryView.c(BelritoApplication.instance.applicationContext)
    }

    /**
     * Remove from cart item tracking for Branch Analytics
     *
     * @param productID  String
     * @param variantID  String
     * @param quantity   Int
     */
    fun trackBranchRemoveFromCart(
        productID: String?,
        variantID: String?,
        quantity: Int
    ) {
        // Unlike add to cart, the event is built from the plain name "remove_from_cart". quantity
        // is attached to the event rather than to the product metadata, which holds only the
        // product and variant IDs.
        if (!FeatureFlags.isBranchEnabled()) return
        val thisProduct: BranchUniversalObject =
            BranchUniversalObject()
        thisProduct.i = "REMOVE FROM CART"
        thisProduct.a = productID
        thisProduct.m = BranchUniversalObject.b_2.PUBLIC
        thisProduct.p = thisProduct.m
        val metadata = ContentMetadata()
        metadata.C.put("productId", productID)
        metadata.C.put("variantId", variantID)
        thisProduct.l = metadata
        val removeFromCart = ka.d_2("remove_from_cart")
        Collections.addAll(removeFromCart.f, thisProduct)
        removeFromCart.e("REMOVE FROM CART")
        removeFromCart.a("quantity", quantity.toString())
        removeFromCart.c(BelritoApplication.instance.applicationContext)
    }

    /**
     * Dispatches a tracking event to the relevant analytics sources
     *
     */
    fun dispatchEvent(trackedEvent: AnalyticsEvent) {
        // Track a new event in Branch
        if (FeatureFlags.isBranchEnabled()) run {
            // The BranchUniversalObject carries the action in i and the name in j. Its metadata
            // entry is keyed by the action with the name as the value, and the event is created
            // from the action.
            val thisProduct: BranchUniversalObject =
                BranchUniversalObject()
            thisProduct.i = trackedEvent.action
            thisProduct.j = trackedEvent.name
            thisProduct.m = BranchUniversalObject.b_2.PUBLIC
            thisProduct.p = thisProduct.m
            val metadata = ContentMetadata()
            metadata.C.put(trackedEvent.action, trackedEvent.name)
            thisProduct.l = metadata
            val trackItem = ka.d_2(trackedEvent.action)
            Collections.addAll(trackItem.f, thisProduct)
            trackItem.c(BelritoApplication.instance.applicationContext)
        }

        // Track a new event from Adjust
        if (FeatureFlags.isAdjustEnabled()) {
            // Loads the token map on demand. An action with no entry in the map, or with an empty
            // token, sends nothing to Adjust.
            loadEventMap()
            val eventTokens = adjustEventTokens
            val dispatchEventName = if (eventTokens != null) eventTokens.get(
                trackedEvent.action
            ) else ""
            // Check if the string is not empty
            if (!TextUtils.isEmpty(dispatchEventName)) {
                Adjust.trackEvent(AdjustEvent(dispatchEventName))
            }
        }

        // Track a new event in Matomo
        if (isMatomoTrackingEnabled()) {
            // The method of tracking will depend on if there is a value
            if (trackedEvent.value != null) {
                // Track the event with value
                val trackMe: tf.c? = matomoTrackMe
                // Both branches build a new request from matomoTrackMe through trackItem.a, set
                // URL_PATH to null and set category, action and name. The valued branch also adds
                // EVENT_VALUE; a value of 12.5f goes out as "12.5".
                val trackItem = vf.f_2(trackMe)
                val value: Float? = trackedEvent.value
                val eventTrackMe = tf.c(trackItem.a)
                eventTrackMe.c(tf.b_2.URL_PATH, null)
                eventTrackMe.c(tf.b_2.EVENT_CATEGORY, trackedEvent.category)
                eventTrackMe.c(tf.b_2.EVENT_ACTION, trackedEvent.action)
                eventTrackMe.c(tf.b_2.EVENT_NAME, trackedEvent.name)
                if (value != null) {
                    synchronized(eventTrackMe) {
                        eventTrackMe.c(tf.b_2.EVENT_VALUE, value.toString())
                    }
                }
                // The !! is covered by isMatomoTrackingEnabled, which returns false while
                // matomoTracker is null.
                matomoTracker!!.d(eventTrackMe)
            } else {
                // Track the event without a value
                val trackMe: tf.c? = matomoTrackMe
                val trackItem = vf.f_2(trackMe)
                val eventTrackMe = tf.c(trackItem.a)
                eventTrackMe.c(tf.b_2.URL_PATH, null)
                eventTrackMe.c(tf.b_2.EVENT_CATEGORY, trackedEvent.category)
                eventTrackMe.c(tf.b_2.EVENT_ACTION, trackedEvent.action)
                eventTrackMe.c(tf.b_2.EVENT_NAME, trackedEvent.name)
                matomoTracker!!.d(eventTrackMe)
            }
        }

        // Track a new event in Firebase, except the excluded actions
        if ((FeatureFlags.isFirebaseEnabled() || AnalyticsEvent.EventName.DOWNLOAD.toString() == trackedEvent.action) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.OFFLINE_OPENED.toString()) &&
            (trackedEvent.category.equals(AnalyticsEvent.EventType.FAVORITE.toString()) ||
                    !trackedEvent.action.equals(AnalyticsEvent.EventName.PRODUCT_VIEW.toString())) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.FAVOURITE.toString()) &&
            (!trackedEvent.action.equals(AnalyticsEvent.EventName.SHARE.toString()) ||
                    !trackedEvent.category.equals(AnalyticsEvent.EventType.PRODUCT.toString())) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.SEARCH_EVENT.toString()) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.ADD_BASKET.toString()) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.CHECKOUT_TYPE.toString()) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.LOGIN.toString()) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.SIGNUP.toString()) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.PUSH_NOTIFICATION_OPENED.toString()) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.ORDER_CREATED.toString()) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.REMOVE_BASKET.toString()) &&
            !trackedEvent.action.equals(AnalyticsEvent.EventName.APP_OPEN.toString())
        ) {
            // Reached only when Firebase is enabled or the action is DOWNLOAD, and the action is
            // none of the excluded names. PRODUCT_VIEW passes only with category FAVORITE. SHARE
            // is dropped only when its category is PRODUCT; with any other category it is logged.
            val bundle = Bundle()

            // Only need to fill category if one is provided
            if (trackedEvent.category != null) bundle.putString("category", trackedEvent.category)

            // Fill the name
            bundle.putString("name", trackedEvent.name)

            // Only need to fill value if one is provided
            if (trackedEvent.value != null) bundle.putString("value", "" + trackedEvent.value)

            // Log the event
            firebaseAnalytics.a.zza(trackedEvent.action, bundle)
        }

        // Track a new Facebook event
        if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(
                FeatureFlags.getFacebookAppId()
            )
        ) {
            // Prepare FB SDK
            if (!x_2.j()) {
                // Runs the same x_2 sequence as the constructor. facebookLogger is not created
                // here, so it must already exist from construction.
                x_2.o(
                    FeatureFlags.getFacebookAppId()
                )
                x_2.m(BelritoApplication.instance)
            }

            // Filter here the actions that are not sent to Facebook
            if (!trackedEvent.action.equals(AnalyticsEvent.EventName.OFFLINE_OPENED.toString()) &&
                !trackedEvent.action.equals(AnalyticsEvent.EventName.PRODUCT_VIEW.toString()) &&
                !trackedEvent.action.equals(AnalyticsEvent.EventName.FAVOURITE.toString()) &&
                !trackedEvent.action.equals(AnalyticsEvent.EventName.ORDER_CREATED.toString()) &&
                !trackedEvent.action.equals(AnalyticsEvent.EventName.CHECKOUT_TYPE.toString()) &&
                !trackedEvent.action.equals(AnalyticsEvent.EventName.ADD_BASKET.toString())
            ) {
                // SEARCH_EVENT is logged as fb_mobile_search with the event name as
                // fb_search_string; a null name sends nothing. The flag checks repeat the outer
                // ones.
                if (trackedEvent.action.equals(AnalyticsEvent.EventName.SEARCH_EVENT.toString())) {
                    // Prepare fb event data
                    val searchString = trackedEvent.name
                    if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(
                            FeatureFlags.getFacebookAppId()
                        ) && searchString != null
                    ) {
                        val parameters = o1.f_2.a(
                            "fb_search_string",
                            searchString
                        )
                        facebookLogger!!.loggerImpl.logEvent("fb_mobile_search", parameters)
                    }
                } else {

                    // Prepare fb event data
                    val bundle = Bundle()

                    // Only need to fill category if one is provided
                    if (trackedEvent.category != null) bundle.putString("category", trackedEvent.category)

                    // Fill the name
                    bundle.putString("name", trackedEvent.name)

                    // Log the event
                    val action = trackedEvent.action
                    // A non-null value is passed as the numeric argument, so 12.5f becomes 12.5.
                    // Otherwise the event is logged with the bundle alone.
                    if (action != null) {
                        val value = trackedEvent.value
                        if (value != null) {
                            facebookLogger!!.loggerImpl.logEvent(action, value.toDouble(), bundle)
                        } else
                            facebookLogger!!.loggerImpl.logEvent(action, bundle)
                    }
                }
            }
        }

        // Track a new event in UXCam
        if (FeatureFlags.isIntegrationEnabled("uxcam")) {
            // Sends the same category, name and value fields as Firebase, with value as text.
            // Events whose action is null are skipped.
            val params: HashMap<String, Any?> = HashMap()
            if (trackedEvent.category != null)
                params["category"] = trackedEvent.category
            params["name"] = trackedEvent.name
            if (trackedEvent.value != null)
                params["value"] = "" + trackedEvent.value
            if (trackedEvent.action != null)
                UXCam.logEvent(trackedEvent.action, params)
        }

        // Track a new event in Appsflyer
        if (FeatureFlags.isAppsFlyerEnabled() &&
            AnalyticsEvent.EventName.SIGNUP.toString() != this.event.action &&
            AnalyticsEvent.EventName.LOGIN.toString() != this.event.action
        ) {
            // This section reads the shared event field rather than trackedEvent; every caller in
            // this class passes that field, so the two are the same object. SIGNUP, LOGIN and the
            // actions listed here are not sent to AppsFlyer.
            if (AnalyticsEvent.EventName.SEARCH_EVENT.toString() != this.event.action &&
                AnalyticsEvent.EventName.PRODUCT_VIEW.toString() != this.event.action &&
                AnalyticsEvent.EventName.CATEGORY_VIEW.toString() != this.event.action &&
                AnalyticsEvent.EventName.SEARCH_EVENT.toString() != this.event.action &&
                AnalyticsEvent.EventName.FAVOURITE.toString() != this.event.action &&
                AnalyticsEvent.EventName.ADD_BASKET.toString() != this.event.action &&
                AnalyticsEvent.EventName.CHECKOUT_TYPE.toString() != this.event.action &&
                AnalyticsEvent.EventName.ORDER_CREATED.toString() != this.event.action
            ) {
                val params: HashMap<String, Any?> = HashMap()
                if (this.event.category != null)
                    params["category"] = this.event.category
                params["name"] = this.event.name
                if (this.event.value != null)
                    params["value"] = "" + this.event.value
                if (this.event.action != null)
                    // The event is logged with the application context, and AppsFlyerLogListener
                    // receives this manager.
                    AppsFlyerLib.getInstance().logEvent(
                        BelritoApplication.instance.applicationContext,
                        this.event.action, params,
                        AppsFlyerLogListener(this)
                    )
            }
        }
    }

    /**
     * Track when user checkouts in Facebook event SDK
     *
     * @param checkoutId
     * @param numItems
     * @param currency
     * @param total
     */
    fun trackFacebookCheckout(
        checkoutId: String?,
        numItems: Int,
        currency: String?,
        @Nullable total: Double?
    ) {
        // Track Facebook checkout
        if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(
                FeatureFlags.getFacebookAppId()
            )
        ) {
            // Both checkoutId and currency must be non-null, and facebookLogger must already exist
            // from the constructor. A null total is logged as 0.0, so three items with no total
            // log value 0.0 and fb_num_items 3.
            if (checkoutId != null && currency != null) {

                // Prepare fb event data
                val bundle = Bundle()
                bundle.putString("fb_content_id", checkoutId)
                bundle.putInt("fb_num_items", numItems)
                bundle.putString("fb_currency", currency)

                // Do null check
                val logTotal = total ?: 0.0

                // Log the event
                facebookLogger!!.loggerImpl.logEvent("fb_mobile_initiated_checkout", logTotal, bundle)
            }
        }
    }

    /**
     * Add to cart ecommerce tracking
     *
     * @param item     CartItem
     * @param quantity Int
     * @param origin   String
     */
    fun trackEcommerceAddToCart(
        item: CartItem, quantity: Int, origin: String?
    ) {
        // Same price rule as the other add-to-cart methods. The sale price is sent separately and
        // is null when the item is not on sale. The current currency, origin and basket ID follow,
        // and the last argument is always null.
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        val price1: Double = if (item.getPrice() == null) {
            0.0
        } else {
            item.getPrice().toDouble()
        }
        var price2 = 0.0
        var isSale = false
        if (item.getSalePrice() != null && item.getSalePrice().toDouble() != 0.0) {
            isSale = true
            price2 = item.getSalePrice().toDouble()
        } else price2 = price1
        EventTracker.getEcommerce().trackAddToCart(
            item.getProductId(),
            item.getVariantId(), quantity, price2, if (isSale) item.getSalePrice() else null,
            BelritoApplication.instance.getCurrentCurrency().code, origin,
            BelritoApplication.instance.getBasketId(), null
        )
    }

    /**
     * Customer view ecommerce tracking
     */
    fun trackCustomerEntity(userId: String?, step: String?) {
        // step becomes the action name. trackOrderFunnel uses this as its fallback when there is
        // no checkout ID.
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        val params = androidx.appcompat.view.menu.a_2.b("entity", "customer", "id", userId)
        EventTracker.getEvents().trackAction(step, params)
    }

    /**
     * Negative preference tracking: the products, collections or vendors of the given object (an
     * order on reorder) are sent with preference "negative", the step as the action.
     */
    fun updateProductsNegativePreferences(id: String?, step: String?) {
        trackNegativePreference("products", id, step)
    }

    fun updateCollectionNegativePreferences(id: String?, step: String?) {
        trackNegativePreference("collections", id, step)
    }

    fun updateVendorsNegativePreferences(id: String?, step: String?) {
        trackNegativePreference("vendors", id, step)
    }

    /**
     * Shared by the three public wrappers, which pass "products", "collections" or "vendors" as
     * entity. The map returned by a_2.b must be mutable, because preference is added to it
     * afterwards.
     */
    private fun trackNegativePreference(entity: String, id: String?, step: String?) {
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        val params = androidx.appcompat.view.menu.a_2.b("entity", entity, "id", id)
        params["preference"] = "negative"
        EventTracker.getEvents().trackAction(step, params)
    }

    /**
     * Category view ecommerce tracking
     *
     * @param categoryID String
     */
    fun trackListView(@Nullable categoryID: String?) {
        // A null or empty category ID sends nothing, and path is always sent as null.
        if (!FeatureFlags.isEcommerceTrackingEnabled()) return
        if (!TextUtils.isEmpty(categoryID)) {
            val ecommerce = EventTracker.getEcommerce()
            val params: HashMap<String, Any?> = HashMap()
            params["entity"] = "categories"
            params["id"] = categoryID
            params["path"] = null
            (ecommerce.client as EventClient).trackEvent("categoryPage", params)
        }
    }

    /***** Properties  */
    @JvmField
    var event: AnalyticsEvent
    /**
     * eventMapJson, eventMapText and adjustEventTokens are caches filled by loadEventMap. A
     * non-null eventMapText is what marks the setting as already read.
     */
    @JvmField
    var eventMapJson: JSONObject? = null
    @JvmField
    var eventMapText: String? = null
    /**
     * Maps event names to Adjust tokens. It stays null until loadEventMap parses a JSON object,
     * and every Adjust method returns early while it is null.
     */
    @JvmField
    var adjustEventTokens: HashMap<String, String>? = null

    // Matomo Properties
    @JvmField
    var siteId: String? = null
    /**
     * Holds the same tracker as the application's matomoTracker; it is null when the constructor
     * skipped Matomo setup.
     */
    @JvmField
    var matomoTracker: tf.d_2? = null
    /**
     * The base request holding the visit custom variables; each Matomo call in this class is built
     * from it.
     */
    @JvmField
    var matomoTrackMe: tf.c? = null

    // Firebase Analytics
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(BelritoApplication.instance.applicationContext)

    // Facebook Analytics
    @JvmField
    var facebookLogger: p1.m_2? = null

    /**
     * Runs before the constructor body together with the property initializers, so event is set
     * before any method can use it.
     */
    init {
        event = AnalyticsEvent()
    }

    /**
     * toString returns the wire value, which can differ from the constant name: BASKET prints
     * "cart", ORDER_LIST prints "orders" and CATEGORY_VIEW prints "category_list".
     */
    enum class PageType(private val value: String) {
        PRODUCT_LIST("product_list"),
        PRODUCT_DETAIL("product_detail"),
        CATEGORY_VIEW("category_list"),
        NOTIFICATION_LIST("notification_list"),
        CONTACT("contact"),
        MAP("map"),
        COMPANY("company"),
        MENU("menu"),
        DOCUMENT("document"),
        CHAT_LIST("chat_list"),
        CHAT_DETAIL("chat_detail"),
        CHAT_NEW("chat_new_message"),
        PRODUCT_DETAIL_INFO("product_detail_info"),
        FEEDBACK("feedback"),
        SUPPORT("support"),
        GALLERY_LIST("gallery_list"),
        GALLERY_DETAIL("gallery_detail"),
        ORDER_LIST("orders"),
        ORDER_DETAIL("order_detail"),
        BASKET("cart"),
        BLOG_LIST_VIEW("blog_list"),
        BLOG_POST("blog_post_detail"),
        SHOWCASE("showcase"),
        PAGE("page"),
        WEB_PAGE("web_page"),
        FAVORITES_LIST("favorites_list"),
        RECENTLY_LIST("recently_viewed_list"),
        ADDRESS_LIST("address_list"),
        ADDRESS_CREATE("address_create"),
        ADDRESS_EDIT("address_edit"),
        CHECKOUT_REVIEW("checkout_review"),
        CREDIT_CART("credit_cart"),
        CREDIT_CART_ONWEB("credit_cart_onweb"),
        MY_ACCOUNT("my_account"),
        SEARCH_FILTER("search_filter");

        override fun toString(): String {
            return value
        }

    }

    companion object {
        /**
         * The field is public and mutable, so code outside the class can replace it or set it to
         * null.
         */
        @JvmField
        var instance: AnalyticsManager? = null

        /**
         * Creates the manager on the first call, and all constructor setup runs at that point;
         * later calls return the cached instance.
         */
        @JvmStatic
        fun getInstance(): AnalyticsManager {
            val current = instance
            if (current != null) {
                return current
            } else {
                instance = AnalyticsManager()
                return instance as AnalyticsManager
            }
        }
    }
}
