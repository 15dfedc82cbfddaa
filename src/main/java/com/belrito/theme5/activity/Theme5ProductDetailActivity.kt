/*
 * Shows one product that it looks up in the local Realm store by the "productId" extra, and
 * finishes the screen when no such product is stored. onCreate binds the views, fills in name,
 * prices, stock, favourite state and the variant selector through a CommonVariant, and then starts
 * the optional sections: description tabs, review summary, size chart, recommendations, recently
 * viewed, the zakeke customize option and an entry animation. Each optional section is gated by
 * the theme config or a feature flag. Each one is finished by a listener or callback object that
 * receives this activity, so the public fields are the state they share. Later EventBus
 * subscribers change the selected variant, the shown image, the basket or open fullscreen video.
 * onResume sends the product-view analytics events and relies on product, which is set in
 * onCreate.
 */
package com.belrito.theme5.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.variant.VariantInfoRunnable
import imaging.CacheStrategy
import cartevents.QuickAddEvent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.appsflyer.AppsFlyerLib
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.android.exoplayer2.ui.c0_2
import com.google.android.exoplayer2.ui.k0_2
import com.google.gson.GsonBuilder
import com.belrito.BelritoApplication
import com.belrito.ServicesStack
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.util.ActivityFunction
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyChatButton
import com.belrito.base.view.ShopneyFavoriteView
import converters.JodaTypes
import detail.LayoutListener
import detail.MinusClickListener
import detail.PlusClickListener
import detail.RatingCallback
import detail.RecommendedHandler
import detail.ScrollChangedListener
import detail.ScrollRunnable
import detail.ZakekeClickListener
import ka.e_2 as CurrencyCode
import ka.a_2 as EventType
import branch.BranchTrackingEvent as ViewEvent
import events.BasketUpdatedEvent
import events.MediaEvent
import events.MediaSelectedEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import storefront.ShopifyModels
import app.annotation.ProductRequest
import imaging.ImageLoader
import imaging.ImageOptions
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.realm.RealmObject
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO
import kiwi.KiwiSizeChartCallback
import app.callbacks2.AddressClickListener2
import listeners.PageServicesCompleteHandler
import listeners.PagesLoadedCallback
import app.callbacks2.ScreenActionClickListener
import app.callbacks2.ShareClickListener
import listeners.TabLoadedHandler
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.greenrobot.eventbus.EventBus
import model.CartItem
import model.FeatureFlags
import model.FontSize
import model.ImportFlag
import model.Product
import app.shopify.ResultCallback
import model.SizeChartListType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import pagequeries.PageByHandleQuery
import payloads.CustomerProperties
import payloads.EventPayloads
import payloads.ProductProperties
import productevents.ProductEventsProvider
import refs.BooleanHolder
import refs.CallCounter
import requests.KiwiErrorListener
import requests.KiwiResponseListener
import requests.RecommendationsQuery
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import services.PageService
import services.QueryCallback
import services.RecommendationsCallback
import services.ReviewSummaryCallback
import catalog.SizeChart as BadgeInfo
import theme5.R
import utils.ActionClickListener
import analytics.AnalyticsEvents
import utils.AnalyticsEventsHolder
import analytics.AnalyticsManager
import utils.LottieListener
import analytics.ProductUtils
import analytics.ShopUtils
import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import base.R as BaseR

@ActivityFunction
class Theme5ProductDetailActivity : BaseProductDetailActivity() {
    lateinit var imagePager: ViewPager
    lateinit var pagerIndicator: ScrollingPagerIndicator
    /**
     * Key for the Realm product lookup and for the review summary request. It is null when the
     * intent carries no "productId" extra.
     */
    @JvmField var productId: String? = null
    var descriptionWebView: WebView? = null
    /**
     * Null when the lookup in onCreate finds nothing. onVariantDeselectEvent and
     * onVariantSelectEvent dereference it with !!, so they need onCreate to have found the
     * product.
     */
    @JvmField var product: Product? = null
    /**
     * Request code that onActivityResult compares against. A result with this code and RESULT_OK
     * scrolls to the returned "lastPosition".
     */
    var lastPositionRequestCode: Int = 1
    lateinit var productInfoTabs: LinearLayout
    lateinit var variantLayout: FrameLayout
    lateinit var variantBackground: ViewGroup
    /**
     * Set by onVariantSelectEvent and cleared to null by onVariantDeselectEvent. It is null before
     * any selection event arrives.
     */
    @JvmField var selectedVariant: CartItem? = null
    lateinit var detailScroll: NestedScrollView
    var addToCartAnimation: LottieAnimationView? = null
    lateinit var summaryLayout: ViewGroup
    /**
     * Set to null in onDestroy. The !! uses in onCreate depend on findViewById finding the
     * favoriteLv view in the layout.
     */
    @JvmField var favoriteView: ShopneyFavoriteView? = null
    // The row of the product list this screen was opened from.
    @JvmField var itemPosition: Int = 0
    lateinit var shareLabel: BelritoTextView
    lateinit var feedbackLabel: BelritoTextView
    var hasFavorite: Boolean = false
    lateinit var toolbarAlphaView: View
    lateinit var addToCartRoot: View
    var unusedHelper: ResultCallback? = null
    lateinit var customizeLabel: BelritoTextView
    lateinit var customizeIcon: ImageView
    lateinit var customizeLayout: LinearLayout
    lateinit var feedbackLayout: LinearLayout
    lateinit var relatedProductsRecycler: RecyclerView
    lateinit var relatedLayoutManager: LinearLayoutManager
    lateinit var relatedProductsAdapter: RecommendedProductsAdapter
    /**
     * The list object handed to relatedProductsAdapter when the adapter is built in onCreate.
     */
    var recommendedProducts: ArrayList<Product> = ArrayList()
    lateinit var recommendedTitle: BelritoTextView
    lateinit var noRecommendedView: View
    /**
     * Evaluated when the activity object is constructed, before onCreate, from the default Realm
     * instance's theme config. When true, onCreate hides the quantity row and its divider.
     */
    var hideQuantity: Boolean = ProductUtils.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden()
    /**
     * hasData is true when at least one variant has a non-empty stock message. onCreate copies it
     * into commonVariant.hasStockMessage.
     */
    var variantInfo: ImportFlag? = null
    lateinit var instalmentLayout: LinearLayout
    lateinit var instalmentTitle: BelritoTextView
    lateinit var instalmentImage: ImageView
    /**
     * Bound to the text view inside whichever stock layout onCreate picks, the no-variant one or
     * the variant one, so it matches commonVariant.stockLayout.
     */
    lateinit var variantQuantityText: BelritoTextView
    lateinit var variantQuantityImage: ImageView
    /**
     * Read by the MediaSelectedEvent handler. While it is null, those events are ignored.
     */
    @JvmField var imagePagerAdapter: ProductDetailImagePagerAdapter? = null
    /**
     * Registered at the end of onCreate with a callback that does nothing. The MediaEvent handler
     * uses it to start the fullscreen video screen.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Created in onCreate only when the product is found. The code after it uses !! because it was
     * assigned just before.
     */
    var commonVariant: CommonVariant? = null
    lateinit var price: BelritoTextView
    lateinit var salePrice: BelritoTextView
    lateinit var unitPrice: BelritoTextView
    lateinit var productName: BelritoTextView
    lateinit var quantityText: BelritoTextView
    lateinit var addToCartText: BelritoTextView
    lateinit var amountText: BelritoTextView
    lateinit var vendorText: BelritoTextView
    lateinit var plusButton: ImageView
    lateinit var minusButton: ImageView
    lateinit var imageRootLayout: FrameLayout
    lateinit var animationImage: ImageView

