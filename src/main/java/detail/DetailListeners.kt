/*
 * Each type alias gives a listener a second name without making a new type. Code using an alias
 * and code using the app.theme5.listeners class therefore share the same class at run time, and
 * casts or instanceof checks match either name.
 */
package detail

// The product page's listeners under the names the theme 5 product page uses; each is the
// page's own class in app.theme5.listeners.

typealias LayoutListener = app.theme5.listeners.ProductDetailLayoutListener
typealias MinusClickListener = app.theme5.listeners.DecreaseQuantityListener
typealias PlusClickListener = app.theme5.listeners.IncreaseQuantityListener
typealias RatingCallback = app.theme5.listeners.RatingSummaryCallback
typealias RecommendedHandler = app.theme5.listeners.ProductDetailLoadCallback
typealias ScrollChangedListener = app.theme5.listeners.ProductDetailScrollListener
typealias ScrollRunnable = app.theme5.listeners.SetPagerItemRunnable
typealias ZakekeClickListener = app.theme5.listeners.CustomizeProductClickListener
