/*
 * Routes a click to one of three actions chosen by an integer, with payload carrying the object
 * each branch needs. An instalment link opens in the in-app web screen, an order is passed to the
 * order adapter, and a quick action opens in an external viewer. Target and payload are cast
 * without checks, so each action must be built with matching types. The quick-action branch
 * records an analytics event before it tries to launch, and any launch failure is ignored.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import analytics.AnalyticsEvents
import analytics.ShopUtils
import app.models.InstalmentConfig
import app.models.QuickAction
import storefront.ShopifyModels
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonShowcaseUrlActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.OrderShopifyAdapter

class LinkClickListener(private val target: Any, private val payload: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> with(target as InstalmentConfig) {
                val activity = payload as BaseProductDetailActivity
                // A null url ends the click without opening anything.
                val link = url() ?: return
                with(activity as BelritoBaseActivity) {
                    val showcaseUrlIntent = Intent(activityContext(), CommonShowcaseUrlActivity::class.java)
                    showcaseUrlIntent.putExtra("url", link)
                    showcaseUrlIntent.putExtra(
                        "pendingTransation",
                        "bottom"
                    )
                    activityContext().startActivity(showcaseUrlIntent)
                }
            }

            1 -> with(target as OrderShopifyAdapter) {
                // For this action the payload must be an order, which the adapter then handles.
                onOrderClick(payload as ShopifyModels.Order)
            }

            else -> with(target as QuickAction) {
                val context = payload as Context
                // An empty or null url does nothing, not even the analytics event.
                if (!TextUtils.isEmpty(url())) {
                    // Tracking happens before the URL is validated, so a quick action with a URL
                    // that isValidWebUrl rejects is still recorded.
                    AnalyticsEvents.getInstance().trackQuickAction(id(), label(), url())
                    val uri = Uri.parse(url())
                    // Any exception while resolving or starting the view intent, such as no app
                    // being able to handle it, is ignored.
                    try {
                        // Falls back to the plain URI when the Instagram app is not installed
                        val targetUri = if (runCatching { context.packageManager.getApplicationInfo("com.instagram.android", 0) }.getOrNull()?.enabled == true
                            && !TextUtils.isEmpty(uri.toString())
                            && Intent(Intent.ACTION_VIEW, Uri.parse(url())).resolveActivity(context.packageManager) != null
                        ) Uri.parse(url()) else uri
                        val intent = Intent(Intent.ACTION_VIEW, targetUri)
                        // Only URLs accepted by isValidWebUrl are launched.
                        if (!TextUtils.isEmpty(url()) && ShopUtils.isValidWebUrl(url()!!)) {
                            context.startActivity(intent)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }
}
