/*
 * Type aliases only: each name is the same type as the class it points to.
 */
package app.callbacks2

// Names the theme 5 product list uses for shared helpers: the screen log helper, the handler of a
// page of products, and the click on the sort list area, which closes the sort views.

typealias AnalyticsHelper = LogAppendHelper
typealias CategoryProductsCallback = ResultDispatcher
typealias SortListClickListener = app.clicklisteners.SortLayoutClickListener
