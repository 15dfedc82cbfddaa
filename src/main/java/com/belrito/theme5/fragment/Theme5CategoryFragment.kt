/*
 * Shows a two-column product grid whose contents depend on the "from" argument: all products, a
 * category, collection or showcase, search results, recently viewed products or favorites.
 * onCreateView reads the arguments and builds the search and sort bar, an optional countdown or
 * quick sort strip, the grid and the empty-state views, then calls loadItems and sends analytics.
 * Products are fetched through ProductService or the host activity, with the callback that
 * createProductCallback returns. Picking a sort key resets paging and requests again. EventBus
 * subscribers, registered only between onStart and onStop, toggle the sort panel, show search
 * suggestions, open product detail and refresh the list.
 */
package com.belrito.theme5.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.core.state.i_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import b9.SearchClickListener

import com.appsflyer.AppsFlyerLib
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonSortListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.util.FragmentFunction
import com.belrito.base.view.GridSpacingItemDecoration
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCountdownTimer
import com.belrito.base.view.ShopneyProgressBar
import com.belrito.base.view.ShopneyQuickSortView
import com.belrito.theme5.adapter.Theme5ItemListAdapter

import model.FontSize as FontType
import model.FeatureFlags as Integrations
import model.Product
import model.ProductOptions as SortKey

import f9.RefreshListEvent
import f9.SortListEvent

import g9.SearchSuggestionEvent

import h9.ProductDetailEvent

import i9.FilterSortParser

import io.realm.Realm

import java.util.ArrayList
import java.util.HashMap

import app.analytics.payload.CustomerProperties
import app.analytics.payload.EventProperties
import app.analytics.payload.KlaviyoHelper

import l3.CountdownFinishListener

import m1.RecyclerSkeletonScreen
import m1.SkeletonScreen

import app.shopify.ProductService

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import analytics.AnalyticsManager
import analytics.ShopUtils
import analytics.AnalyticsEvents
import analytics.ProductListListener
import analytics.QuickSortListener
import analytics.ProductUtils
import analytics.SortSelectListener

import app.variant.DrawableRes as Drawables
import themeres.Ids
import themeres.Layouts
import themeres.Strings

import org.greenrobot.eventbus.EventBus

import imaging.ImageLoader

import t9.CategoryScrollListener
import t9.SortSelectHandler
import t9.Theme5QuickSortListener

import v9.ViewAnimator

import app.variant.BaseDrawables
import app.variant.BaseIds
import app.variant.BaseLayouts

import app.callbacks2.AnalyticsHelper
import app.callbacks2.CategoryProductsCallback
import app.callbacks2.FontStyler
import app.callbacks2.NoProductClickListener
import app.callbacks2.ProductSearchHost
import app.callbacks2.SearchSuggestionClickListener
import app.callbacks2.SortListClickListener
import app.callbacks2.SortTextClickListener

import y0.AnimationTechnique
import y0.ViewAnimations

import app.clicklisteners.SortLayoutClickListener

/**
 * This fragment displays all the products available on your store or products from a particular category.
 */
@FragmentFunction
open class Theme5CategoryFragment : BaseListFragment() {

    /**
     * Inflated in onCreateView and cleared in onDestroy; every view lookup goes through it, so
     * setupSortList and the SortListEvent handler need it to be non-null.
     */
    var rootView: View? = null

    /* product list array */
    var productList: ArrayList<Product>? = null

    /**
     * Value of the "from" argument; it picks the branch in loadItems, the empty-state text and the
     * analytics calls. The values checked are ALL_PRODUCT, CATEGORY, SHOWCASE, ALL_COLLECTION,
     * SEARCH, RECENTLY_VIEWED and FAVORITES; when it is null, loadItems does nothing.
     */
    var fromType: String? = null

    /* layout shown when no products are available */
    var noProductLayout: LinearLayout? = null

    /* parent view for noProductLayout */
    var noProductParentLayout: View? = null

    /* image view for noProductLayout */
    var noProductImageView: ImageView? = null

    /* text view title for noProductLayout */
    var noProductTitleTextView: BelritoTextView? = null

    /* text view for noProductLayout */
    var noProductInfoTextView: BelritoTextView? = null

    /* button for noProductLayout */
    var noProductButton: BelritoTextView? = null

    /* name of the menu the list was opened from */
    var menuName: String? = null

    /* layout manager for recycler view */
    var gridLayoutManager: GridLayoutManager? = null

    var columnSpacing = 0

    var loadingPage = 0

    var sortOrderIndex = 0

    /* progress bar to be displayed while products are loading */
    var progressBar: ShopneyProgressBar? = null

