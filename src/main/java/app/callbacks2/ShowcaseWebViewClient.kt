/*
 * Controls navigation inside the showcase web screen. Links that are not network URLs, or that
 * point at app store or map hosts, are handed to the system. When the user is logged in, by either
 * the stored shop info or the activity's flag, store paths such as products, collections, login,
 * register, cart and blogs are redirected to native screens. Page starts repeat those redirects,
 * and for login, register and cart they also finish this screen. Otherwise a page start recolors
 * the back and forward buttons by history and shows a progress bar, which onPageFinished hides.
 * Product and collection links already in the activity's visitedUrls list are left to load in the
 * page.
 */
package app.callbacks2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.core.state.j_2
import androidx.constraintlayout.core.state.k_2
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import analytics.ProductUtils
import analytics.ShopUtils
import analytics.WebLinkNavigator
import app.variant.R
import com.belrito.base.activity.CommonShowcaseUrlActivity
import io.realm.Realm

/*
 * WebViewClients are set in WebView and are responsible to do various actions when the browser navigates to other URL,
 * error in loading, etc
 * */
class ShowcaseWebViewClient(private val activity: CommonShowcaseUrlActivity) : WebViewClient() {

    /**
     * No request is intercepted. The default returns null, so the WebView loads every resource
     * itself.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Returning true stops the WebView from loading the URL, while falling through to super lets
     * it load normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Links that are not web pages, or belong to the store or maps apps, are handed to the system
        if (!URLUtil.isNetworkUrl(request.url.toString())
            || request.url.toString().startsWith("https://play.google.com/")
            || request.url.toString().startsWith("https://maps.app.goo")
            || request.url.toString().startsWith("https://goo.gl/maps")
            || request.url.toString().startsWith("https://maps.google.com")
        ) {
            // A launch failure, such as no app for the scheme, is ignored, but the URL is still
            // consumed, so the page does not navigate.
            try {
                val myIntent = Intent(Intent.ACTION_VIEW, request.url)
                activity.startActivity(myIntent)
            } catch (e: Exception) {

            }
            return true
        }
        // Redirects apply only to logged-in sessions. Otherwise every network URL loads in the
        // page.
        if (analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isLoggedIn
            || activity.isLoggedIn
        ) {
            if (j_2.c(request, "/cart/add")) {
                return true
            }
            // The products check comes before the collections check, so a URL with both segments
            // opens as a product.
            val uri = request.url

            // Handle links like /products/<handle>
            if (ShopUtils.hasPathSegment(uri, "products") && !k_2.d(request, activity.visitedUrls)
            ) {
                // The last path segment is passed as the handle together with the full URL. The
                // final argument is false here and true when called from onPageStarted.
                val urlSegments = uri.lastPathSegment
                WebLinkNavigator.openProduct(
                    activity,
                    urlSegments,
                    request.url.toString(),
                    activity.visitedUrls,
                    activity.webView,
                    false
                )
                return true
            }

            // Handle links like /collections/<handle>
            if (ShopUtils.hasPathSegment(uri, "collections") && !k_2.d(request, activity.visitedUrls)
            ) {
                val urlSegments = uri.lastPathSegment
                WebLinkNavigator.openCollection(
                    activity,
                    urlSegments,
                    request.url.toString(),
                    activity.visitedUrls,
                    activity.webView,
                    false
                )
                return true
            } else if (j_2.c(request, "/account/login")) {
                WebLinkNavigator.openLogin(activity)
                return true
            } else if (j_2.c(request, "/account/register")) {
                WebLinkNavigator.openRegister(activity)
                return true
            } else if (j_2.c(request, "/cart")) {

                // The native basket screen class is resolved through getActivityClass.
                val intent = Intent(
                    activity,
                    ShopUtils.getActivityClass("basket", false)
                )
                activity.startActivity(intent)
                return true
            } else if (j_2.c(request, "/blogs")) {
                ShopUtils.openBlogLink(request.url, activity, false)
                return true
            }
        }

        // Anything not matched, and any URL when the user is not logged in, loads in the WebView
        // as usual.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // For one specific store ID and a URL containing the given page name, camera permission is
        // requested with code 100, and only if it is not yet granted.
        if (analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).storeId() == "61f688da6152400001326ea8" && url.contains("create-your-lip-product")) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 100)
            }
        }
        // Unlike shouldOverrideUrlLoading, these checks are plain substring or path tests on the
        // URL string. Login, register and cart also finish this screen after opening the native
        // one.
        if (analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isLoggedIn
            || activity.isLoggedIn
        ) {
            if (url.contains("/account/login")) {
                WebLinkNavigator.openLogin(activity)
                activity.finish()
                return
            } else if (url.contains("/account/register")) {
                WebLinkNavigator.openRegister(activity)
                activity.finish()
                return
            } else if (url.contains("/cart")) {
                // Any URL containing /cart, such as /cart/add, reaches this branch, because the
                // test is a substring match.
                val intent = Intent(
                    activity,
                    ShopUtils.getActivityClass("basket", false)
                )
                activity.startActivity(intent)
                activity.finish()
                return
            } else if (ShopUtils.hasPathSegment(Uri.parse(url), "products") && !activity.visitedUrls.contains(
                    url
                )
            ) {
                // Only URLs not yet in visitedUrls are redirected, so a URL already listed keeps
                // loading in the page.
                val urlSegments = Uri.parse(url).lastPathSegment
                WebLinkNavigator.openProduct(
                    activity,
                    urlSegments,
                    url,
                    activity.visitedUrls,
                    activity.webView,
                    true
                )
                // Returning early skips super and the button and progress updates below.
                return
            } else if (ShopUtils.hasPathSegment(Uri.parse(url), "collections") && !activity.visitedUrls.contains(
                    url
                )
            ) {
                val urlSegments = Uri.parse(url).lastPathSegment
                WebLinkNavigator.openCollection(
                    activity,
                    urlSegments,
                    url,
                    activity.visitedUrls,
                    activity.webView,
                    true
                )
                return
            } else if (url.contains("/blogs")) {
                ShopUtils.openBlogLink(Uri.parse(url), activity, true)
                return
            }
        }
        // Only pages that were not redirected reach the navigation and progress updates.
        super.onPageStarted(view, url, favicon)
        // Each button gets base_selected when there is no history in its direction and color_26
        // when there is. refreshNavigation runs in each case with history, so it can run twice on
        // one page start.
        if (!activity.webView.canGoBack()) {
            activity.backButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.base_selected),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            activity.refreshNavigation()
            activity.backButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.color_26),
                PorterDuff.Mode.SRC_IN
            )
        }
        if (!activity.webView.canGoForward()) {
            activity.forwardButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.base_selected),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            activity.refreshNavigation()
            activity.forwardButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.color_26),
                PorterDuff.Mode.SRC_IN
            )
        }
        // The bar shown here is hidden again in onPageFinished.
        activity.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.progressBar.visibility = View.GONE
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
    }

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
    }
}
