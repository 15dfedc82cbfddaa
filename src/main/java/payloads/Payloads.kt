/*
 * Aliases only, with no code of their own. Each alias name is interchangeable with its target
 * type.
 */
package payloads

// The Klaviyo event helpers and payloads of the product page, under the names it uses; they are
// the app's Klaviyo tracker and payloads in app.analytics.payload.

typealias EventPayloads = app.analytics.payload.KlaviyoTracker
typealias ProductProperties = app.analytics.payload.ProductPayload
typealias CustomerProperties = app.analytics.payload.ProfilePayload