    /**
     * Binds size chart entry b to the sizeChartTv and sizeChartIv views. The image is loaded from
     * b's image URL, or the image view is hidden when that URL is empty. The label is underlined
     * and takes b's title only when the title is non-empty; otherwise it keeps its layout text.
     * Finally the group becomes visible and a click on it is handled by an ActionClickListener
     * holding b. group must not be null, because it is dereferenced with !!.
     */
    fun setupSizeChart(group: ViewGroup?, b: BadgeInfo) {
        val view =
            findViewById<BelritoTextView>(R.id.sizeChartTv)
        val view1 =
            findViewById<ImageView>(R.id.sizeChartIv)
        if (!TextUtils.isEmpty(b.getImageUrl())) {
            ImageLoader.with(this).load(b.getImageUrl()).into(view1)
        } else {
            view1.visibility = View.GONE
        }
        view.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        // OR-ing the flag adds the underline and keeps the paint flags already set on the view.
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        group!!.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(b.getTitle())) {
            view.text = b.getTitle()
        }
        group.setOnClickListener(
            ActionClickListener(
                this,
                b,
                1
            )
        )
    }

    /**
     * i is the request code and i2 the result code; -1 is Activity.RESULT_OK. Results with any
     * other codes are ignored after the superclass has handled them.
     */
    public override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        if (i == lastPositionRequestCode && i2 == -1) {
            // Assumes an OK result for this request carries an intent; "lastPosition" defaults to
            // 0 when the extra is missing.
            val lastPosition = intent!!.getIntExtra("lastPosition", 0)
            // The no-argument Handler binds to the calling thread's looper, so ScrollRunnable runs
            // on the main thread 100 ms after the result.
            Handler().postDelayed(ScrollRunnable(this, lastPosition), 100L)
        } else if (i == 700 && i2 == -1) {
            amountText.text = "1"
        }
    }

    /**
     * Builds the whole screen in order: transition, view binding and styling, review summary
     * request, product lookup, then all product-dependent sections. When the product is missing,
     * finish() is called but the method keeps running. The customize option is then hidden,
     * finish() is called again at the recommendations check, and the later steps skip their
     * product work because of their null checks.
     */
    @SuppressLint("ResourceType")
    public override fun onCreate(bundle: Bundle?) {
        // Called before super.onCreate so the enter animation applies to this activity. onPause
        // sets the matching exit animation.
        overridePendingTransition(BaseR.anim.slide_in_right, BaseR.anim.slide_out_left)
        super.onCreate(bundle)
        // getString on a colour resource returns the colour as text, which is why onCreate
        // suppresses the ResourceType lint check.
        ShopUtils.setStatusBarColor(this, resources.getString(R.color.base_white))
        setContentView(R.layout.activity_product_detail_theme5)

        // position defaults to 0 when the opener passes no "position" extra.
        productId = intent.getStringExtra("productId")
        itemPosition = intent.getIntExtra("position", 0)
        relatedProductsRecycler = findViewById(R.id.relatedProductsRecycler)
        imageRootLayout = findViewById(R.id.imageRootLy)
        recommendedTitle = findViewById(R.id.recommendedProductsRecyclerTitle)
        recommendedTitle.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        recommendedTitle.setText(ShopUtils.toTitleCase(resources.getString(R.string.recommended_products_title)))

        // Horizontal and not reversed, so recommended products scroll sideways from the start
        // edge.
        relatedLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        relatedProductsAdapter = RecommendedProductsAdapter(this, recommendedProducts)
        noRecommendedView = findViewById(R.id.noRecommendedView)
        relatedProductsRecycler.layoutManager = relatedLayoutManager
        relatedProductsRecycler.adapter = relatedProductsAdapter

        vendorText = findViewById<BelritoTextView>(R.id.vendorTv)
        vendorText.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        addToCartRoot = findViewById(R.id.addToCartRootLy)

        val toolbarLy = findViewById<ViewGroup>(R.id.toolbarLy)
        shareLabel = findViewById<BelritoTextView>(R.id.shareLbl)
        feedbackLabel = findViewById<BelritoTextView>(R.id.feedbackLbl)
        feedbackLayout = findViewById(R.id.feedbackLy)
        shareLabel.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        feedbackLabel.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        addToCartAnimation = findViewById<LottieAnimationView>(R.id.addToCartAnimation)
        favoriteView = findViewById<ShopneyFavoriteView>(R.id.favoriteLv)
        price = findViewById<BelritoTextView>(R.id.price)
        instalmentLayout = findViewById<LinearLayout>(R.id.instalment_layout)
        instalmentTitle = findViewById<BelritoTextView>(R.id.instalment_title)
        instalmentImage = findViewById<ImageView>(R.id.instalment_image)

        // Loads the favourite Lottie animation from the app assets by file name.
        favoriteView!!.setAnimation("favorite.json")
        salePrice = findViewById<BelritoTextView>(R.id.salePrice)
        unitPrice = findViewById(R.id.unitPrice)
        summaryLayout = findViewById(R.id.summaryLy)
        val quantityRoot = findViewById<ViewGroup>(R.id.quantityRoot)

        // Hiding both the row and its divider keeps a stray line from showing when the quantity
        // stepper is switched off in the theme config.
        if (hideQuantity) {
            quantityRoot.visibility = View.GONE
            findViewById<View>(R.id.quantityDivider).visibility = View.GONE
        }
        productName = findViewById<BelritoTextView>(R.id.product_name)
        val share = findViewById<ImageView>(R.id.share)
        animationImage = findViewById<ImageView>(R.id.animationImage)
        val backBtn = findViewById<FrameLayout>(R.id.backBtn)
        val menuButton = findViewById<FrameLayout>(R.id.menu_button)
        imagePager = findViewById(R.id.image_pager)
        pagerIndicator = findViewById(R.id.titles)
        addToCartText = findViewById(R.id.addtoCart)
        val feedback = findViewById<ImageView>(R.id.feedback)

        ShopneyChatButton.setImageDrawableByType(this, feedback)

        quantityText = findViewById(R.id.quantity_tv)
        amountText = findViewById(R.id.amount)

        amountText.setFont(this, ShopUtils.getFontResId(this, FontSize.MEDIUM.toString()))

        plusButton = findViewById(R.id.plus)
        minusButton = findViewById(R.id.minus)
        val cartButton = findViewById<FrameLayout>(R.id.cart_button)

        productInfoTabs = findViewById(R.id.product_info_tabs)
        variantLayout = findViewById(R.id.variant_layout)
        variantBackground = findViewById(R.id.variant_bg)
        detailScroll = findViewById(R.id.detail_scroll)
        productName.setFont(this, ShopUtils.getFontResId(this, FontSize.MEDIUM.toString()))
        quantityText.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        salePrice.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        unitPrice.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        price.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        addToCartText.setTextColor(ShopUtils.getSecondaryColor())
        addToCartText.setFont(
            this,
            ShopUtils.getFontResId(
                this,
                FontSize.MEDIUM.toString()
            )
        )
        addToCartText.setSpacing(0.125f)
        // The listeners get this activity plus an integer that selects what they do. The integers
        // are passed as they stand.
        favoriteView!!.setOnClickListener(app.callbacks2.ActionClickListener(this, 2))
        share.setOnClickListener(ShareClickListener(this, 3))
        backBtn.visibility = View.VISIBLE
        // The feedback and chat row follows the first stored app config's chat flag.
        if (analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).isChatEnabled()) {
            feedbackLayout.visibility = View.VISIBLE
        } else {
            feedbackLayout.visibility = View.GONE
        }
        feedback.setOnClickListener(ScreenActionClickListener(this, 3))
        backBtn.setOnClickListener(AddressClickListener2(this, 2))
        toolbarAlphaView = findViewById(R.id.toolbarAlphaView)
        // The toolbar overlay starts fully transparent. The ScrollChangedListener registered next
        // receives this activity on each scroll of detailScroll.
        toolbarAlphaView.alpha = 0.0f
        detailScroll.viewTreeObserver.addOnScrollChangedListener(ScrollChangedListener(this))

        val commentNumber = findViewById<BelritoTextView>(R.id.comment_number)
        commentNumber.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
        val ratingLl = findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        val ratingBar = findViewById<MaterialRatingBar>(R.id.rating)
        // The rating row stays hidden until a review summary arrives. The bar is display-only,
        // changes in 0.1 steps and starts at 0.
        ratingLl.visibility = View.GONE
        ratingBar.setIsIndicator(true)
        ratingBar.isActivated = false
        ratingBar.setStepSize(0.1f)
        ratingBar.rating = 0.0f

        // Only with the review integration on: a random request id is put in the API client's
        // default header map, and the summary is requested asynchronously. RatingCallback gets the
        // row, count text and bar to fill in. Any exception while setting this up is swallowed,
        // which leaves the rating row hidden.
        if (FeatureFlags.hasIntegration("review")) {
            val reviewProductId = productId
            val ratingCallback = RatingCallback(
                this,
                ratingLl,
                commentNumber,
                ratingBar
            )
            try {
                val app = BelritoApplication.instance
                val apiClient = app.apiClient
                val api = IntegrationEndpointsApi(apiClient)
                apiClient.setBasePath(app.basePath)
                val requestId = UUID.randomUUID().toString()
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId)
                api.getReviewSummaryAsync(reviewProductId, ReviewSummaryCallback(reviewProductId, requestId, ratingCallback))
            } catch (e: Exception) {
            }
        }

        // The product must already be in the default Realm instance; this screen does not fetch it
        // from the network.
        product = analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), productId)
        val currentProduct = product
        if (currentProduct == null) {
            finish()
        } else {
            val collection = productInfoTabs
            // The description WebView is created whichever path is taken. It is kept in
            // descriptionWebView so that onPause, onResume and onDestroy can pause, resume and
            // destroy it.
            val webView = WebView(this)
            descriptionWebView = webView
            if (ProductUtils.getThemeConfig(Realm.getDefaultInstance()).isTabsEnabled()) {
                collection.setPadding(0, 0, 0, ShopUtils.dpToPixels(this, 8))
                val pageServicesOnComplete = PageServicesCompleteHandler(this, currentProduct, webView, collection)
                // The tabs are shown once both the page lookups and the tag lookups are finished
                val pagesLoaded = BooleanHolder()
                // Both flags start false. Whichever lookup finishes last sees the other flag
                // already true and calls onResult2(true). With no pages and no tab tags,
                // pagesLoaded is set, then tabsLoaded is set and finds pagesLoaded true, so
                // onResult2 runs once.
                val tabsLoaded = BooleanHolder()
                // Holds only page ids not yet in the local store, so pages already cached are not
                // fetched again.
                val pageIds = ArrayList<String>()
                val pageConfig = ProductUtils.getThemeConfig(Realm.getDefaultInstance()).getProductPageConfig()
                if ((if (pageConfig != null) pageConfig.getTabs() else null) != null) {
                    val tabs = pageConfig.getTabs()!!
                    if (!tabs.isEmpty()) {
                        val tabConfig = ProductUtils.getThemeConfig(Realm.getDefaultInstance()).getProductPageConfig()
                        if (tabConfig != null) {
                            val tabList = tabConfig.getTabs()
                            if (tabList != null) {
                                for (tab in tabList) {
                                    // A PAGEID tab's numeric page id is turned into a global page
                                    // id by prefixing it; for example, page id 42 gives the prefix
                                    // followed by "42". Such a tab must carry data, because of the
                                    // !!.
                                    if ("PAGEID" == tab.getType()) {
                                        val data = tab.getData()!!
                                        val pageId = "gid://shopify/Page/" + "${data.getPageId()}"
                                        if (analytics.LocalDataStore.findPageById(pageId) == null) {
                                            pageIds.add(pageId)
                                        }
                                        // A PAGEID tab never goes on to the metafield check.
                                        continue
                                    }
                                    // A PAGEREF_METAFIELD tab reads the page reference from the
                                    // product's metafield with the tab's namespace and key. An
                                    // empty value, or one already stored locally, is skipped.
                                    if ("PAGEREF_METAFIELD" == tab.getType()) {
                                        val namespace = tab.getData()!!.getNamespace()!!
                                        val key = tab.getData()!!.getKey()!!
                                        val pageRef = getMetafieldValue(currentProduct, namespace, key)
                                        if (!TextUtils.isEmpty(pageRef) && analytics.LocalDataStore.findPageById(pageRef) == null) {
                                            pageIds.add(pageRef)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // PagesLoadedCallback gets both flags and the completion handler, so it can mark
                // pages done and finish the tabs when the tag lookups are already done.
                if (!pageIds.isEmpty()) {
                    PageService.fetchPages(pageIds, PagesLoadedCallback(this, pagesLoaded, tabsLoaded, pageServicesOnComplete))
                } else {
                    pagesLoaded.value = true
                    if (tabsLoaded.value) {
                        pageServicesOnComplete.onResult2(true)
                    }
                }
                // A tab tag must contain "__tab" and a colon. The handle is the text between the
                // first and second colons: "__tab:size-guide" gives "size-guide" and "__tab:a:b"
                // gives "a". A null tag throws, because of the !!.
                val handles = ArrayList<String>()
                for (tag in currentProduct.getTags()) {
                    if (tag!!.contains("__tab") && tag.contains(":")) {
                        val handle = tag.split(":")[1]
                        if (analytics.LocalDataStore.findPageByHandle(handle) == null) {
                            handles.add(handle)
                        }
                    }
                }
                if (!handles.isEmpty()) {
                    // One counter, set to the number of handles (3 handles give 3), is shared by
                    // every TabLoadedHandler along with both flags.
                    val remaining = CallCounter<AtomicInteger>()
                    remaining.value = AtomicInteger(handles.size)
                    for (handle in handles) {
                        val onTabLoaded = TabLoadedHandler(this, remaining, tabsLoaded, pagesLoaded, pageServicesOnComplete)
                        // Each handle gets its own page-by-handle query, built with the country
                        // and language list. The query is enqueued asynchronously, so the
                        // responses can come back in any order.
                        val query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), PageByHandleQuery(handle))
                        val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
                        call.enqueue(QueryCallback(onTabLoaded))
                    }
                } else {
                    tabsLoaded.value = true
                    if (pagesLoaded.value) {
                        pageServicesOnComplete.onResult2(true)
                    }
                }
            } else {
                // With tabs switched off, the description goes straight into the WebView and the
                // tab container, without waiting for any lookup.
                setupDescription(currentProduct, webView, collection)
            }
            // First binds instalment info from the product's own price and currency.
            // onVariantSelectEvent binds it again with the selected variant's values.
            bindPriceAndStock(
                instalmentLayout,
                currentProduct.getPriceValue(),
                currentProduct.getCurrencyCode(),
                instalmentTitle,
                instalmentImage
            )
            val variants = currentProduct.getVariants()
            val info = ImportFlag()
            ProductUtils.getThemeConfig(Realm.getDefaultInstance()).getStockDisplaySetting()
            for (variant in variants) {
                if (variant.getQuantityAvailable() != null) {
                    variant.getQuantityAvailable().toInt()
                }
                // A single variant with a stock message is enough for the selector to be told that
                // stock messages exist.
                if (!TextUtils.isEmpty(variant.getStockMessage())) {
                    info.hasData = true
                }
            }
            this.variantInfo = info
            val variantQuantityLayout = findViewById<ViewGroup>(R.id.variant_quantity_layout)
            val noVariantStockLayout = findViewById<ViewGroup>(R.id.no_variant_stock_layout)
            (variantQuantityLayout.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
            (noVariantStockLayout.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
            // A product counts as having no real variants when it has exactly one variant whose
            // first selected option has an empty name, or when hasNoVariants says so. For example,
            // one variant with options [name ""] uses the no-variant stock layout. This same test
            // is repeated twice below, and all three must agree so that the stock texts,
            // commonVariant.stockLayout and the variant area point at the same layout.
            if (currentProduct.getVariants().size == 1 && currentProduct.getVariants()[0].getSelectedOptions() != null && currentProduct.getVariants()[0].getSelectedOptions()
                    .size > 0 && TextUtils.isEmpty(
                    currentProduct.getVariants()[0].getSelectedOptions().get(0).getName()
                )
                || ShopUtils.hasNoVariants(currentProduct)
            ) {
                noVariantStockLayout.visibility = View.VISIBLE
                variantQuantityText = noVariantStockLayout.findViewById(R.id.variantQuantityTv)
                variantQuantityImage = noVariantStockLayout.findViewById(R.id.variantQuantityIv)
            } else {
                variantQuantityLayout.visibility = View.VISIBLE
                variantQuantityText = variantQuantityLayout.findViewById(R.id.variantQuantityTv)
                variantQuantityImage = variantQuantityLayout.findViewById(R.id.variantQuantityIv)
            }
            variantQuantityText.setFont(this, ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()))
            // An empty title leaves the layout's placeholder text in place.
            if (!TextUtils.isEmpty(currentProduct.getTitle())) {
                productName.text = currentProduct.getTitle()
            }
            // With a compare-at price, the original price is shown struck through and the sale
            // price takes the highlight colour. Without one, the original price is hidden and the
            // sale price is start-aligned in the plain colour.
            if (!TextUtils.isEmpty(currentProduct.getCompareAtPriceText())) {
                price.visibility = View.VISIBLE
                price.text = currentProduct.getCompareAtPriceText()
                price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                salePrice.setTextColor(resources.getColor(R.color.base_dark_pink))
            } else {
                price.visibility = View.GONE
                salePrice.gravity = Gravity.START
                salePrice.setTextColor(resources.getColor(R.color.color_69))
            }
            // The sale price view carries the product's current price and is hidden when there is
            // no price text.
            if (!TextUtils.isEmpty(currentProduct.getPriceText())) {
                salePrice.visibility = View.VISIBLE
                salePrice.text = currentProduct.getPriceText()
            } else {
                salePrice.visibility = View.GONE
            }
            favoriteView!!.setFavorite(currentProduct.isFavorite())
            // The gap between pages is set only when there is more than one image to page through.
            if (currentProduct.getImages() != null && currentProduct.getImages().size > 1) {
                imagePager.pageMargin = ShopUtils.dpToPixels(this, 10)
            }

            ShopUtils.tintDrawable(
                resources.getDrawable(R.drawable.login_button_bg),
                ShopUtils.getPrimaryColor()
            )
            ShopUtils.tintDrawable(
                resources.getDrawable(R.drawable.notify_me_button_bg),
                ShopUtils.getSecondaryColor()
            )

            // CommonVariant gets the product and every view it updates on selection: button, price
            // views, stock text and icon, vendor text, and the two tinted backgrounds. These must
            // be set before selectDefaultVariant or addVariantViews runs below.
            commonVariant = CommonVariant(
                baseContext(),
                currentProduct
            )
            commonVariant!!.addToCartButton = addToCartText
            commonVariant!!.salePriceView = salePrice
            commonVariant!!.unitPriceView = unitPrice
            commonVariant!!.priceView = price
            // The primary-tinted drawable becomes the available background and the
            // secondary-tinted one the unavailable background, which the variant helper switches
            // between.
            val resourcesDrawable =
                resources.getDrawable(R.drawable.login_button_bg)
            ShopUtils.tintDrawable(
                resourcesDrawable,
                ShopUtils.getPrimaryColor()
            )
            val resourcesDrawable2 =
                resources.getDrawable(R.drawable.notify_me_button_bg)
            ShopUtils.tintDrawable(
                resourcesDrawable2,
                ShopUtils.getSecondaryColor()
            )
            commonVariant!!.availableBackground = resourcesDrawable
            commonVariant!!.unavailableBackground = resourcesDrawable2
            commonVariant!!.quantityText = variantQuantityText
            commonVariant!!.quantityImage = variantQuantityImage
            commonVariant!!.vendorText = vendorText
            commonVariant!!.hasStockMessage = variantInfo!!.hasData
            if (currentProduct.getVariants().size == 1 && currentProduct.getVariants()[0].getSelectedOptions() != null && currentProduct.getVariants()[0].getSelectedOptions()
                    .size > 0 && TextUtils.isEmpty(
                    currentProduct.getVariants()[0].getSelectedOptions().get(0).getName()
                )
                || ShopUtils.hasNoVariants(currentProduct)
            ) {
                commonVariant!!.stockLayout = findViewById(R.id.no_variant_stock_layout)
            } else {
                commonVariant!!.stockLayout = findViewById(R.id.variant_quantity_layout)
            }
            commonVariant?.let { cv ->
                if (ProductUtils.getThemeConfig(Realm.getDefaultInstance()).getVariantSelectorType()!! == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.value) {
                    cv.selectorType = "type1"
                    val variantLly = LinearLayout(cv.context)
                    variantLly.orientation = LinearLayout.VERTICAL
                    variantLly.gravity = Gravity.CENTER
                    val divider = LayoutInflater.from(cv.context)
                        .inflate(BaseR.layout.layout_divider, variantLly, false)

                    variantLayout.addView(variantLly)
                    variantLly.addView(divider)
                    for (type in cv.product.getVariantTypes()) {
                        // The row is inflated without attaching. This loop does not add it to
                        // variantLly; the VariantInfoRunnable receives both the row and the
                        // column.
                        val variantTypeView = LayoutInflater.from(cv.context)
                            .inflate(BaseR.layout.item_variant_type_1, variantLly, false) as LinearLayout
                        val variantTypeTv = variantTypeView.findViewById<BelritoTextView>(BaseR.id.variantTypeTv)
                        variantTypeTv.setFont(cv.context, ShopUtils.getFontResId(cv.context, FontSize.DEFAULT.toString()))
                        variantTypeTv.text = type.getName()

                        val variantInfoRv = variantTypeView.findViewById<RecyclerView>(BaseR.id.variantInfoRv)
                        variantInfoRv.layoutManager = LinearLayoutManager(cv.context, LinearLayoutManager.HORIZONTAL, false)
                        // Delay this for 200ms
                        Handler(Looper.getMainLooper()).postDelayed(
                            VariantInfoRunnable(
                                variantInfoRv,
                                cv,
                                type,
                                variantLly,
                                variantTypeView
                            ), 200L
                        )
                    }
                    // Runs now, on the main thread, before any of the posted runnables, which fire
                    // 200 ms later.
                    cv.selectDefaultVariant()
                    // When the stock layout is hidden, the variant area gets 20 dp of bottom
                    // padding. When it is shown, its parent gets 20 dp of top padding instead. No
                    // padding is added when stockLayout is null.
                    if (cv.stockLayout != null && cv.stockLayout.visibility != View.VISIBLE) {
                        variantLayout.setPadding(
                            variantLayout.paddingLeft,
                            variantLayout.paddingTop,
                            variantLayout.paddingRight,
                            ShopUtils.dpToPixels(cv.context, 20)
                        )
                    } else if (cv.stockLayout != null && cv.stockLayout.visibility == View.VISIBLE) {
                        (cv.stockLayout.parent as ViewGroup).setPadding(
                            (cv.stockLayout.parent as ViewGroup).paddingLeft,
                            ShopUtils.dpToPixels(cv.context, 20),
                            (cv.stockLayout.parent as ViewGroup).paddingRight,
                            (cv.stockLayout.parent as ViewGroup).paddingBottom
                        )
                    }
                } else {
                    cv.addVariantViews(variantLayout)
                }
            }

            // PlusClickListener and MinusClickListener both receive this activity, so the quantity
            // they change is the one on this screen's views.
            plusButton.setOnClickListener(PlusClickListener(this))
            minusButton.setOnClickListener(MinusClickListener(this))

            // Products with no real variants hide the selector and the size chart together; the
            // size chart is only considered for products with variants.
            if (currentProduct.getVariants().size == 1 && currentProduct.getVariants()[0].getSelectedOptions() != null && currentProduct.getVariants()[0].getSelectedOptions()
                    .size > 0 && TextUtils.isEmpty(
                    currentProduct.getVariants()[0].getSelectedOptions().get(0).getName()
                )
                || ShopUtils.hasNoVariants(currentProduct)
            ) {
                variantLayout.visibility = View.GONE
                findViewById<View>(R.id.sizeChartLy).visibility =
                    View.GONE
            } else {
                variantLayout.visibility = View.VISIBLE
                val group = findViewById<ViewGroup>(R.id.sizeChartLy)
                // Only with the size chart integration on. The chart list is JSON stored in the
                // integration data under "sizeCharts".
                if (FeatureFlags.hasIntegration("sizechart")) {
                    val chartProduct = product
                    var b: BadgeInfo? = null
                    // Checks again that this is not the single variant with an empty option name,
                    // this time also checking getVariants() for null.
                    if (chartProduct != null && !(chartProduct.getVariants() != null && chartProduct.getVariants()
                            .size == 1 && chartProduct.getVariants()[0].getSelectedOptions() != null
                            && chartProduct.getVariants()[0].getSelectedOptions().size > 0 && TextUtils.isEmpty(
                                chartProduct.getVariants()[0].getSelectedOptions()[0].getName()
                            ))
                    ) {
                        val jsonSizes =
                            FeatureFlags.getIntegrationData("sizechart", "sizeCharts")
                        ArrayList<BadgeInfo>()
                        if (!TextUtils.isEmpty(jsonSizes)) {
                            // Dates in the JSON go through a Joda DateTime converter. Any parse
                            // failure yields null, so no chart is chosen.
                            val data: ArrayList<BadgeInfo>? = try {
                                val listType = SizeChartListType().type
                                val gsonBuilder = GsonBuilder()
                                gsonBuilder.registerTypeAdapter(JodaTypes.DATE_TIME, DateTimeConverter())
                                gsonBuilder.create().fromJson<ArrayList<BadgeInfo>>(jsonSizes, listType)
                            } catch (e: Exception) {
                                null
                            }
                            if (data != null && data.size != 0) {
                                // With kiwi enabled, the first entry is used as-is. Otherwise the
                                // first entry whose condition type and value match this product is
                                // used, and the rest are not checked.
                                if (FeatureFlags.isIntegrationEnabled("kiwi")) {
                                    b = data[0]
                                } else {
                                    for (item in data) {
                                        if (FeatureFlags.matchesCondition(
                                                chartProduct,
                                                null,
                                                item.getConditionType(),
                                                item.getConditionValue()
                                            )
                                        ) {
                                            b = item
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // With no chart chosen, the group is hidden and its click listener removed, so
                    // a stale handler cannot fire.
                    if (b == null) {
                        group.visibility = View.GONE
                        group.setOnClickListener(null)
                    } else if (FeatureFlags.isIntegrationEnabled("kiwi")) {
                        // The kiwi URL carries the shop domain, the collections and tags joined by
                        // listToString, the numeric product id, the vendor, the product type and a
                        // fixed source. It replaces b's URL and is fetched with a Volley GET.
                        // KiwiSizeChartCallback gets the group and b, which it needs for either
                        // response.
                        val kiwiProduct = product!!
                        val shop = analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).getShopDomain()
                        val builder = Uri.Builder().scheme("https").authority("app.kiwisizing.com")
                            .appendPath("size").appendQueryParameter("shop", shop)
                        val collectionsBuilder =
                            builder.appendQueryParameter("collections", listToString(kiwiProduct.getCollections()))
                        val kiwiUrl = collectionsBuilder.appendQueryParameter("tags", listToString(kiwiProduct.getTags()))
                            .appendQueryParameter(
                                "product",
                                "${ShopUtils.extractNumericId(ProductRequest(kiwiProduct.getId()))}"
                            )
                            .appendQueryParameter("vendor", kiwiProduct.getVendor())
                            .appendQueryParameter("type", kiwiProduct.getProductType())
                            .appendQueryParameter("source", "storefrontapp").build().toString()
                        b.setUrl(kiwiUrl)
                        val kiwiCallback = KiwiSizeChartCallback(this, group, b)
                        val requestUrl = b.getUrl()
                        val request: Request<String> = StringRequest(
                            Request.Method.GET,
                            requestUrl,
                            KiwiResponseListener(kiwiCallback),
                            KiwiErrorListener(kiwiCallback)
                        )
                        // Arguments are a 30000 ms initial timeout, one retry and a backoff
                        // multiplier of 1.0, so the retry waits the same 30 s.
                        request.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1.0f))
                        if (requestQueue == null) {
                            // The queue is created only on first need, with ServicesStack as its
                            // network stack. onDestroy stops it and clears the field.
                            requestQueue = Volley.newRequestQueue(baseContext(), ServicesStack())
                        }
                        val queue = requestQueue
                        if (queue != null) {
                            queue.add(request)
                        }
                    } else {
                        setupSizeChart(group, b)
                    }
                } else {
                    group.visibility = View.GONE
                }
            }
            // The add-to-cart Lottie animation is loaded from assets, and a LottieListener is
            // attached to observe it.
            val animationView = addToCartAnimation
            if (animationView != null) {
                animationView.setAnimation("addtocart.json")
                val listener = LottieListener(animationView)
                animationView.addAnimatorListener(listener)
            }
            addToCartText.setOnClickListener(k0_2(this, 3))
        }

        // Registered even when the product lookup failed, because it sits outside the product
        // branch.
        summaryLayout.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))

        customizeLayout = findViewById(R.id.customizeLy)
        customizeLabel = findViewById(R.id.customizeTv)
        customizeIcon = findViewById(R.id.customizeIv)
        customizeLabel.setFont(this, ShopUtils.getFontResId(this, FontSize.MEDIUM.toString()))
        customizeLabel.setTextColor(ShopUtils.getPrimaryColor())
        customizeIcon.setColorFilter(ShopUtils.getPrimaryColor(), PorterDuff.Mode.SRC_IN)
        // The customize option is offered only when Zakeke is on and the product is tagged as a
        // Zakeke product, is not a saved design and is for sale; a missing product skips it.
        if (FeatureFlags.isZakekeEnabled() && product != null && product!!.getTagsString()
                .contains("zakeke-product-tag") && !product!!.getTagsString().contains("zakeke-design-tag")
            && product!!.isAvailableForSale()
        ) {
            // Only the exact string "true" hides the add-to-cart area; anything else leaves it as
            // it is.
            if ("true" == FeatureFlags.getIntegrationSetting("zakeke", "hideAddToCart")) {
                addToCartRoot.visibility = View.GONE
            }
            // The zakeke listener gets the product's numeric id as a string, taken from its full
            // id.
            val zakekeProductId = "${ShopUtils.extractNumericId(ProductRequest(product!!.getId()))}"
            customizeLayout.setOnClickListener(ZakekeClickListener(this, zakekeProductId))
        } else {
            // Without the customize option, add-to-cart is forced visible, undoing any earlier
            // hide.
            customizeLayout.visibility = View.GONE
            addToCartRoot.visibility = View.VISIBLE
        }

        // Second null check: a missing product finishes the screen here too, and the
        // recommendations request is skipped.
        if (product == null) {
            finish()
        } else if (ProductUtils.getThemeConfig(Realm.getDefaultInstance()).isRecommendedProductsEnabled()) {
            val recommendedFor = product
            if (recommendedFor != null && recommendedFor.getId() != null) {
                val productRequest =
                    ProductRequest(product!!.getId())
                val handler = RecommendedHandler(this)
                val query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), RecommendationsQuery(productRequest))
                val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
                // The recommendations query is enqueued asynchronously; RecommendationsCallback
                // gets the query and a RecommendedHandler holding this activity.
                call.enqueue(RecommendationsCallback(query, handler))
            } else {
                findViewById<View>(R.id.recommendedLy).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.recommendedLy).visibility = View.GONE
        }

        // Any exception in this block is swallowed, leaving the recently viewed section in
        // whatever state it had reached.
        try {
            if (analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance())
                    .isRecentlyViewedEnabled()
            ) {
                BelritoApplication.instance.getRecentlyViewed()
                if (BelritoApplication.instance.getRecentlyViewed().size > 0) {
                    val recentlyViewedRecycler = findViewById<RecyclerView>(R.id.recentlyViewedRecycler)
                    recentlyViewedRecycler.layoutManager =
                        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    val recentlyViewedRecyclerTitle =
                        findViewById<BelritoTextView>(R.id.recentlyViewedRecyclerTitle)
                    recentlyViewedRecyclerTitle.setFont(
                        this,
                        ShopUtils.getFontResId(this, FontSize.DEFAULT.toString())
                    )
                    findViewById<View>(R.id.recentlyViewedLy).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.recentlyViewedRecycler).visibility =
                        View.VISIBLE
                    // The list is built before this product is added to recently viewed below. A
                    // copy is made so that removing the current product does not touch the
                    // application's list.
                    val products = ArrayList(BelritoApplication.instance.getRecentlyViewed())
                    val viewedProduct = product
                    // RealmObject.isValid is false for a deleted object or a closed Realm; such a
                    // product is neither removed here nor recorded below.
                    if (viewedProduct != null && RealmObject.isValid(viewedProduct)) {
                        products.remove(product)
                    }
                    // The title hides when removing the current product left the list empty.
                    recentlyViewedRecyclerTitle.visibility =
                        if (products.size > 0) View.VISIBLE else View.GONE
                    // At most 20 entries are shown: a list of 25 keeps its first 20, and a list of
                    // 12 is used whole.
                    val productSuggestions =
                        if (products.size > 20) ArrayList(products.subList(0, 20)) else products
                    recentlyViewedRecycler.adapter =
                        RecommendedProductsAdapter(
                            this,
                            productSuggestions
                        )
                } else {
                    findViewById<View>(R.id.recentlyViewedLy).visibility =
                        View.GONE
                }
            } else {
                findViewById<View>(R.id.recentlyViewedLy).visibility =
                    View.GONE
            }
        } catch (e: Exception) {
        }
        val viewedProduct = product
        if (viewedProduct != null && RealmObject.isValid(viewedProduct)) {
            BelritoApplication.instance.addRecentlyViewed(product)
        }
        // With the "animation" extra, the product image is loaded uncached into the overlay, the
        // pager is dimmed to 0.1 alpha, and the object built with this activity and 4 is posted on
        // mainHandler() after 800 ms.
        if (intent.getBooleanExtra("animation", false) && product != null) {
            val imageRequest = ImageLoader.with(this).load(product!!.getImageUrl())
            imageRequest.cacheStrategy = CacheStrategy.NONE
            imageRequest.apply(ImageOptions.DEFAULT)
            imageRequest.into(animationImage)

            imagePager.alpha = 0.1f
            mainHandler().postDelayed(c0_2(this, 4), 800L)
        } else {
            animationImage.visibility = View.GONE
        }
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> }
        // Badges are drawn over the image area at scale 1.0, and only when a product was found.
        product?.let { AnalyticsEventsHolder.renderAllBadges(it, imageRootLayout, false, 1.0f) }
    }

    /**
     * The description web view is destroyed and dropped so it does not outlive the activity; the
     * size chart's request queue is stopped.
     */
    public override fun onDestroy() {
        val view = descriptionWebView
        if (view != null) {
            view.destroy()
            descriptionWebView = null
        }
        if (favoriteView != null) {
            favoriteView = null
        }
        // Stopping the queue ends the pending kiwi size chart requests it still holds.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mediaChangeEvent: MediaSelectedEvent) {
        if (!TextUtils.isEmpty(mediaChangeEvent.url)) {
            val adapter = imagePagerAdapter
            if (adapter != null) {
                var index: Int? = null
                val list = adapter.mediaList
                val key = mediaChangeEvent.url
                if (list != null && key != null) {
                    val cleanKey = key.split("?")[0]
                    for (media in list) {
                        if (media.getUrl() != null) {
                            val url = media.getUrl()
                            if (cleanKey == url.split("?")[0]) {
                                // indexOf returns the first element equal to media, which is this
                                // element unless the list holds an equal entry earlier.
                                index = list.indexOf(media)
                                break
                            }
                        }
                    }
                }
                if (index != null) {
                    imagePager.currentItem = index
                }
            }
        }
    }

    /**
     * The WebView is paused before super.onPause. The exit transition set after it slides the
     * screen back out to the right.
     */
    public override fun onPause() {
        val view = descriptionWebView
        if (view != null) {
            view.onPause()
        }
        super.onPause()
        overridePendingTransition(BaseR.anim.slide_in_left, BaseR.anim.slide_out_right)
    }

    /**
     * Runs on every resume, including the return from fullscreen video, so every product-view
     * event below is sent each time. Nothing is sent while product is null.
     */
    override fun onResume() {
        super.onResume()
        val view = descriptionWebView
        if (view != null) {
            view.onResume()
        }
        AnalyticsEvents.getInstance()
        val currentProduct = product
        if (currentProduct != null) {
            // The screen name is the product-detail page type, then "/", then the title.
            AnalyticsManager.getInstance().trackScreenView(
                AnalyticsManager.PageType.PRODUCT_DETAIL.toString() + "/" + currentProduct.getTitle()
            )

            val screenManager = AnalyticsManager.getInstance()
            val title = currentProduct.getTitle()
            val screenInfo = screenManager.event
            screenInfo.setProductView(title)
            screenManager.dispatchEvent(screenInfo)

            val facebookManager = AnalyticsManager.getInstance()
            val facebookId = currentProduct.getId()
            currentProduct.getTitle()
            val facebookCurrency = currentProduct.getCurrencyCode()
            val facebookPrice = currentProduct.getPriceAmount()
            // Sent only when the Facebook flag is on and an app id is set. A missing price is
            // logged as 0.0.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                val bundle = Bundle()
                bundle.putString("fb_content_id", facebookId)
                bundle.putString("fb_currency", facebookCurrency)
                val value: Double = facebookPrice ?: 0.0
                facebookManager.facebookLogger!!.loggerImpl.logEvent("fb_mobile_content_view", value, bundle)
            }
            // When building the payload throws, null is passed to buildTrackUrl.
            if (FeatureFlags.isCustomerEventsEnabled()) {
                var payload: JSONObject?
                try {
                    payload = EventPayloads.createEvent("Product Viewed")
                    payload.put("properties", EventPayloads.toJson(ProductProperties(currentProduct)))
                    payload.put("customer_properties", EventPayloads.toJson(CustomerProperties()))
                } catch (e: Exception) {
                    payload = null
                }
                EventPayloads.sendRequest(EventPayloads.buildTrackUrl(payload))
            }

            // With a non-zero compare-at price, the tracked price is the compare-at price and
            // discountedPrice is the current price. Compare-at 50 with price 40 gives price 50 and
            // discountedPrice 40. Without one, price is 40 and discountedPrice is null.
            if (FeatureFlags.isProductTrackerEnabled()) {
                val hasCompareAt = currentProduct.getCompareAtPriceAmount() != null &&
                    currentProduct.getCompareAtPriceAmount().toDouble() != 0.0
                val tracker = ProductEventsProvider.getTracker()
                val trackedId = currentProduct.getId()
                val trackedPrice: Double =
                    if (hasCompareAt) currentProduct.getCompareAtPriceAmount() else currentProduct.getPriceAmount()
                val discountedPrice: Double? = if (hasCompareAt) currentProduct.getPriceAmount() else null
                val trackedCurrency = currentProduct.getCurrencyCode()
                val map = HashMap<String, Any?>()
                map["entity"] = "products"
                map["id"] = trackedId
                map["variant"] = null
                map["price"] = trackedPrice
                map["discountedPrice"] = discountedPrice
                map["currency"] = trackedCurrency
                map["supplierId"] = null
                map["path"] = null
                tracker.client.track("productDetail", map)
            }

            val adjustManager = AnalyticsManager.getInstance()
            val adjustEnabled = FeatureFlags.isAdjustEnabled()
            val emptyValue = ""
            if (adjustEnabled) {
                val hasCompareAt = currentProduct.getCompareAtPriceAmount() != null &&
                    currentProduct.getCompareAtPriceAmount().toDouble() != 0.0
                // Nothing is sent while the event token map is null. The values follow the
                // tracker's mapping but as strings, with "" as the discount when there is no
                // compare-at price.
                if (adjustManager.adjustEventTokens != null) {
                    val event = AdjustEvent(adjustManager.adjustEventTokens!!.get("product_view"))
                    val eventProductId = currentProduct.getId()
                    event.addCallbackParameter("productId", eventProductId)
                    event.addPartnerParameter("productId", eventProductId)
                    val eventAmount: Double? =
                        if (hasCompareAt) currentProduct.getCompareAtPriceAmount() else currentProduct.getPriceAmount()
                    val eventPrice = eventAmount.toString()
                    event.addCallbackParameter("price", eventPrice)
                    event.addPartnerParameter("price", eventPrice)
                    val eventDiscount: String
                    if (hasCompareAt) {
                        val discountAmount: Double? = currentProduct.getPriceAmount()
                        eventDiscount = discountAmount.toString()
                    } else {
                        eventDiscount = ""
                    }
                    event.addCallbackParameter("discountedPrice", eventDiscount)
                    event.addPartnerParameter("discountedPrice", eventDiscount)
                    val eventCurrency = currentProduct.getCurrencyCode()
                    event.addCallbackParameter("currency", eventCurrency)
                    event.addPartnerParameter("currency", eventCurrency)
                    Adjust.trackEvent(event)
                }
            }

            // Same price mapping as above, stored in the content metadata as strings, with an
            // empty discount when there is no compare-at price. The view is logged with the
            // application context as a VIEW_ITEM event.
            if (FeatureFlags.isBranchEnabled()) {
                val hasCompareAt = currentProduct.getCompareAtPriceAmount() != null &&
                    currentProduct.getCompareAtPriceAmount().toDouble() != 0.0
                val branchObject = BranchUniversalObject()
                branchObject.i = "PRODUCT VIEW"
                branchObject.a = currentProduct.getId()
                branchObject.m = BranchUniversalObject.b_2.PUBLIC
                branchObject.p = branchObject.m
                val metadata = ContentMetadata()
                val branchProductId = currentProduct.getId()
                metadata.C.put("productId", branchProductId)
                val branchAmount: Double? =
                    if (hasCompareAt) currentProduct.getCompareAtPriceAmount() else currentProduct.getPriceAmount()
                val branchPrice = branchAmount.toString()
                metadata.C.put("price", branchPrice)
                val branchDiscountAmount: Double? = currentProduct.getPriceAmount()
                val branchDiscount = if (hasCompareAt) branchDiscountAmount.toString() else emptyValue
                metadata.C.put("discountedPrice", branchDiscount)
                val branchCurrency = currentProduct.getCurrencyCode()
                metadata.C.put("currency", branchCurrency)
                branchObject.l = metadata
                (if (hasCompareAt) currentProduct.getCompareAtPriceAmount() else currentProduct.getPriceAmount()).toDouble()
                CurrencyCode.valueOf(currentProduct.getCurrencyCode())
                val branchEvent = ViewEvent(EventType.VIEW_ITEM)
                Collections.addAll(branchEvent.contentItems, branchObject)
                branchEvent.setDescription("PRODUCT VIEW")
                branchEvent.logEvent(BelritoApplication.instance.applicationContext)
            }

            // Each field is added only when it is non-null, so the event may carry fewer keys.
            if (FeatureFlags.isAppsFlyerEnabled()) {
                val map = HashMap<String, Any?>()
                if (currentProduct.getId() != null) {
                    map["af_content_id"] = currentProduct.getId()
                }
                if (currentProduct.getTitle() != null) {
                    map["af_content"] = currentProduct.getTitle()
                }
                if (currentProduct.getPriceAmount() != null) {
                    map["af_price"] = currentProduct.getPriceAmount()
                }
                if (currentProduct.getCurrencyCode() != null) {
                    map["af_currency"] = currentProduct.getCurrencyCode()
                }
                if (currentProduct.getProductType() != null) {
                    map["af_content_type"] = currentProduct.getProductType()
                }
                AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.applicationContext, "af_content_view", map)
            }

            val googleManager = AnalyticsManager.getInstance()
            // Sends view_item with currency, value and an item bundle for quantity 1 at the
            // product's price.
            if (FeatureFlags.isGoogleAnalyticsEnabled()) {
                val bundle = Bundle()
                bundle.putString("currency", currentProduct.getCurrencyCode())
                bundle.putDouble("value", currentProduct.getPriceValue())
                bundle.putParcelable(
                    "items",
                    googleManager.createItemBundle(
                        currentProduct.getId(),
                        currentProduct.getTitle(),
                        1,
                        currentProduct.getPriceValue()
                    )
                )
                googleManager.firebaseAnalytics.a.zza("view_item", bundle)
            }
        }
    }

    @Subscribe
    fun onVariantDeselectEvent(event: VariantDeselectEvent?) {
        selectedVariant = null
        if (FeatureFlags.isZakekeEnabled() && product!!.getTagsString()
                .contains("zakeke-product-tag") && !product!!.getTagsString().contains("zakeke-design-tag")
            && product!!.isAvailableForSale()
        ) {
            customizeLayout.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onVariantSelectEvent(event: VariantSelectEvent) {
        val variant = event.variant
        selectedVariant = variant
        bindPriceAndStock(
            instalmentLayout,
            variant.getPriceValue(),
            selectedVariant!!.getCurrencyCode(),
            instalmentTitle,
            instalmentImage
        )
        if (!selectedVariant!!.isCustomizable()) {
            customizeLayout.visibility = View.GONE
        } else if (FeatureFlags.isZakekeEnabled() && product!!.getTagsString()
                .contains("zakeke-product-tag") && !product!!.getTagsString().contains("zakeke-design-tag")
            && product!!.isAvailableForSale()
        ) {
            customizeLayout.visibility = View.VISIBLE
        }
        if (selectedVariant!!.getVariantTitle() != null) {
            val quantity = BelritoApplication.instance.getBasketItems().get(selectedVariant!!.getId()) as Int?
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickAddEvent) {
        val currentProduct = product
        if (currentProduct != null) {
            BelritoApplication.instance.addToBasket(currentProduct.getVariants()[0].getId(), 1)
            EventBus.getDefault().post(BasketUpdatedEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaEvent) {
        val intent = Intent(baseContext(), VideoFullscreenActivity::class.java)
        intent.putExtra("media", event.media)
        intent.putExtra("media_position", event.position)
        activityLauncher.launch(intent)
    }

    companion object {
        @JvmField
        val ZERO_VALUE: Int = 0

        // The same constant under the name the page's listeners read.
        @JvmField
        val zero_value: Int = ZERO_VALUE
    }
}
