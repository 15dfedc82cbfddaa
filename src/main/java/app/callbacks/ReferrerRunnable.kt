/*
 * Runs one of two jobs chosen by type, and each job reads target, referrer and value differently.
 * Type 0 treats referrer as a product id and puts value in the handler's variant slot, then shows
 * a progress dialog and starts a product detail load. Any other type saves referrer as the install
 * referrer extras in the tracking preferences, logs them and finishes the broadcast's pending
 * result.
 */
package app.callbacks

import analytics.ShopUtils
import analytics.VariantResultHandler
import android.content.BroadcastReceiver
import android.content.Context
import app.annotation.ProductRequest
import app.shopify.StartupManager
import com.belrito.base.fragment.CommonUrlFragment
import logging.Tracker
import org.matomo.sdk.extra.InstallReferrerReceiver
import tracking.TrackingStore

class ReferrerRunnable(
    val target: Any,
    val referrer: String,
    val value: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val router = target as CommonUrlFragment.UrlBridge
                val productId = referrer
                val productData = value as String

                val fragment = router.fragment
                val activity = fragment.activity
                val dialog = ShopUtils.createProgressDialog(activity)
                    .apply { show() }

                val request =
                    ProductRequest(ShopUtils.toProductGid(productId))
                val handler = VariantResultHandler(
                    activity!!,
                    dialog,
                    productData,
                    productId,
                    1
                )
                StartupManager.loadProductDetail(request, handler)
            }

            else -> {
                val context = target as Context
                val extras = referrer
                val result = value as BroadcastReceiver.PendingResult

                val prefs = TrackingStore.getInstance(context.applicationContext)
                val editor = prefs.preferences.edit()
                editor.putString("referrer.extras", extras)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so saving does not block before finish().
                editor.apply()

                Tracker.tag(InstallReferrerReceiver.a)
                    .log("Stored Google Play referrer extras: %s", extras)
                // finish() must come last because it ends the receiver's asynchronous window, and
                // after that the process may be stopped.
                result.finish()
            }
        }
    }
}
