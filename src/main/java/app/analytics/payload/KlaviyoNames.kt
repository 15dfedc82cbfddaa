/*
 * Only type aliases: each name is the same type as its target, so values pass between the two
 * names with no conversion.
 */
package app.analytics.payload

// The names the product list uses for the Klaviyo tracker and its payloads: the event properties
// are the common payload fields, the customer properties the customer's profile.

typealias KlaviyoHelper = KlaviyoTracker
typealias EventProperties = BasePayload
typealias CustomerProperties = ProfilePayload