    /**
     * Placeholder rows shown over the grid while the first category, all-products or search page
     * loads; it is set only in loadItems.
     */
    var skeletonScreen: SkeletonScreen? = null
    /**
     * Sort panel that slides in from the bottom; the show and hide methods animate it together
     * with the overlay below.
     */
    var sortByListLayout: LinearLayout? = null
    var rootLayout: LinearLayout? = null
    /**
     * Overlay that fades in and out with the sort panel.
     */
    var searchAndSortAlphaView: View? = null
    var sortTextView: BelritoTextView? = null
    /**
     * Built in onCreateView only when the search and sort bar is shown; it is added to the layout
     * only for a non-countdown list with quick sort enabled and fromTypeIsSet false.
     */
    var quickSortView: ShopneyQuickSortView? = null
    /**
     * Set only when the quick sort view is attached; onSortSelected checks it for null before
     * syncing the quick sort highlight.
     */
    var quickSortListener: QuickSortListener? = null
    /**
     * Milliseconds used for both the fade and the slide animations of the sort panel.
     */
    var animationDuration = 750
    /**
     * When true, setupSortList keeps the current sortKey instead of reading "sortKey" from the
     * arguments again.
     */
    var hasSavedSortKey = false

    /**
     * Companion values are shared by every instance of this fragment.
     */
    companion object {
        /**
         * When non-empty, onResume passes it to the adapter for every list type except favorites.
         */
        @JvmField
        var searchKeyword: String? = null
        // The row whose product was last changed on its detail screen.
        @JvmField
        var updatedItemPosition: Int = -1
    }

