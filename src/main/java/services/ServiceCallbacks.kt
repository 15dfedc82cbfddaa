/*
 * Aliases only, so the product page can use these shorter names for the two handler classes.
 */
package services

// The answers of the product page's requests: the recommendations of the Storefront API and the
// review summary of the app's backend.

typealias RecommendationsCallback = app.shopify.ProductRecommendationsHandler
typealias ReviewSummaryCallback = app.shopify.ProductReviewSummaryCallback
