/*
 * Handles clicks in one of two modes picked by kind. Kind 0 forwards an AttributeModel to
 * CommonVariant.selectAttribute, while any other kind reorders a Shopify order for an
 * OrderShopifyAdapter. The reorder path first reports the order to each analytics backend whose
 * feature flag is on, but only when the order has a non-empty total amount. It then adds every
 * line item that has a variant to the app basket and starts a batched product load whose result
 * returns through FragmentCallbacks. The basket and loading steps run even when the analytics
 * block is skipped.
 */
package app.variant

import analytics.AnalyticsEvents
import analytics.AnalyticsManager
import analytics.LocalDataStore
import analytics.ShopUtils
import android.text.TextUtils
import android.view.View
import app.analytics.payload.KlaviyoTracker
import app.analytics.payload.OrderPayload
import app.analytics.payload.ProfilePayload
import app.annotation.ProductRequest
import app.shopify.StartupManager
import app.callbacks2.FragmentCallbacks
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.adapter.OrderShopifyAdapter
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.realm.Realm
import io.realm.RealmList
import model.AnalyticsEvent
import model.AttributeModel
import model.FeatureFlags
import org.json.JSONObject
import tracking.EventTracker
import storefront.ShopifyModels
import java.util.ArrayList
import java.util.Collections