    /**
     * Loads the products for the current list type.
     */
    fun loadItems() {
        // A null fromType skips loading entirely. Each call replaces productList with a new empty
        // list before the branch runs.
        fromType?.run {
            productList = arrayListOf<Product>()
            when {
                // List types need arguments; menuId, menuName and categoryId are re-read on every
                // load, so resetAndReload picks up the same category again.
                this == "ALL_PRODUCT" || this == "CATEGORY" || this == "SHOWCASE" || this == "ALL_COLLECTION" -> {
                    menuId = arguments!!.getString("menuId")
                    menuName = arguments!!.getString("menuName")
                    categoryId = arguments!!.getString("categoryId")
                    // With no categoryId argument, the category is looked up by menuId in the
                    // default Realm; if its id is empty, the branch below falls back to all
                    // products.
                    if (categoryId == null) {
                        categoryId = ProductUtils.getCategoryByMenuId(Realm.getDefaultInstance(), menuId).id
                    }
                    // The skeleton is built over the grid with the current adapter; without a
                    // recycler view, no skeleton is shown.
                    recyclerView?.let {
                        val builder = RecyclerSkeletonScreen.Builder(it)
                        builder.adapter = adapter
                        builder.itemLayout = Layouts.item_skeleton_theme5
                        skeletonScreen = builder.show()
                    }
                    // Example: categoryId "abc" goes to requestCategoryProducts; null or "" goes
                    // to requestAllProducts.
                    if (!categoryId.isNullOrEmpty()){
                        requestCategoryProducts()
                    }else {
                        requestAllProducts()
                    }
                }
                // Search shows the same skeleton but hands the request to the host activity.
                this == "SEARCH" -> {
                    recyclerView?.let {
                        val builder = RecyclerSkeletonScreen.Builder(it)
                        builder.adapter = adapter
                        builder.itemLayout = Layouts.item_skeleton_theme5
                        skeletonScreen = builder.show()
                    }
                    searchProducts()
                }
                // Recently viewed products come straight from the application object, with no
                // progress bar or skeleton, so the empty-state layout can be set right away.
                this == "RECENTLY_VIEWED" -> {
                    productList =
                            BelritoApplication.instance.getRecentlyViewed()
                    (adapter as Theme5ItemListAdapter).products = productList
                    adapter!!.notifyDataSetChanged()
                    if (productList!!.size < 1) {
                        noProductLayout!!.visibility = View.VISIBLE
                    } else {
                        noProductLayout!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Runs two animations at the same time for animationDuration: the overlay fades out and the
     * panel slides down. Each view is set to GONE only in onAnimationEnd, so it stays visible
     * while it animates; a cancelled animation leaves its visibility unchanged.
     */
    fun hideSortViews() {
        val hideAlphaAnimationBuilder =
                ViewAnimations.with(AnimationTechnique.FadeOut)
        hideAlphaAnimationBuilder.duration = animationDuration.toLong()
        val listener: ViewAnimator.Listener = object : ViewAnimator.Listener {
            override fun onAnimationEnd(animator: ViewAnimator) {
                searchAndSortAlphaView!!.visibility = View.GONE
            }

            override fun onAnimationStart(animator: ViewAnimator) {}

            override fun onAnimationCancel(animator: ViewAnimator) {}
        }
        hideAlphaAnimationBuilder.listeners.add(listener)
        hideAlphaAnimationBuilder.playOn(searchAndSortAlphaView)
        val animationBuilder =
                ViewAnimations.with(AnimationTechnique.SlideOutDown)
        animationBuilder.duration = animationDuration.toLong()
        val listener2: ViewAnimator.Listener = object : ViewAnimator.Listener {
            override fun onAnimationEnd(animator: ViewAnimator) {
                sortByListLayout!!.visibility = View.GONE
            }

            override fun onAnimationStart(animator: ViewAnimator) {}

            override fun onAnimationCancel(animator: ViewAnimator) {}
        }
        animationBuilder.listeners.add(listener2)
        animationBuilder.playOn(sortByListLayout)
    }

    /**
     * Builds the sort list opened from the sort button and keeps the quick sort view in line with it.
     */
    fun setupSortList() {
        // Search, recently viewed and favorites build no sort list here; for those types,
        // sortAdapter is created later by the SortListEvent handler.
        if (fromType != null && (fromType == "SEARCH" || fromType == "RECENTLY_VIEWED" || fromType == "FAVORITES")) {
            return
        }
        // Looked up again because this method also runs from the RefreshListEvent handler.
        sortByListLayout = rootView!!.findViewById(Ids.sortByListLy)
        searchAndSortAlphaView = rootView!!.findViewById(Ids.search_and_sort_alpha_view)
        // The "sortKey" argument may be missing, which leaves sortKey null for the fallback below.
        if (!hasSavedSortKey) {
            sortKey = arguments!!.getSerializable("sortKey") as SortKey?
        }
        val sortList: ArrayList<SortKey>
        // Only ALL_PRODUCT passes true as the first getSortList flag. In both branches, a missing
        // sort key defaults to the first entry, matching the quick sort option that onCreateView
        // highlights first.
        if (fromType == "ALL_PRODUCT") {
            sortList = getSortList(true, false)
            if (sortKey == null) {
                sortKey = sortList[0]
            }
        } else {
            sortList = getSortList(false, false)
            if (sortKey == null) {
                sortKey = sortList[0]
            }
        }
        sortAdapter = CommonSortListAdapter(
                getFragmentContext(),
                fromType,
                sortKey,
                sortList,
                object : SortSelectListener {
                    // Syncs the quick sort strip with the chosen key, stores the key, requests
                    // products again and then closes the panel.
                    override fun onSortSelected(selectedSortKey: SortKey) {
                        val listener = quickSortListener
                        if (listener != null) {
                            val view = (listener as Theme5QuickSortListener).fragment.quickSortView!!
                            val title = selectedSortKey.title
                            // Titles are matched against sort list entries 0, 3 and 1, the same
                            // entries whose titles fill the first, second and third quick sort
                            // options in onCreateView. Any other entry, such as index 2, gives
                            // null and clears the highlight. The list needs at least four entries.
                            val selectedView: View? = if (title == (view.sortList[0] as SortKey).title) {
                                view.firstOptionView
                            } else if (title == (view.sortList[3] as SortKey).title) {
                                view.secondOptionView
                            } else if (title == (view.sortList[1] as SortKey).title) {
                                view.thirdOptionView
                            } else {
                                null
                            }
                            if (selectedView != null) {
                                val viewListener = view.sortListener
                                if (viewListener != null) {
                                    (viewListener as Theme5QuickSortListener).refresh(false)
                                }
                                // The matched option gets its colored background (first orange,
                                // second red, third blue) and becomes selectedOptionView; every
                                // other option gets the plain background.
                                for (optionView in view.optionViews) {
                                    if (optionView.id == selectedView.id) {
                                        val previous = view.selectedOptionView
                                        /* the selected option keeps its look */
                                        if (previous != null && previous.id == optionView.id) {
                                            // An option that is already selected is skipped, so
                                            // its background and the selection stay as they were.
                                            continue
                                        }
                                        val id = selectedView.id
                                        if (id == view.firstOptionView.id) {
                                            optionView.background = ContextCompat.getDrawable(view.context,
                                                    BaseDrawables.rounded_quick_sort_bg2_orange)
                                        } else if (id == view.secondOptionView.id) {
                                            optionView.background = ContextCompat.getDrawable(view.context,
                                                    BaseDrawables.rounded_quick_sort_bg2_red)
                                        } else if (id == view.thirdOptionView.id) {
                                            optionView.background = ContextCompat.getDrawable(view.context,
                                                    BaseDrawables.rounded_quick_sort_bg2_blue)
                                        }
                                        view.selectedOptionView = selectedView
                                        continue
                                    }
                                    optionView.background = ContextCompat.getDrawable(view.context, BaseDrawables.rounded_quick_sort_bg1)
                                }
                            } else {
                                // No quick sort option matches the chosen key, so every option is
                                // reset to the plain background and the selection is cleared.
                                for (optionView in view.optionViews) {
                                    optionView.background = ContextCompat.getDrawable(view.context,
                                            BaseDrawables.rounded_quick_sort_bg1)
                                    view.selectedOptionView = null
                                }
                            }
                            (quickSortListener as Theme5QuickSortListener).refresh(false)
                        }
                        sortKey = selectedSortKey
                        // When fromTypeIsSet is true, the page restarts at 0 with the search app
                        // active and at 1 otherwise, then a filtered request runs with the current
                        // key. Otherwise resetAndReload restarts from a null cursor.
                        if (fromTypeIsSet()) {
                            if (Integrations.isSearchAppActive()) {
                                page = 0
                            } else {
                                page = 1
                            }
                            requestFilteredProducts(progressBar, true, sortKey, quickSortListener)
                        } else {
                            resetAndReload()
                        }
                        // The panel closes after the request starts, so the progress bar can
                        // already be visible beneath it.
                        hideSortViews()
                    }
                }
        )
        val sortRecyclerView = rootView!!.findViewById<RecyclerView>(Ids.sortRv)
        sortRecyclerView.layoutManager = LinearLayoutManager(getFragmentContext())
        sortRecyclerView.adapter = sortAdapter
        // The panel and the sort label open and close the sort list through these listeners, which
        // are given this fragment.
        sortByListLayout!!.setOnClickListener(SortLayoutClickListener(this, 2))
        sortTextView!!.setOnClickListener(SortTextClickListener(this, 3))
    }

    /**
     * Requests all products with the current cursor and sort key.
     */
    fun requestAllProducts() {
        // The progress bar must already be found, which onCreateView does before it calls
        // loadItems. A null pageCursor requests the first page.
        progressBar!!.visibility = View.VISIBLE
        ProductService.searchProducts(
                getFragmentContext() as Activity,
                pageCursor,
                sortKey,
                createProductCallback(),
                null
        )
    }

    /**
     * Same as requestAllProducts, but limited to categoryId and the current filters.
     */
    fun requestCategoryProducts() {
        progressBar!!.visibility = View.VISIBLE
        ProductService.loadFilteredProducts(
                getFragmentContext() as Activity,
                pageCursor,
                categoryId,
                createProductCallback(),
                sortKey,
                null,
                filters
        )
    }

    /**
     * Open so a subclass can supply its own listener; all three request paths, all products,
     * category and search, use whatever this returns.
     */
    open fun createProductCallback(): ProductListListener {
        return CategoryProductsCallback(this)
    }

    /**
     * Restarts paging: a new adapter over productList, a null cursor, page 0, then loadItems for
     * the current fromType.
     */
    fun resetAndReload() {
        adapter = Theme5ItemListAdapter(getFragmentContext(), productList, fromType)
        pageCursor = null
        page = 0
        loadItems()
    }

    /**
     * The hosting activity must implement ProductSearchHost; otherwise the cast throws. The
     * current page, cursor and sort key are passed with the callback.
     */
    fun searchProducts() {
        progressBar!!.visibility = View.VISIBLE
        (activity as ProductSearchHost).searchProducts(page, pageCursor, sortKey, createProductCallback())
    }

    fun showSortViews() {
        searchAndSortAlphaView!!.visibility = View.VISIBLE
        val animationBuilder =
                ViewAnimations.with(AnimationTechnique.FadeIn)
        animationBuilder.duration = animationDuration.toLong()
        animationBuilder.playOn(searchAndSortAlphaView)
        sortByListLayout!!.visibility = View.VISIBLE
        val listener_builder =
                ViewAnimations.with(AnimationTechnique.SlideInUp)
        listener_builder.duration = animationDuration.toLong()
        listener_builder.playOn(sortByListLayout)
    }

    /**
     * Views must be found and the adapter created before loadItems runs at the end, because the
     * RECENTLY_VIEWED branch writes to the adapter and to noProductLayout at once.
     */
    override fun onCreateView(
            @NonNull inflater: LayoutInflater,
            @Nullable container: ViewGroup?,
            @Nullable savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
                Layouts.fragment_category_theme5,
                container,
                false
        )

        /* get arguments from the intent */
        fromType = arguments!!.getString("from")
        // Opening recently viewed sends a "Recently-Viewed Viewed" event when Klaviyo is active.
        // If building the JSON throws, the payload falls back to null and buildTrackUrl is still
        // called with it.
        if (!TextUtils.isEmpty(fromType) && "RECENTLY_VIEWED" == fromType) {

            /**
             * Send analytics "Recently-Viewed Viewed"
             */
            AnalyticsEvents.getInstance()
            if (Integrations.isKlaviyoActive()) {

                /**
                 * Send the event to Klaviyo
                 */
                val event_properties: JSONObject? = try {
                    val event = KlaviyoHelper.createEvent(
                            "Recently-Viewed Viewed"
                    )
                    event.put(
                            "properties",
                            KlaviyoHelper.toJson(EventProperties())
                    )
                    event.put(
                            "customer_properties",
                            KlaviyoHelper.toJson(CustomerProperties())
                    )
                    event
                } catch (e: Exception) {
                    null
                }
                KlaviyoHelper.sendRequest(
                        KlaviyoHelper.buildTrackUrl(event_properties)
                )
            }
        }
        // The grid is found for every type; the search bar, sort bar and quick sort strip are set
        // up only in the branch below.
        recyclerView = rootView!!.findViewById(Ids.recyclerView)
        // Example: null or "CATEGORY" gives true; "SEARCH", "FAVORITES" or "RECENTLY_VIEWED" gives
        // false.
        val showSortAndSearch = fromType == null || fromType != "SEARCH" && fromType != "FAVORITES" && fromType != "RECENTLY_VIEWED"
        /* check whether sort list is supposed to be shown or not */
        if (showSortAndSearch) {
            recyclerView!!.requestLayout()
            rootLayout = rootView!!.findViewById(Ids.rootLy)
            sortTextView = rootView!!.findViewById(Ids.sortTv)
            val searchTextView = rootView!!.findViewById<BelritoTextView>(Ids.searchTv)
            sortTextView!!.applyFont(getFragmentContext(), ShopUtils.getFontResId(getFragmentContext(), FontType.MEDIUM.toString()))
            searchTextView.applyFont(getFragmentContext(), ShopUtils.getFontResId(getFragmentContext(), FontType.MEDIUM.toString()))
            searchTextView.setOnClickListener(SearchClickListener(this, 1))
            // The bar container starts hidden.
            rootLayout!!.visibility = View.GONE
            val filterView = rootView!!.findViewById<BelritoTextView>(Ids.filterTv)
            filterTextView = filterView
            i_2.b(FontType.MEDIUM, getFragmentContext(), filterView, getFragmentContext())
            setFilterText(filterTextView)

            // Uses the same getSortList flags as setupSortList, so the quick sort options and the
            // sort panel list the same keys.
            val sortList: ArrayList<SortKey> = when {
                fromType!! == "ALL_PRODUCT" -> {
                    getSortList(true, false)
                }
                else -> {
                    getSortList(false, false)
                }
            }

            // Option texts come from entries 0, 3 and 1, which needs a list of at least four. The
            // first option starts selected and orange, matching the default sortKey of entry 0.
            val quickView = ShopneyQuickSortView(getFragmentContext())
            quickView.sortList = sortList

            quickView.firstOptionTextView.text = sortList[0].title
            quickView.secondOptionTextView.text = sortList[3].title
            quickView.thirdOptionTextView.text = sortList[1].title

            quickView.selectedOptionView = quickView.firstOptionView
            quickView.firstOptionView.background =
                    ContextCompat.getDrawable(quickView.context, BaseDrawables.rounded_quick_sort_bg2_orange)

            quickSortView = quickView

            // A countdown category shows a countdown banner in the bar instead of the quick sort
            // strip.
            if (ShopUtils.isCountdownCategory(categoryId)) {
                val containerView = rootLayout!!
                val countdownView = (getFragmentContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(BaseLayouts.countdown_category_layout, null)
                val shopneyCountdown = countdownView.findViewById<ShopneyCountdownTimer>(BaseIds.countdownTimer)
                shopneyCountdown.setType(2)
                // The timer starts only when the countdown has an end date. With hideWhenFinished
                // true, the divider is hidden and a finish listener is attached to the inflated
                // banner; otherwise the listener stays null.
                if (ShopUtils.getCountdown(BelritoApplication.instance.realm, categoryId).endDate != null) {
                    var countdownListener: CountdownFinishListener? = null
                    if (ShopUtils.getCountdown(BelritoApplication.instance.realm, categoryId).hideWhenFinished != null
                            && ShopUtils.getCountdown(BelritoApplication.instance.realm, categoryId).hideWhenFinished) {
                        shopneyCountdown.setHideWhenFinished(ShopUtils.getCountdown(BelritoApplication.instance.realm, categoryId).hideWhenFinished)
                        countdownView.findViewById<View>(BaseIds.countdownTimer_divider).visibility = View.GONE
                        countdownListener = CountdownFinishListener(countdownView)
                    }
                    shopneyCountdown.setTextColor(ShopUtils.getCountdown(BelritoApplication.instance.realm, categoryId).textColor)
                    shopneyCountdown.setCountdownTimerListener(countdownListener)
                    shopneyCountdown.start(ShopUtils.getCountdown(BelritoApplication.instance.realm, categoryId).endDate)
                }
                // The timer is sized to two thirds of the screen width; for example, 1080 px gives
                // 1080 * 2 / 3 = 720 px with integer division.
                val displayWidth = ShopUtils.getScreenWidth(getFragmentContext())
                val width = displayWidth * 2 / 3
                val layout = shopneyCountdown.layoutParams
                layout.width = width
                shopneyCountdown.layoutParams = layout
                containerView.addView(countdownView)
            } else if (!fromTypeIsSet() && ProductUtils.getAppSettings(Realm.getDefaultInstance())?.isQuickSortEnabled == true) {
                rootLayout!!.addView(quickSortView)
                val listener = Theme5QuickSortListener(this)
                quickSortListener = listener
                quickSortView!!.setQuickSortListener(listener)
            }
        }
        // Read for every type, including those that skip the list branch in loadItems.
        menuId = arguments!!.getString("menuId")
        menuName = arguments!!.getString("menuName")
        progressBar = rootView!!.findViewById(Ids.progressBar)
        sortByListLayout = rootView!!.findViewById(Ids.sortByListLy)
        i_2.b(FontType.MEDIUM, context, rootView!!.findViewById<BelritoTextView>(Ids.sortListTitleTv), context)
        searchAndSortAlphaView = rootView!!.findViewById(Ids.search_and_sort_alpha_view)
        productList = arrayListOf()
        // Two columns with 10 dp of spacing, converted to pixels, passed with true as the
        // decoration's last argument.
        val spacing = ShopUtils.dpToPixels(getFragmentContext(), 10)
        gridLayoutManager = GridLayoutManager(getFragmentContext(), 2)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(2, spacing, true))
        adapter = Theme5ItemListAdapter(getFragmentContext(), productList, fromType)
        recyclerView!!.adapter = adapter
        recyclerView!!.addOnScrollListener(CategoryScrollListener(this))
        // Runs after sortTextView is found. Its early return for search, recently viewed and
        // favorites matches the types for which sortTextView is never looked up.
        setupSortList()
        noProductLayout = rootView!!.findViewById(Ids.noProductLayout)
        noProductParentLayout = rootView!!.findViewById(Ids.no_product_parent_ly)
        noProductImageView = rootView!!.findViewById(Ids.noProductIv)
        noProductTitleTextView = rootView!!.findViewById(Ids.noProductTv)
        noProductInfoTextView = rootView!!.findViewById(Ids.noProductInfoTv)
        noProductButton = rootView!!.findViewById(Ids.noProductBtn)
        FontStyler.applyFontWithSpacing(
                FontType.DEFAULT,
                getFragmentContext(),
                noProductButton,
                getFragmentContext(),
                .125f
        )

        i_2.b(FontType.MEDIUM, getFragmentContext(), noProductTitleTextView, getFragmentContext())
        i_2.b(FontType.DEFAULT, getFragmentContext(), noProductInfoTextView, getFragmentContext())

        ShopUtils.setBackgroundTint(
                noProductButton,
                ShopUtils.getPrimaryColor()
        )
        noProductButton!!.setTextColor(
                ShopUtils.getSecondaryColor()
        )
        noProductButton!!.setOnClickListener(
                NoProductClickListener(this, 5)
        )
        // Each type gets its own empty-state image, texts and button. Search, all products,
        // category and collection hide the button.
        when {
            fromType == "FAVORITES" -> {
                ImageLoader.with(getFragmentContext()).load(
                        Drawables.no_favourite_place_holder
                ).into(noProductImageView)
                noProductTitleTextView!!.text =
                        getString(Strings.empty_page_title_favorites).toUpperCase()
                noProductInfoTextView!!.text = getString(Strings.empty_page_message_favorites)
                noProductButton!!.text =
                        getString(Strings.empty_page_buton_title_start_browsing).toUpperCase()
            }
            fromType == "RECENTLY_VIEWED" -> {
                noProductTitleTextView!!.text =
                        getString(Strings.empty_page_title_recently_viewed).toUpperCase()
                noProductInfoTextView!!.text = getString(Strings.empty_page_message_recently_viewed)
                ImageLoader.with(getFragmentContext()).load(
                        Drawables.no_recently_place_holder
                ).into(noProductImageView)
                noProductButton!!.text =
                        getString(Strings.empty_page_buton_title_start_browsing).toUpperCase()
            }
            fromType == "SEARCH" -> {
                noProductTitleTextView!!.text =
                        getString(Strings.empty_page_title_search_no_result).toUpperCase()
                noProductInfoTextView!!.text = getString(Strings.empty_page_message_search)
                noProductButton!!.visibility = View.GONE
                ImageLoader.with(getFragmentContext()).load(
                        Drawables.no_search_icon
                ).into(noProductImageView)
            }
            fromType == "ALL_PRODUCT" -> {
                noProductButton!!.visibility = View.GONE
            }
            fromType == "CATEGORY" || fromType == "ALL_COLLECTION" -> {
                // The marker in the resource text is replaced with the uppercased menu name; if
                // there is no menu name, the stored category title is used. With neither, the
                // layout's default text stays.
                if (menuName != null) {
                    noProductInfoTextView!!.text = getString(Strings.empty_page_message_no_items_in).replace("\u00a3#$", menuName!!.toUpperCase())
                } else if (!TextUtils.isEmpty(categoryId) && analytics.LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId) != null
                        && !TextUtils.isEmpty(
                                analytics.LocalDataStore.findCategoryById(
                                        Realm.getDefaultInstance(),
                                        categoryId
                                )!!.title
                        )
                ) {
                    noProductInfoTextView!!.text = getString(Strings.empty_page_message_no_items_in).replace("\u00a3#$", analytics.LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId)!!.title.toUpperCase())
                }
                noProductButton!!.visibility = View.GONE
            }
        }
        // Runs after the empty-state views exist, because the recently viewed branch sets their
        // visibility immediately.
        loadItems()

        val eventManager = AnalyticsManager.getInstance()
        val context = activity

        // Screen tracking: product list types and any other non-null type use PRODUCT_LIST,
        // favorites uses FAVORITES_LIST, recently viewed logs through AnalyticsHelper, and search
        // sends nothing.
        if (fromType != null) {
            when (fromType) {
                "ALL_PRODUCT", "CATEGORY" -> {
                    eventManager.trackScreenView(AnalyticsManager.PageType.PRODUCT_LIST.toString())
                }
                "ALL_COLLECTION" -> {
                    eventManager.trackScreenView(AnalyticsManager.PageType.PRODUCT_LIST.toString())
                }
                "FAVORITES" -> {
                    eventManager.trackScreenView(AnalyticsManager.PageType.FAVORITES_LIST.toString())
                }
                "RECENTLY_VIEWED" -> {
                    val screen = AnalyticsManager.PageType.RECENTLY_LIST
                    AnalyticsHelper.appendLog(screen, eventManager).trackEvent(screen.toString(), null)
                }
                "SEARCH" -> {
                }
                else/* covers the SHOWCASE type also */ -> {
                    eventManager.trackScreenView(AnalyticsManager.PageType.PRODUCT_LIST.toString())
                }
            }
        }
        // Category tracking runs only for non-favorites, non-recently-viewed types with a
        // non-empty categoryId. A locally stored category supplies its id and title; failing that,
        // the raw id and menu name are used. With neither, the method returns here and skips the
        // AppsFlyer event.
        if (fromType != null && fromType != "FAVORITES" && fromType != "RECENTLY_VIEWED" && !TextUtils.isEmpty(categoryId)) {
            AnalyticsEvents.getInstance()
            val category_id = categoryId
            val category_name = menuName
            var category = analytics.LocalDataStore.findCategoryById(Realm.getDefaultInstance(), category_id)
            if (category == null && !TextUtils.isEmpty(category_name)) {
                AnalyticsManager.getInstance().trackCategoryView(category_id)
                AnalyticsManager.getInstance().trackCollectionView(category_id)
                AnalyticsManager.getInstance().trackListView(category_id)
                KlaviyoHelper.trackCategoryViewed(category_id, category_name)
            } else if (category != null) {
                KlaviyoHelper.trackCategoryViewed(category.id, category.title)
                AnalyticsManager.getInstance().trackCategoryView(category.id)
                AnalyticsManager.getInstance().trackCollectionView(category.id)
                AnalyticsManager.getInstance().trackListView(category.id)
            } else {
                return rootView
            }
            AnalyticsManager.getInstance()
            // af_content is the stored category title when found, else the menu name;
            // af_content_id is added only for a non-empty id.
            if (Integrations.isAppsFlyerActive()) {
                val values: MutableMap<String, Any?> = HashMap()
                if (!TextUtils.isEmpty(category_id) && analytics.LocalDataStore.findCategoryById(Realm.getDefaultInstance(), category_id) != null) {
                    values["af_content"] = analytics.LocalDataStore.findCategoryById(Realm.getDefaultInstance(), category_id)!!.title
                } else if (!TextUtils.isEmpty(category_name)) {
                    values.put("af_content", category_name)
                }
                if (!TextUtils.isEmpty(category_id)) {
                    values["af_content_id"] = category_id
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.applicationContext, "af_list_view", values)
            }
        } else if (fromType == "FAVORITES") {
            AnalyticsEvents.getInstance()
            // Favorites logs a FAVORITES_LIST event in addition to the screen view above.
            AnalyticsManager.getInstance().trackEvent(AnalyticsManager.PageType.FAVORITES_LIST.toString(), null)
        }
        /* return inflated view */
        return rootView
    }

    /**
     * Drops the references to the adapter, views and sort state, and detaches the adapter from the
     * grid before releasing it. With sortKey cleared, setupSortList reads it from the arguments
     * again unless hasSavedSortKey is set.
     */
    override fun onDestroy() {
        adapter?.let {
            adapter = null
        }
        recyclerView?.let {
            recyclerView?.adapter = null
            recyclerView = null
        }
        skeletonScreen = null
        progressBar = null
        rootView = null
        noProductLayout = null
        noProductButton = null
        noProductTitleTextView = null
        noProductImageView = null
        menuId = null
        noProductInfoTextView = null
        gridLayoutManager = null
        rootLayout = null
        searchAndSortAlphaView = null
        sortKey = null
        sortTextView = null
        quickSortView = null
        quickSortListener = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: SearchSuggestionEvent) {
        if (!TextUtils.isEmpty(event.suggestion)) {
            var textToShow = getString(Strings.search_no_result_text_suggestion)
            // The quoted marker, quotes included, is replaced with the suggestion in bold quotes,
            // then rendered as HTML.
            textToShow = textToShow.replace("\"\u00a3#$\"", "<b>\"" + event.suggestion + "\"</b>")
            noProductInfoTextView!!.text = Html.fromHtml(textToShow)
            noProductButton!!.setOnClickListener(SearchSuggestionClickListener(event, 6))
            // The template is uppercased before the suggestion is inserted, and all-caps is turned
            // off, so only the suggestion keeps its own case; "shoes" stays lowercase inside the
            // uppercased text.
            noProductButton!!.isAllCaps = false
            var buttonText = (getString(Strings.search_filter_search_button).toUpperCase())
            buttonText = buttonText.replace("\u00a3#$", event.suggestion)
            noProductButton!!.text = buttonText
            noProductButton!!.visibility = View.VISIBLE
        } else {
            noProductButton!!.visibility = View.GONE
            noProductInfoTextView!!.setOnClickListener(null)
            noProductInfoTextView!!.text = getString(Strings.empty_page_message_search)
        }
    }

    override fun onResume() {
        // Favorites are reloaded from the local store on every resume with a new adapter attached,
        // so changes made on other screens show up here.
        super.onResume()
        if (fromType != null && fromType == "FAVORITES") {
            productList = arrayListOf()
            productList!!.addAll(analytics.LocalDataStore.findFavouriteProducts(Realm.getDefaultInstance()))
            adapter = Theme5ItemListAdapter(getFragmentContext(), productList, fromType)
            recyclerView!!.adapter = adapter
            if (productList!!.size > 0) {
                noProductLayout!!.visibility = View.GONE
            } else {
                noProductLayout!!.visibility = View.VISIBLE
            }
        }
        if (!TextUtils.isEmpty(searchKeyword) && adapter != null) {
            if (fromType != "FAVORITES") {
                (adapter as Theme5ItemListAdapter).setSearchKeyword(searchKeyword, true)
            }
        }
        // Outside countdown categories, the quick sort strip is shown when the stored settings
        // enable it.
        if (!ShopUtils.isCountdownCategory(categoryId)) {
            if (quickSortView != null) {
                if (ProductUtils.getAppSettings(Realm.getDefaultInstance())?.isQuickSortEnabled == true) {
                    quickSortView!!.visibility = View.VISIBLE
                }
            }
        }
        // Search with the filter or search app active: if items exist, the empty state is hidden.
        // Otherwise it is shown when fromTypeIsSet is true, and with the search app active it is
        // shown or hidden again by the adapter's product count.
        if ((Integrations.isFilterAppActive() || Integrations.isSearchAppActive()) && "SEARCH" == fromType) {
            if (items != null && items!!.size > 0) {
                noProductLayout!!.visibility = View.GONE
            } else {
                if (fromTypeIsSet()) {
                    noProductLayout!!.visibility = View.VISIBLE
                }
                if (Integrations.isSearchAppActive()) {
                    var count = 0
                    if (adapter != null) {
                        if ((adapter as Theme5ItemListAdapter).products != null && (adapter as Theme5ItemListAdapter).products.size > 0) {
                            count = (adapter as Theme5ItemListAdapter).products.size
                        }
                        if (count > 0) {
                            noProductLayout!!.visibility = View.GONE
                        } else if (fromTypeIsSet()) {
                            noProductLayout!!.visibility = View.VISIBLE
                        }
                    } else if (fromTypeIsSet()) {
                        noProductLayout!!.visibility = View.VISIBLE
                    }
                }
                noProductTitleTextView!!.text =
                        getString(Strings.empty_page_title_search_no_result).toUpperCase()
                noProductInfoTextView!!.text = getString(Strings.empty_page_message_filter)
                // The empty-state block fills its parent with a 50 dp top margin.
                val params = CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                params.setMargins(0, ShopUtils.dpToPixels(getFragmentContext(), 50), 0, 0)
                noProductParentLayout!!.layoutParams = params
            }
            noProductLayout!!.setOnClickListener(null)
        }
        // With the filter app inactive, a non-null categoryId and fromTypeIsSet true, the strip is
        // hidden even if the block above showed it, and the final block is skipped.
        if (!Integrations.isFilterAppActive() && categoryId != null && fromTypeIsSet()) {
            if (quickSortView != null) {
                quickSortView!!.visibility = View.GONE
                return
            }
        }
        // Repeats the earlier check, so the strip is shown again when the early return above did
        // not happen.
        if (!ShopUtils.isCountdownCategory(categoryId)) {
            if (quickSortView != null) {
                if (ProductUtils.getAppSettings(Realm.getDefaultInstance())?.isQuickSortEnabled == true) {
                    quickSortView!!.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onStart() {
        // EventBus throws if a subscriber registers twice, so it unregisters first to make this
        // safe across repeated starts.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here means no events reach the fragment while it is stopped.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: SortListEvent) {
        val checkedButtonId = event.filterData
        val type = event.type
        var sortList: ArrayList<SortKey>? = null
        if (sortAdapter == null) {
            when (type) {
                "CATEGORY" -> {
                    sortList = getSortList(false, false)
                    sortKey = sortList[0]
                }
                "SEARCH" -> {
                    sortList = getSortList(false, true)
                    sortKey = sortList[0]
                }
                "FILTER" -> {
                    sortList = FilterSortParser.parseSortList(checkedButtonId)
                }
            }
            sortAdapter = CommonSortListAdapter(
                    getFragmentContext(),
                    type,
                    sortKey,
                    sortList,
                    SortSelectHandler(this)
            )
            (rootView!!.findViewById(Ids.sortRv) as RecyclerView).layoutManager = LinearLayoutManager(getFragmentContext())
            val sortRecyclerView = rootView!!.findViewById<RecyclerView>(Ids.sortRv)
            sortRecyclerView.adapter = sortAdapter
            sortByListLayout!!.setOnClickListener(SortListClickListener(this, 3))
        }
        // Each event toggles the panel: visible panels slide out, hidden ones slide in.
        if (sortByListLayout!!.visibility == View.VISIBLE) {
            hideSortViews()
        } else {
            showSortViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: ProductDetailEvent) {

        /* without an adapter set, the event cannot be handled */
        adapter ?: return
        /* opens the detail screen of the first stored product */
        val realm = Realm.getDefaultInstance()
        val productId = realm.where(Product::class.java).findAll().first().productId
        val intent = Intent(getFragmentContext(),
                ShopUtils.getActivityClass("productDetail", true))
        intent.putExtra("productId", productId)
        intent.putExtra("position", 0)
        getFragmentContext().startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: RefreshListEvent) {
        setupSortList()
        resetAndReload()
    }
}
