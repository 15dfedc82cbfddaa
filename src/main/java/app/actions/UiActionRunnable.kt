/*
 * Runs one of six actions chosen by type, against a target cast to the matching class. Type 0 is
 * the app-indexing session request started by AppIndexingManager.startIndexing. It sends device
 * details to addr/app_indexing_session and records the reply in AppIndexingManager's shared flags.
 * The other types release a spherical video view's surfaces, refresh an address screen or shipping
 * fragment, go back from the forgot-password screen, or close a cart web view's activity and open
 * a menu activity.
 */
package app.actions

import analytics.CartWebViewClient
import analytics.ShopUtils
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.facebook.GraphRequest
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonForgotPasswordActivity
import com.belrito.base.fragment.CommonShippingFragment
import attribution.AttributionIds
import utility.LocaleHelper
import instrument.CrashGuard as ErrorLogger
import org.json.JSONArray
import java.util.Locale
import tracking.LimitAdTracking
import app.dispatch.AppEnvironment

class UiActionRunnable(private val target: Any?, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val addr = target as String
                val key = "0"
                val k = AppIndexingManager::class.java
                if (ErrorLogger.isDisabled(k)) return
                try {
                    val b = Bundle()
                    val p0 = AttributionIds.fromContext(AppEnvironment.context())
                    // extinfo is a JSON array with fixed positions: model, advertiser id, "0", the
                    // limit-ad-tracking flag as "1" or "0", then language_country. For example, it
                    // reads ["ModelX","abc","0","1","de_DE"] when tracking is limited. Missing
                    // model or id values become empty strings, so the positions never shift.
                    val jSONArray = JSONArray()
                    val str = Build.MODEL ?: ""
                    jSONArray.put(str)
                    val str2 = p0?.androidAdvertiserId ?: ""
                    jSONArray.put(str2)
                    jSONArray.put(key)
                    jSONArray.put(if (LimitAdTracking.isLimited()) "1" else key)
                    // The locale from LocaleHelper is preferred, and the device default is used
                    // only when it returns null.
                    val p2 = LocaleHelper.getLocale() ?: Locale.getDefault()
                    jSONArray.put(p2.language + "_" + p2.country)
                    val extInfo = jSONArray.toString()
                    b.putString("device_session_id", AppIndexingManager.getSessionId())
                    b.putString("extinfo", extInfo)
                    val getResp = GraphRequest.j.j(
                        null,
                        String.format(Locale.US, "%s/app_indexing_session", addr),
                        b,
                        null
                    ).c()
                    val jSONObject = getResp.b
                    val g = AppIndexingManager.indexingEnabled
                    // A null reply, or one without is_app_indexing_enabled, counts as disabled.
                    g.set(jSONObject != null && jSONObject.optBoolean("is_app_indexing_enabled", false))
                    val t = AppIndexingManager.indexingEnabled
                    // When disabled, the session id is dropped so getSessionId creates a new one
                    // next time. When enabled, any pendingTask runs, and it stays stored
                    // afterwards.
                    if (!t.get()) {
                        AppIndexingManager.sessionId = null
                    } else {
                        val pendingTask = AppIndexingManager.pendingTask
                        if (pendingTask != null) {
                            pendingTask.execute()
                        }
                    }
                    // The flag is reset only after the reply is handled, so startIndexing ignores
                    // calls until this point.
                    AppIndexingManager.indexingInProgress = false
                } catch (th: Throwable) {
                    ErrorLogger.handleThrowable(th, k)
                }
            }
            1 -> {
                val view = target as SphericalGLSurfaceView
                val surface = view.n
                // Each element of view.a gets m(surface) only when a surface exists. Both fields
                // are then released and set to null, so a repeated run finds nothing left to
                // release.
                if (surface != null) {
                    val it = view.a.iterator()
                    while (it.hasNext()) {
                        it.next().m(surface)
                    }
                }
                val surfaceTexture = view.m
                surfaceTexture?.release()
                surface?.release()
                view.m = null
                view.n = null
            }
            2 -> {
                val activity = target as CommonChooseAdressActivity
                activity.refresh()
            }
            3 -> {
                val activity2 = target as CommonForgotPasswordActivity
                activity2.onBackPressed()
            }
            4 -> {
                val fragment = target as CommonShippingFragment
                fragment.refresh()
            }
            else -> {
                val cartWebViewClient = target as CartWebViewClient
                // finish is called before startActivity, and the finishing activity is still used
                // as the Context for the new intent. The "from" extra is "review" in review mode
                // and "order" otherwise.
                cartWebViewClient.activity.finish()
                val context = cartWebViewClient.activity
                val activityClass = ShopUtils.getActivityClass(ShopUtils.getMenuType(), true)
                val intent = Intent(cartWebViewClient.activity, activityClass)
                intent.putExtra("from", if (BelritoApplication.instance.reviewMode) "review" else "order")
                context.startActivity(intent)
            }
        }
    }
}