class ReorderClickListener(private val target: Any, private val payload: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CommonVariant).let { sel ->
                sel.selectAttribute(payload as AttributeModel)
            }
            else -> (target as OrderShopifyAdapter).let { sel ->
                val order = (payload as ShopifyModels.Order)
                // The whole analytics block depends on this check; an order with a missing or
                // empty total amount goes straight to the basket step below.
                if (order.getTotalPrice() != null && !TextUtils.isEmpty(order.getTotalPrice().getAmount())) {
                    AnalyticsEvents.getInstance()
                    if (order.getTotalPrice() != null && order.getTotalPrice().getAmount() != null) {
                        val helper = AnalyticsManager.getInstance()
                        // An amount such as "24.50" becomes an event value of 24.5 under the
                        // ORDER_REORDER action and ORDER category.
                        val amount: Float? = java.lang.Float.parseFloat(order.getTotalPrice().getAmount())
                        val total: Float = amount ?: 0.0f
                        val event = helper.event
                        // The event object held by AnalyticsManager is filled in field by field
                        // and then dispatched.
                        event.action = AnalyticsEvent.EventName.ORDER_REORDER.toString()
                        event.category = AnalyticsEvent.EventType.ORDER.toString()
                        event.value = total
                        event.name = "ANDROID"
                        helper.dispatchEvent(event)
                    }
                    // The Klaviyo event carries the order as its properties and the current
                    // profile as its customer properties.
                    if (FeatureFlags.isKlaviyoEnabled()) {
                        var klaviyoEvent: JSONObject? = null
                        try {
                            klaviyoEvent = KlaviyoTracker.createEvent("Reorder Clicked")
                            klaviyoEvent.put(
                                "properties",
                                KlaviyoTracker.toJson(OrderPayload(order))
                            )
                            klaviyoEvent.put(
                                "customer_properties",
                                KlaviyoTracker.toJson(ProfilePayload())
                            )
                        } catch (e: Exception) {
                            // If building or filling the JSON fails, the event is reset to null,
                            // and the track URL is still built from that null and sent.
                            klaviyoEvent = null
                        }
                        KlaviyoTracker.sendRequest(
                            KlaviyoTracker.buildTrackUrl(
                                klaviyoEvent
                            )
                        )
                    }
                    AnalyticsManager.getInstance()
                    if (FeatureFlags.isEventTrackerEnabled()) {
                        // One cart-item event is sent per line item; lines without a variant are
                        // skipped.
                        for (edge in order.getLineItems().getEdges()) {
                            val line = edge.getNode()
                            if (line.getVariant() == null) {
                                continue
                            }
                            // The variant is looked up by the line's variant id in the default
                            // Realm instance.
                            val variant = LocalDataStore.findVariantByUniqueId(Realm.getDefaultInstance(), line.getVariant().getId().value)
                            // The name is the line title followed by each stored attribute value,
                            // each preceded by a dash, so a title "Shirt" with values "Red" and
                            // "L" gives "Shirt-Red-L"; a variant missing from the local store
                            // leaves the title alone.
                            val variantName = StringBuilder()
                            variantName.append(line.getTitle())
                            if (variant != null) {
                                for (attribute in variant.attributes() as RealmList<AttributeModel>) {
                                    variantName.append("-")
                                    variantName.append(attribute.attributeValue())
                                }
                            }
                            val productId = line.getVariant().getId().value
                            val price = ShopUtils.parsePrice(line.getOriginalTotalPrice().getAmount())
                            // A line counts as on sale when its variant has a compare-at price
                            // that parses to something other than zero; that parsed compare-at
                            // price is then sent as the sale price, otherwise null.
                            val onSale = line.getVariant().getCompareAtPrice() != null && ShopUtils.parsePrice(line.getVariant().getCompareAtPrice().getAmount()) != 0.0f
                            // Prices are rounded to whole units before sending, so an original
                            // total of 19.5 is reported as 20; the origin tag "reOrder" and the
                            // current basket id go with every item.
                            EventTracker.getInstance()
                                .trackCartItem(
                                    productId,
                                    variantName.toString(),
                                    line.getQuantity(),
                                    Math.round(price),
                                    if (onSale) ShopUtils.parsePrice(line.getVariant().getCompareAtPrice().getAmount()).toDouble() else null,
                                    order.getCurrencyCode().toString(),
                                    "reOrder",
                                    BelritoApplication.instance.getBasketId(),
                                    null
                                )
                        }
                    }
                    val adjustHelper = AnalyticsManager.getInstance()
                    // Runs only when Adjust is enabled and event tokens are loaded; the token is
                    // the one stored under "order_reordered".
                    if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustEventTokens != null) {
                        // One AdjustEvent is built before the loop and reused: each line item adds
                        // its parameters to the same object, and the event is tracked once per
                        // line item.
                        val adjustEvent = AdjustEvent(adjustHelper.adjustEventTokens!!.get("order_reordered"))
                        for (edge in order.getLineItems().getEdges()) {
                            val line = edge.getNode()
                            val variant = LocalDataStore.findVariantByUniqueId(Realm.getDefaultInstance(), line.getVariant().getId().value)
                            val variantName = StringBuilder()
                            variantName.append(line.getTitle())
                            if (variant != null) {
                                for (attribute in variant.attributes() as RealmList<AttributeModel>) {
                                    variantName.append("-")
                                    variantName.append(attribute.attributeValue())
                                }
                            }
                            val productId = line.getVariant().getId().value
                            val price = ShopUtils.parsePrice(line.getOriginalTotalPrice().getAmount())
                            val onSale = line.getVariant().getCompareAtPrice() != null && ShopUtils.parsePrice(line.getVariant().getCompareAtPrice().getAmount()) != 0.0f
                            // Every field is added twice under the same key, once as a callback
                            // parameter and once as a partner parameter.
                            adjustEvent.addCallbackParameter("productId", productId)
                            adjustEvent.addPartnerParameter("productId", productId)
                            val variantNameText = variantName.toString()
                            adjustEvent.addCallbackParameter("variantName", variantNameText)
                            adjustEvent.addPartnerParameter("variantName", variantNameText)
                            val quantity = java.lang.String.valueOf(line.getQuantity())
                            adjustEvent.addCallbackParameter("quantity", quantity)
                            adjustEvent.addPartnerParameter("quantity", quantity)
                            // Math.round gives an Int, so a price of 12.6 is sent as the string
                            // "13.0" after the conversion to Double.
                            val roundedPrice = Math.round(price).toDouble().toString()
                            adjustEvent.addCallbackParameter("price", roundedPrice)
                            adjustEvent.addPartnerParameter("price", roundedPrice)
                            // When the line isn't on sale, the nullable value becomes the string
                            // "null", which is what Adjust receives.
                            val salePrice = (if (onSale) ShopUtils.parsePrice(line.getVariant().getCompareAtPrice().getAmount()).toDouble() else null).toString()
                            adjustEvent.addCallbackParameter("salePrice", salePrice)
                            adjustEvent.addPartnerParameter("salePrice", salePrice)
                            val currency = order.getCurrencyCode().toString()
                            adjustEvent.addCallbackParameter("currency", currency)
                            adjustEvent.addPartnerParameter("currency", currency)
                            adjustEvent.addCallbackParameter("origin", "reOrder")
                            adjustEvent.addPartnerParameter("origin", "reOrder")
                            // The basket id is read here, before the basket step below adds this
                            // order's items.
                            val basketId = BelritoApplication.instance.getBasketId()
                            adjustEvent.addCallbackParameter("basketId", basketId)
                            adjustEvent.addPartnerParameter("basketId", basketId)
                            Adjust.trackEvent(adjustEvent)
                        }
                    }
                    AnalyticsManager.getInstance()
                    // Branch also gets one event per line item, each built around the same
                    // BranchUniversalObject, which is refilled on every pass.
                    if (FeatureFlags.isBranchEnabled()) {
                        val universalObject = BranchUniversalObject()
                        for (edge in order.getLineItems().getEdges()) {
                            val line = edge.getNode()
                            val variant = LocalDataStore.findVariantByUniqueId(Realm.getDefaultInstance(), line.getVariant().getId().value)
                            val variantName = StringBuilder()
                            variantName.append(line.getTitle())
                            if (variant != null) {
                                for (attribute in variant.attributes() as RealmList<AttributeModel>) {
                                    variantName.append("-")
                                    variantName.append(attribute.attributeValue())
                                }
                            }
                            val productId = line.getVariant().getId().value
                            val price = ShopUtils.parsePrice(line.getOriginalTotalPrice().getAmount())
                            if (line.getVariant().getCompareAtPrice() != null) {
                                ShopUtils.parsePrice(line.getVariant().getCompareAtPrice().getAmount())
                            }
                            universalObject.i = "order_reorder"
                            universalObject.a = productId
                            universalObject.m = BranchUniversalObject.b_2.PUBLIC
                            universalObject.p = universalObject.m
                            val metadata = ContentMetadata()
                            val variantProductId = variant.productId()
                            metadata.C.put("productId", variantProductId)
                            metadata.C.put("origin", "reOrder")
                            metadata.a = ka.b_2.COMMERCE_PRODUCT
                            metadata.h = line.getQuantity().toDouble()
                            metadata.p = variantName.toString()
                            val roundedPrice: Double = Math.round(price).toDouble()
                            val currency = ka.e_2.valueOf(order.getCurrencyCode().toString())
                            metadata.i = roundedPrice
                            metadata.j = currency
                            universalObject.l = metadata
                            val branchEvent = ka.d_2(ka.a_2.INITIATE_PURCHASE)
                            val objects = arrayOf(universalObject)
                            Collections.addAll(branchEvent.f, *objects)
                            val basketId = BelritoApplication.instance.getBasketId()
                            branchEvent.b(io.branch.referral.r_2.TransactionID.getKey(), basketId)
                            branchEvent.e("order_created")
                            branchEvent.d(ka.e_2.valueOf(BelritoApplication.instance.storeSettings().currencyCode))
                            branchEvent.c(BelritoApplication.instance.applicationContext)
                        }
                    }

                    // Runs only when the order has an id. The id value is cut at its first
                    // question mark, so "abc?key=1" becomes "abc", and that value is passed with
                    // the tag "order_reorder" to the product, collection and vendor preference
                    // updates.
                    order.getId()?.let { sel ->
                        val associatedObjectId = sel.value?.let {
                            if (it.contains("?")) it.split("\\?".toRegex())
                                .dropLastWhile(String::isEmpty)
                                .toTypedArray()[0] else it
                        }
                        AnalyticsManager.getInstance()
                            .updateProductsNegativePreferences(associatedObjectId, "order_reorder")
                        AnalyticsManager.getInstance()
                            .updateCollectionNegativePreferences(associatedObjectId, "order_reorder")
                        AnalyticsManager.getInstance()
                            .updateVendorsNegativePreferences(associatedObjectId, "order_reorder")
                    }
                }
                val lineItems: List<ShopifyModels.OrderLineItem> = order.getLineItems().getEdges()
                val productIds: ArrayList<ProductRequest> = ArrayList()
                BelritoApplication.instance.getBasketItems()
                // Each line item with a variant adds its product id, run through
                // ShopUtils.decodeBase64, to the batch request, and adds its variant id, decoded
                // the same way, with its quantity to the basket; items without a variant are left
                // out of both.
                for (lineItem in lineItems) {
                    if (lineItem.getNode().getVariant() != null) {
                        val decodedShopifyId = ShopUtils.decodeBase64(
                            lineItem.getNode().getVariant().getProduct().getId()
                        )
                        productIds.add(ProductRequest(decodedShopifyId))
                        val variantId = lineItem.getNode().getVariant().getId().value
                        BelritoApplication.instance.addToBasket(
                            ShopUtils.decodeBase64(variantId),
                            lineItem.getNode().getQuantity()
                        )
                    }
                }
                // The adapter's loading view is shown before the batched load starts; the result
                // comes back through FragmentCallbacks built with the adapter and 1.
                sel.loadingView.visibility = View.VISIBLE
                StartupManager.loadProductsInBatches(FragmentCallbacks(sel, 1), productIds)
                Unit
            }
        }
    }
}
