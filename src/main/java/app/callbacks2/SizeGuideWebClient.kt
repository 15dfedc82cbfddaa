/*
 * Drives the size guide web view. A loading dialog is shown when a page starts and dismissed when
 * it finishes. When the stored shop settings enable native link handling, shop URLs for login,
 * register, cart, products, collections and blogs go to app screens instead of the page. The flag
 * is read from the first shop settings in the default Realm on every call. activity.handledUrls is
 * passed to the product and collection openers, and URLs already in it skip those branches.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.ProductUtils
import analytics.ShopUtils
import analytics.WebLinkNavigator
import com.belrito.base.activity.SizeGuideActivity
import com.belrito.base.view.ObservableWebView

/** Web client of the size guide page; shop links are opened in the app's own screens when enabled. */
open class SizeGuideWebClient(val activity: SizeGuideActivity, val loadingDialog: AlertDialog, val webView: ObservableWebView) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        loadingDialog.dismiss()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // The dialog is shown before any check, so it appears on every branch, including those
        // that leave this screen.
        loadingDialog.show()
        if (analytics.LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).isNativeLinkHandlingEnabled()) {
            if (url?.contains(other = "/account/login") == true) {
                WebLinkNavigator.openLogin(activity)
                // Login and register finish the size guide here, while the same URLs in
                // shouldOverrideUrlLoading leave it open.
                activity.finish()
            } else if (url?.contains(other = "/account/register") == true) {
                WebLinkNavigator.openRegister(activity)
                activity.finish()
            } else if (url?.contains(other = "/cart") == true) {
                val context: Context = activity.getContext()
                context.startActivity(Intent(context, ShopUtils.getActivityClass("basket", false)))
            } else if (ShopUtils.hasPathSegment(Uri.parse(url), "products") && !activity.handledUrls.contains(url)) {
                // For a path /products/red-shirt, the last segment red-shirt is passed as the
                // title parameter.
                val productTitleParam = Uri.parse(url).lastPathSegment
                WebLinkNavigator.openProduct(activity, productTitleParam, url, activity.handledUrls, webView, false)
            } else if (ShopUtils.hasPathSegment(Uri.parse(url), "collections") && !activity.handledUrls.contains(url)) {
                val productTitleParam = Uri.parse(url).lastPathSegment
                WebLinkNavigator.openCollection(activity, productTitleParam, url, activity.handledUrls, webView, false)
            } else {
                super.onPageStarted(view, url, favicon)
            }
        } else {
            super.onPageStarted(view, url, favicon)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val urlString = request.url.toString()
        if (analytics.LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).isNativeLinkHandlingEnabled()) {
            // Returning true stops the web view from loading the URL. /cart/add is checked before
            // /cart because it also contains /cart, and it is swallowed with no screen opened.
            return if (urlString.contains(other = "/cart/add")) {
                true
            } else if (ShopUtils.hasPathSegment(request.url, "products") && !activity.handledUrls.contains(urlString)) {
                val productTitleParam = request.url.lastPathSegment
                WebLinkNavigator.openProduct(activity, productTitleParam, request.url.toString(), activity.handledUrls, webView, false)
                true
            } else if (ShopUtils.hasPathSegment(request.url, "collections") && !activity.handledUrls.contains(urlString)) {
                val productTitleParam = request.url.lastPathSegment
                WebLinkNavigator.openCollection(activity, productTitleParam, request.url.toString(), activity.handledUrls, webView, false)
                true
            } else if (urlString.contains(other = "/account/login")) {
                WebLinkNavigator.openLogin(activity)
                true
            } else if (urlString.contains(other = "/account/register")) {
                WebLinkNavigator.openRegister(activity)
                true
            } else if (urlString.contains(other = "/cart")) {
                val context: Context = activity.getContext()
                context.startActivity(Intent(context, ShopUtils.getActivityClass("basket", false)))
                true
            } else if (urlString.contains(other = "/blogs")) {
                ShopUtils.openBlogLink(request.url, activity, false)
                true
            } else {
                // When nothing matches, or when handling is disabled, the WebViewClient default
                // decides.
                super.shouldOverrideUrlLoading(view, request)
            }
        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
