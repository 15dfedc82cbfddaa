/*
 * Turns a result callback into web view content. On success it posts a ResultRunnable with the web
 * view, the results and the number 2 to the main looper; on failure it loads html itself.
 */
package app.callbacks2

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import analytics.ProductUtils
import analytics.ShopUtils
import app.shopify.ResultCallback
import tasks.ResultRunnable

/** Shows the result in the web view, or falls back to loading [html] as the page content. */
class WebViewResultCallback(val webView: WebView, val html: String?) : ResultCallback {
    override fun onResult(success: Boolean, vararg result: Any?) {
        val webView = this.webView
        val html = this.html
        if (success) {
            Handler(Looper.getMainLooper()).post(ResultRunnable(webView, result, 2))
        } else {
            val realmDomain = analytics.LocalDataStore.findFirstShopInfo(io.realm.Realm.getDefaultInstance()).getDomain()
            // Newlines become <br/> before buildProductHtml, and the https base URL built from the
            // stored shop domain makes relative links resolve against that domain.
            webView.loadDataWithBaseURL("https://$realmDomain", ShopUtils.buildProductHtml(html?.replace("\n", "<br/>")), "text/html", "utf-8", null)
        }
    }
}
