/*
 * Runs one of two tasks chosen by requestId. With 0 it dismisses an alert dialog and opens product
 * detail for the id in a Ref holder. Otherwise it reads a Shopify checkout mutation result for a
 * login. Errors, null data or customer user errors end in ResultCallback2.onResult(false, ...),
 * while a usable access token enqueues a customer query whose result goes to
 * MainThreadResultHandler with the callback, token and expiry. Exceptions and non-fetcher results
 * are logged through ErrorLogger as loginShopify.
 */
package app.clicklisteners

import android.app.AlertDialog
import android.content.Intent

import com.belrito.BelritoApplication
import com.belrito.base.adapter.NotificationAdapter

import org.joda.time.DateTime

import storefront.QueryCall

import analytics.ShopUtils

import kotlin.jvm.internal.Ref

import app.shopify.CustomerQuery
import app.shopify.ErrorLogger
import app.shopify.MainThreadResultHandler
import app.shopify.ResultCallback2

import storefront.ApiResult
import storefront.ShopifyModels

/**
 * Values are untyped and cast per requestId; branch 0 has no catch, so a wrong type throws out of
 * run.
 */
class NotificationActionRunnable(private val value1: Any, private val value2: Any, private val value3: Any, private val requestId: Int) :
    Runnable {

    override fun run() {
        when (requestId) {
            0 -> {
                value1 as AlertDialog
                val adapter = value2 as NotificationAdapter
                // The id is read from the Ref at run time, so it may still be null, and both
                // extras then carry null.
                val shopifyProductId = value3 as Ref.ObjectRef<String?>

                value1.dismiss()
                // productIdList is a one-element array holding the same id as productId.
                adapter.context.startActivity(Intent(adapter.context, ShopUtils.getActivityClass("productDetail", true))
                    .putExtra("productId", shopifyProductId.element)
                    .putExtra("productIdList", arrayOf(shopifyProductId.element))
                )
                value1.hide()
            }
            else -> {
                // Only a FetcherHolder carries a response; every other result goes to the final
                // else branch.
                val shopifyModels = value1 as ApiResult<*>
                val listenerActivity = value2 as ResultCallback2
                val mutation = value3 as ShopifyModels.CheckoutMutation

                if (shopifyModels is ApiResult.FetcherHolder) {
                    try {
                        if (shopifyModels.response.hasErrors) {
                            // Only the first error in the response reaches the callback.
                            listenerActivity.onResult(false, shopifyModels.response.errors[0])
                        } else {
                            // A success with null data reports a plain failure.
                            val mutationData = shopifyModels.response.data as ShopifyModels.CheckoutPayload?
                            if (mutationData != null) {
                                val customerTokenCreatePayload = shopifyModels.response.data as ShopifyModels.CheckoutPayload
                                // Fields are read by name; a missing key or wrong type throws into
                                // the catch below, which reports a plain failure.
                                val tokenCreatePayload = customerTokenCreatePayload.get("customerAccessTokenCreate") as ShopifyModels.CustomerMutationPayload
                                val customerAccessToken = tokenCreatePayload.get("customerAccessToken") as ShopifyModels.AccessToken?

                                if (mutationData.responseData != null && customerAccessToken != null && customerAccessToken.getAccessToken() != null) {
                                    val accessToken = customerAccessToken.getAccessToken()
                                    // expiresAt may be null and is passed to the handler
                                    // unchanged.
                                    val expiresAt = customerAccessToken.get("expiresAt") as DateTime?
                                    // filled in by the handler once the customer query returns
                                    val customerHolder = arrayOfNulls<ShopifyModels.Customer>(1)
                                    val query = ShopifyModels.query(
                                        ShopUtils.buildCountryLanguageList(),
                                        CustomerQuery(accessToken)
                                    )
                                    // The cast assumes the graph client returns a QueryCall
                                    // call; otherwise it throws into the catch below.
                                    val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
                                    (call as QueryCall<*>).enqueue(
                                        MainThreadResultHandler(
                                            shopifyModels,
                                            query,
                                            listenerActivity,
                                            customerHolder,
                                            accessToken,
                                            expiresAt
                                        )
                                    )
                                } else if (tokenCreatePayload.getCustomerUserErrors() != null && tokenCreatePayload.getCustomerUserErrors().size > 0) {
                                    // Only the first user error's message is reported; an empty
                                    // list falls through to the plain failure below.
                                    listenerActivity.onResult(false, (tokenCreatePayload.getCustomerUserErrors()[0] as ShopifyModels.CustomerUserError).getMessage())
                                } else {
                                    // Reached when the token is absent and no user errors came
                                    // back.
                                    listenerActivity.onResult(false)
                                }
                            } else {
                                listenerActivity.onResult(false)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception in the chain above is logged with the mutation and result,
                        // and the callback then gets false with no message.
                        ErrorLogger.logError(
                            mutation,
                            shopifyModels,
                            "Shopify",
                            "loginShopify",
                            null
                        )
                        listenerActivity.onResult(false)
                    }
                } else {
                    ErrorLogger.logError(
                        mutation,
                        shopifyModels,
                        "Shopify",
                        "loginShopify",
                        null
                    )
                    // The cast assumes a Failure; any other ApiResult type throws
                    // ClassCastException here, outside the try.
                    listenerActivity.onResult(false, (shopifyModels as ApiResult.Failure).error)
                }
            }
        }
    }
}
