/*
 * Runs one deferred action picked by an integer code, casting the untyped target and argument to
 * the types that action expects. Code 0 hands a token to a refresher, code 1 acquires a DRM
 * session for a preacquired reference, code 2 routes a login screen after a login attempt, code 3
 * shows a warning on a review fragment and restores its controls, and any other code saves a list
 * and reports it. A code paired with the wrong objects fails with a ClassCastException when run.
 */
package app.dispatch

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.appsflyer.internal.a_2
import com.facebook.AccessToken
import com.facebook.login.j_2
import com.google.android.exoplayer2.Format
import mediadrm.DefaultDrmSessionManager
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.fragment.CommonReviewFragment

import io.realm.Realm

import java.util.Locale
import java.util.Objects

import chat.ChatFunction
import events.LoginFunction

import app.shopify.BackgroundExecutor
import app.shopify.ResultCallback
import app.shopify.ShowcaseMessageCallback

import analytics.AnalyticsManager
import analytics.DialogHelper
import analytics.LocalDataStore
import analytics.ProductUtils
import analytics.ShopUtils

import app.variant.DrawableRes
import app.variant.StringRes2

import app.callbacks2.LoginRedirect
import sdk.AccessTokenRefresher

/**
 * Runs one of several deferred actions, chosen by [kind], on [target] with [argument].
 */
class ActionRunnable(val target: Any?, val argument: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Each branch casts target and argument on its own, so the caller must pair every code
        // with matching objects.
        when (kind) {
            0 -> {
                (target as AccessTokenRefresher).refresh(argument as AccessToken.a_2?)
            }
            1 -> {
                val reference = target as DefaultDrmSessionManager.PreacquiredSessionReference
                val format = argument as Format
                val manager = reference.sessionManager
                // A session is acquired only while the manager has outstanding prepare calls and
                // the reference has not been released; otherwise the branch does nothing.
                if (manager.prepareCallsCount != 0 && !reference.isReleased) {
                    val looper = manager.playbackLooper
                    // Throws a NullPointerException if the manager has no playback looper, before
                    // any session is acquired.
                    Objects.requireNonNull(looper)
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false)
                    reference.sessionManager.preacquiredSessionReferences.add(reference)
                }
            }
            2 -> {
                val activity = target as CommonLoginActivity
                // A null argument counts as a failed login: the loading view is hidden and the
                // method returns early, so the login button is not re-enabled on this path.
                if (argument as Array<*>? == null) {
                    activity.loadingView.visibility = View.GONE
                    activity.onLoginFailed()
                    return
                }
                activity.loginButton.isEnabled = true
                // A non-empty sourceType decides the destination first; the "type" extra is
                // consulted only when sourceType is empty.
                if (!TextUtils.isEmpty(activity.sourceType)) {
                    activity.loadingView.visibility = View.GONE
                    if ("serviceManager" == activity.sourceType) {
                        ShopUtils.postResultToMain(BelritoApplication.instance.mainHandler, MobileFunction.CATALOG_CLICKED)
                        val intent = Intent(activity, ShopUtils.getActivityClass(ShopUtils.getMenuType(), true))
                        intent.putExtra("productId", activity.intent.getStringExtra("productId"))
                        intent.putExtra("categoryId", activity.intent.getStringExtra("categoryId"))
                        intent.putExtra("shopifyProductId", activity.intent.getStringExtra("shopifyProductId"))
                        intent.putExtra("shopifyVariantId", activity.intent.getStringExtra("shopifyVariantId"))
                        activity.startActivity(intent)
                    } else {
                        val sourceType = activity.sourceType
                        if (sourceType != null && sourceType == "loyalty") {
                            // -1 is Activity.RESULT_OK, so the caller learns that the login
                            // succeeded.
                            activity.setResult(-1)
                            activity.finish()
                        } else if (!TextUtils.isEmpty(activity.redirectTarget)) {
                            activity.finish()
                            // The activity is finished first; the runnable is posted 100 ms later
                            // on a Handler tied to the current thread's looper.
                            Handler().postDelayed(j_2(activity, 1), 100)
                        } else {
                            AnalyticsManager.getInstance().trackEvent("login", null)
                            val realm = Realm.getDefaultInstance()
                            val customerData = LocalDataStore.findFirstAppSettings(realm)
                            // The customer request starts only when stored settings exist and hold
                            // a non-empty customer id; otherwise just the login event is tracked.
                            if (customerData != null && !TextUtils.isEmpty(customerData.getCustomerId())) {
                                activity.loadingView.visibility = View.VISIBLE
                                val customerId = customerData.getCustomerId()
                                val callback = a_2(activity, 3)
                                // With no API client yet, the request is wrapped in
                                // ShowcaseMessageCallback and passed to runAfterInit; otherwise it
                                // is sent at once.
                                if (BelritoApplication.instance.apiClient == null) {
                                    BackgroundExecutor.runAfterInit(ShowcaseMessageCallback(customerId, callback))
                                } else {
                                    BackgroundExecutor.requestForCustomer(customerId, callback)
                                }
                            }
                        }
                        // Posted on every non-serviceManager path, including after the loyalty and
                        // redirect branches have already finished the activity.
                        ShopUtils.postResultToMain(BelritoApplication.instance.mainHandler, LoginFunction.CATEGORY_CLICKED)
                    }
                } else if (activity.intent.getStringExtra("type") != null && activity.intent.getStringExtra("type") == "productDetail") {
                    ShopUtils.postResultToMain(BelritoApplication.instance.mainHandler, ChatFunction.CHAT_CLICKED)
                    activity.loadingView.visibility = View.GONE
                    val intent = Intent(activity, MessageScreenActivity::class.java)
                    intent.putExtra("type", "productDetail")
                    if (!TextUtils.isEmpty(activity.productId)) {
                        intent.putExtra("productId", activity.productId)
                    }
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    // With neither a sourceType nor a productDetail type, routing is left to
                    // LoginRedirect, which is posted to the main handler.
                    ShopUtils.postResultToMain(BelritoApplication.instance.mainHandler, LoginRedirect(activity))
                }
            }
            3 -> {
                val callback = target as CommonReviewFragment.ReviewResultCallback
                // A null result gives an empty message; otherwise the first element must be a
                // String or null.
                val result = argument as Array<Any?>?
                val message = if (result != null) result[0] as String? else ""
                // Title and button text are uppercased with the default locale before the dialog
                // is shown.
                DialogHelper(callback.fragment.safeContext())
                    .showIconAlert(DrawableRes.warning_icon, callback.fragment.getString(StringRes2.alert_title_warning).uppercase(Locale.getDefault()), message, callback.fragment.getString(StringRes2.button_title_ok).uppercase(Locale.getDefault()), null, false)
                // The send button and loading view are reset after the dialog is shown, so the
                // user can retry.
                callback.fragment.sendButton.isEnabled = true
                callback.fragment.loadingView.visibility = View.GONE
            }
            else -> {
                // The list may be null; it is saved and reported unchanged, and the callback
                // always receives true.
                val value = target as List<*>?
                val callback = argument as ResultCallback
                ProductUtils.saveList(value)
                callback.onResult(true, value)
            }
        }
    }
}
