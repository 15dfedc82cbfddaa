package app.variant

import analytics.AnalyticsEvents
import analytics.AnalyticsHelper
import analytics.LocalDataStore
import analytics.ShopUtils
import android.text.TextUtils
import android.view.View
import app.analytics.payload.KlaviyoTracker
import app.analytics.payload.OrderPayload
import app.analytics.payload.ProfilePayload
import app.annotation.ProductRequest
import app.shopify.StartupManager
import callbacks.OrderAdapterCallback
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.adapter.OrderShopifyAdapter
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.realm.m0_2
import io.realm.w0_2
import model.AnalyticsEvent
import model.AttributeModel
import model.FeatureFlags
import org.json.JSONObject
import tracking.EventTracker
import z9.o_2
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
                val order = (payload as o_2.a8_2)
                if (order.r() != null && !TextUtils.isEmpty(order.r().n())) {
                    AnalyticsEvents.getInstance()
                    if (order.r() != null && order.r().n() != null) {
                        val helper = AnalyticsHelper.getInstance()
                        val amount: Float? = java.lang.Float.parseFloat(order.r().n())
                        val total: Float = amount ?: 0.0f
                        val event = helper.event
                        event.action = AnalyticsEvent.Action.ORDER_REORDER.toString()
                        event.category = AnalyticsEvent.Category.ORDER.toString()
                        event.value = total
                        event.platform = "ANDROID"
                        helper.sendEvent(event)
                    }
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
                            klaviyoEvent = null
                        }
                        KlaviyoTracker.sendRequest(
                            KlaviyoTracker.buildTrackUrl(
                                klaviyoEvent
                            )
                        )
                    }
                    AnalyticsHelper.getInstance()
                    if (FeatureFlags.isEventTrackerEnabled()) {
                        for (edge in order.p().n()) {
                            val line = edge.n()
                            if (line.q() == null) {
                                continue
                            }
                            val variant = LocalDataStore.findVariant(m0_2.U(), line.q().getId().a)
                            val variantName = StringBuilder()
                            variantName.append(line.p())
                            if (variant != null) {
                                for (attribute in variant.attributes() as w0_2<AttributeModel>) {
                                    variantName.append("-")
                                    variantName.append(attribute.attributeValue())
                                }
                            }
                            val productId = line.q().getId().a
                            val price = ShopUtils.parsePrice(line.n().n())
                            val onSale = line.q().o() != null && ShopUtils.parsePrice(line.q().o().n()) != 0.0f
                            EventTracker.getInstance()
                                .trackCartItem(
                                    productId,
                                    variantName.toString(),
                                    line.o(),
                                    Math.round(price),
                                    if (onSale) ShopUtils.parsePrice(line.q().o().n()).toDouble() else null,
                                    order.n().toString(),
                                    "reOrder",
                                    BelritoApplication.instance.basketId(),
                                    null
                                )
                        }
                    }
                    val adjustHelper = AnalyticsHelper.getInstance()
                    if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustTokens != null) {
                        val adjustEvent = AdjustEvent(adjustHelper.adjustTokens.get("order_reordered"))
                        for (edge in order.p().n()) {
                            val line = edge.n()
                            val variant = LocalDataStore.findVariant(m0_2.U(), line.q().getId().a)
                            val variantName = StringBuilder()
                            variantName.append(line.p())
                            if (variant != null) {
                                for (attribute in variant.attributes() as w0_2<AttributeModel>) {
                                    variantName.append("-")
                                    variantName.append(attribute.attributeValue())
                                }
                            }
                            val productId = line.q().getId().a
                            val price = ShopUtils.parsePrice(line.n().n())
                            val onSale = line.q().o() != null && ShopUtils.parsePrice(line.q().o().n()) != 0.0f
                            adjustEvent.addCallbackParameter("productId", productId)
                            adjustEvent.addPartnerParameter("productId", productId)
                            val variantNameText = variantName.toString()
                            adjustEvent.addCallbackParameter("variantName", variantNameText)
                            adjustEvent.addPartnerParameter("variantName", variantNameText)
                            val quantity = java.lang.String.valueOf(line.o())
                            adjustEvent.addCallbackParameter("quantity", quantity)
                            adjustEvent.addPartnerParameter("quantity", quantity)
                            val roundedPrice = Math.round(price).toDouble().toString()
                            adjustEvent.addCallbackParameter("price", roundedPrice)
                            adjustEvent.addPartnerParameter("price", roundedPrice)
                            val salePrice = (if (onSale) ShopUtils.parsePrice(line.q().o().n()).toDouble() else null).toString()
                            adjustEvent.addCallbackParameter("salePrice", salePrice)
                            adjustEvent.addPartnerParameter("salePrice", salePrice)
                            val currency = order.n().toString()
                            adjustEvent.addCallbackParameter("currency", currency)
                            adjustEvent.addPartnerParameter("currency", currency)
                            adjustEvent.addCallbackParameter("origin", "reOrder")
                            adjustEvent.addPartnerParameter("origin", "reOrder")
                            val basketId = BelritoApplication.instance.basketId()
                            adjustEvent.addCallbackParameter("basketId", basketId)
                            adjustEvent.addPartnerParameter("basketId", basketId)
                            Adjust.trackEvent(adjustEvent)
                        }
                    }
                    AnalyticsHelper.getInstance()
                    if (FeatureFlags.isBranchEnabled()) {
                        val universalObject = BranchUniversalObject()
                        for (edge in order.p().n()) {
                            val line = edge.n()
                            val variant = LocalDataStore.findVariant(m0_2.U(), line.q().getId().a)
                            val variantName = StringBuilder()
                            variantName.append(line.p())
                            if (variant != null) {
                                for (attribute in variant.attributes() as w0_2<AttributeModel>) {
                                    variantName.append("-")
                                    variantName.append(attribute.attributeValue())
                                }
                            }
                            val productId = line.q().getId().a
                            val price = ShopUtils.parsePrice(line.n().n())
                            if (line.q().o() != null) {
                                ShopUtils.parsePrice(line.q().o().n())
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
                            metadata.h = line.o().toDouble()
                            metadata.p = variantName.toString()
                            val roundedPrice: Double = Math.round(price).toDouble()
                            val currency = ka.e_2.valueOf(order.n().toString())
                            metadata.i = roundedPrice
                            metadata.j = currency
                            universalObject.l = metadata
                            val branchEvent = ka.d_2(ka.a_2.INITIATE_PURCHASE)
                            val objects = arrayOf(universalObject)
                            Collections.addAll(branchEvent.f, *objects)
                            val basketId = BelritoApplication.instance.basketId()
                            branchEvent.b(io.branch.referral.r_2.TransactionID.getKey(), basketId)
                            branchEvent.e("order_created")
                            branchEvent.d(ka.e_2.valueOf(BelritoApplication.instance.shopInfo().currencyCode))
                            branchEvent.c(BelritoApplication.instance.applicationContext)
                        }
                    }

                    order.getId()?.let { sel ->
                        val associatedObjectId = sel.a?.let {
                            if (it.contains("?")) it.split("\\?".toRegex())
                                .dropLastWhile(String::isEmpty)
                                .toTypedArray()[0] else it
                        }
                        AnalyticsHelper.getInstance()
                            .updateProductsNegativePreferences(associatedObjectId, "order_reorder")
                        AnalyticsHelper.getInstance()
                            .updateCollectionNegativePreferences(associatedObjectId, "order_reorder")
                        AnalyticsHelper.getInstance()
                            .updateVendorsNegativePreferences(associatedObjectId, "order_reorder")
                    }
                }
                val lineItems: List<o_2.i8_2> = order.p().n()
                val productIds: ArrayList<ProductRequest> = ArrayList()
                BelritoApplication.instance.cart()
                for (lineItem in lineItems) {
                    if (lineItem.n().q() != null) {
                        val decodedShopifyId = ShopUtils.decodeShopifyId(
                            lineItem.n().q().s().getId()
                        )
                        productIds.add(ProductRequest(decodedShopifyId))
                        val variantId = lineItem.n().q().getId().a
                        BelritoApplication.instance.putReorderQuantity(
                            ShopUtils.decodeBase64(variantId),
                            lineItem.n().o()
                        )
                    }
                }
                sel.loadingView.visibility = View.VISIBLE
                StartupManager.loadProductsInBatches(OrderAdapterCallback(sel, 1), productIds)
                Unit
            }
        }
    }
}
