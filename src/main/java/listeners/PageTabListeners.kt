/*
 * Only type aliases: these names stand for the three app.callbacks2 types and create no new types,
 * so both names may be used interchangeably.
 */
package listeners

// The product page's tab lookups: the tabs are built once both the pages asked for by id and the
// pages named by the product's tags are stored.

typealias PageServicesCompleteHandler = app.callbacks2.ProductTabsBuilder
typealias PagesLoadedCallback = app.callbacks2.ServiceCompleteCallback
typealias TabLoadedHandler = app.callbacks2.ProductServiceRunner
