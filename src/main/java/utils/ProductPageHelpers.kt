/*
 * Declares only type aliases, so each name is the very same type as its analytics counterpart at
 * compile time and adds no class or code of its own.
 */
package utils

// Helpers of the product page under the names it uses: the size chart click opens the size
// guide, and the product's badges are drawn over its images.

typealias ActionClickListener = analytics.ActionClickListener
typealias AnalyticsEventsHolder = analytics.BadgeRenderer.BadgeUpdater
