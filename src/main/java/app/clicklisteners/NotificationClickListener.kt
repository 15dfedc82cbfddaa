/*
 * Handles clicks on notification rows and on recently viewed showcase items, chosen by requestId.
 * For a notification it decodes a base64 product or category id from the payload and checks the
 * local Realm store. A cached entry opens the product detail or category screen at once, while a
 * miss starts a fetch whose callback gets the progress dialog. The showcase branch logs an
 * analytics view event and opens product detail through the renderer.
 */
package app.clicklisteners

import android.content.Intent
import android.text.TextUtils
import android.view.View

import analytics.AnalyticsEvents
import analytics.ProductUtils
import analytics.ShopUtils
import analytics.ShowcaseRenderer

import app.shopify.BackgroundExecutor
import api.ProductService

import callbacks.ProductCallback

import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter

import app.annotation.ProductRequest

import io.realm.Realm

import kotlin.jvm.internal.Ref

import model.Notification2
import model.Product

import util.ListBuilder

/**
 * requestId 0 expects a Notification2 and a NotificationAdapter; any other id expects a
 * RecentlyViewedAdapter and a Product.
 */
class NotificationClickListener(
    private val value1: Any,
    private val value2: Any,
    private val requestId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (requestId) {
            0 -> {
                val notification = value1 as Notification2
                val adapter = value2 as NotificationAdapter
                // A product id wins over a category id; a payload with neither, or no payload at
                // all, does nothing and shows no dialog.
                if ((notification.getPayload() != null && !TextUtils.isEmpty(notification.getPayloadValue("shopifyProductUniqueId")))) {
                    val uniqueId = if(notification.getPayload() != null) notification.getPayloadValue("shopifyProductUniqueId") else ""
                    uniqueId?.let { shopifyProductUniqueId ->
                        adapter.apply {
                            // The id goes into a Ref holder so ProductCallback reads the same
                            // decoded value.
                            val productId = Ref.ObjectRef<String?>()
                            if (!TextUtils.isEmpty(shopifyProductUniqueId)) {
                                productId.element = ShopUtils.decodeBase64(shopifyProductUniqueId)
                            }
                            // Shown before the lookup; on a cache hit it is hidden below,
                            // otherwise it is handed to the fetch callback.
                            var progressDialog = ShopUtils.createProgressDialog(context)
                            progressDialog.show()

                            // A local Realm hit skips the network fetch entirely.
                            val it = analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), productId.element)
                            if (it == null) {
                                ProductService.fetchProduct(
                                    ProductRequest(productId.element),
                                    ProductCallback(
                                        progressDialog,
                                        adapter,
                                        productId
                                    )
                                )
                            } else {
                                // Same extras as the product branch of NotificationActionRunnable:
                                // the id alone and as a one-element array.
                                context.startActivity(
                                    Intent(
                                        context,
                                        ShopUtils.getActivityClass(
                                            "productDetail",
                                            true
                                        )
                                    )
                                        .putExtra(
                                            "productId",
                                            productId.element
                                        )
                                        .putExtra(
                                            "productIdList",
                                            arrayOf(productId.element)
                                        )
                                )

                                progressDialog?.hide()
                            }
                        }
                    }
                } else if (notification.getPayload() != null && !TextUtils.isEmpty(notification.getPayloadValue("categoryId"))) {
                    val rawCategoryId = if(notification.getPayload() != null) notification.getPayloadValue(
                        "categoryId") else ""
                    rawCategoryId?.let { rawCategoryId ->
                        adapter.apply {
                            val categoryId = Ref.ObjectRef<String?>()
                            categoryId.element =
                            if (!TextUtils.isEmpty(rawCategoryId)) ShopUtils.decodeBase64(rawCategoryId)
                            else null

                            var progressDialog = ShopUtils.createProgressDialog(context)
                            progressDialog.show()

                            val cat = analytics.LocalDataStore.findCategoryById(
                                Realm.getDefaultInstance(),
                                categoryId.element
                            )
                            if (cat == null) {
                                // On a cache miss the single id is fetched as a list.
                                // WeglotLoginCallback gets adapter, holder and dialog in the order
                                // its onResult2 casts them, and posts OpenCategoryRunnable to open
                                // the screen on success and hide the dialog.
                                BackgroundExecutor.fetchCategories(
                                    ListBuilder.asList(
                                        arrayOf(categoryId.element)
                                    ), WeglotLoginCallback(adapter, categoryId, progressDialog)
                                )
                            } else {
                                // Uses the same categoryId extra as OpenCategoryRunnable, so the
                                // cached and fetched paths open the screen alike.
                                context.startActivity(Intent(context, CommonCategoryActivity::class.java).putExtra("categoryId", categoryId.element))

                                progressDialog?.hide()
                            }
                        }
                    }
                }
            }
            else -> {
                val renderer = (value1 as ShowcaseRenderer.RecentlyViewedAdapter).renderer
                val product = value2 as Product

                // The view is tracked before navigation, with null as the second argument.
                AnalyticsEvents.getInstance()
                    .trackShowcaseItemViewed(product.getProductId(), null)

                // Detail opens with a one-element id list.
                renderer.openProductDetail(arrayOf(product.getProductId()))
            }
        }
    }
}
