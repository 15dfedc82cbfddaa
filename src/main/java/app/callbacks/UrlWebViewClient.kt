/*
 * Sends shop links clicked in the URL fragment's WebView to native screens instead of web pages,
 * and keeps the fragment's back, forward and progress views in step with the WebView. Both hooks
 * read the first shop settings from the default Realm, and shop-link rerouting happens only when
 * that record's app flag is on. onPageStarted matches the URL by substring and by path segment.
 * shouldOverrideUrlLoading tests the request itself and also sends non-web links, Play Store links
 * and Maps links to an external activity.
 */
package app.callbacks

import analytics.WebLinkNavigator
import analytics.ProductUtils
import analytics.ShopUtils
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.a_2
import androidx.constraintlayout.core.state.j_2
import androidx.constraintlayout.core.state.k_2
import androidx.core.content.ContextCompat
import app.variant.ColorRes
import com.belrito.base.fragment.CommonUrlFragment
import io.realm.Realm

/**
 * The fragment supplies the WebView, the buttons, the progress view and the visitedUrls list that
 * each hook reads or passes on.
 */
open class UrlWebViewClient(
    val fragment: CommonUrlFragment
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Hides the progress view that onPageStarted shows as its last step.
        fragment.progressView.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        // The settings are read again on every page start, so a change to the app flag applies
        // from the next navigation onward.
        val settings = Realm.getDefaultInstance()
        val isAppEnabled = analytics.LocalDataStore.findFirstShopSettings(settings).isAppEnabled()

        if (isAppEnabled) {
            when {
                url.contains("/account/login") -> {
                    WebLinkNavigator.openLogin(fragment)
                    // Returning here skips the button and progress updates below. It does not
                    // cancel the load already running in the WebView.
                    return
                }
                url.contains("/account/register") -> {
                    WebLinkNavigator.openRegister(fragment)
                    return
                }
                url.contains("/cart") -> {
                    val context = fragment.currentContext()
                    a_2.c(context, ShopUtils.getActivityClass("basket", false))
                    return
                }
                // A URL already in visitedUrls falls through to standard handling. Otherwise the
                // id is the last path segment, so /products/red-shirt gives red-shirt.
                ShopUtils.hasPathSegment(Uri.parse(url), "products") &&
                        !fragment.visitedUrls.contains(url) -> {
                    val id = Uri.parse(url).lastPathSegment
                    WebLinkNavigator.openProduct(
                        fragment.activity,
                        id,
                        url,
                        fragment.visitedUrls,
                        fragment.webView,
                        false,
                    )
                    return
                }
                ShopUtils.hasPathSegment(Uri.parse(url), "collections") &&
                        !fragment.visitedUrls.contains(url) -> {
                    val id = Uri.parse(url).lastPathSegment
                    WebLinkNavigator.openCollection(
                        fragment.activity,
                        id,
                        url,
                        fragment.visitedUrls,
                        fragment.webView,
                        false,
                    )
                    return
                }
                url.contains("/blogs") -> {
                    ShopUtils.openBlogLink(Uri.parse(url), fragment.currentContext(), false)
                    return
                }
            }
        }

        // Navegación estándar
        super.onPageStarted(view, url, favicon)

        // The back arrow is tinted color_26 when the WebView has history to go back to and
        // base_selected when it does not. enableNavigation is called only in the branch that
        // enables it. context!! throws if the fragment is detached.
        if (fragment.webView.canGoBack()) {
            fragment.enableNavigation()
            fragment.backButton.setColorFilter(
                ContextCompat.getColor(fragment.context!!, ColorRes.color_26),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            fragment.backButton.setColorFilter(
                ContextCompat.getColor(fragment.context!!, ColorRes.base_selected),
                PorterDuff.Mode.SRC_IN
            )
        }

        if (fragment.webView.canGoForward()) {
            fragment.enableNavigation()
            fragment.forwardButton.setColorFilter(
                ContextCompat.getColor(fragment.context!!, ColorRes.color_26),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            fragment.forwardButton.setColorFilter(
                ContextCompat.getColor(fragment.context!!, ColorRes.base_selected),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Shown last so that it stays visible until onPageFinished hides it.
        fragment.progressView.visibility = View.VISIBLE
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only http and https URLs outside the Play Store and Maps prefixes can reach the shop
        // interception. Every other URL skips it and goes to the external ACTION_VIEW intent at
        // the end.
        val urlString = request.url.toString()

        // URLs web que no son de Play Store ni Maps
        if (URLUtil.isNetworkUrl(urlString) &&
            !urlString.startsWith("https://play.google.com/") &&
            !urlString.startsWith("https://maps.app.goo") &&
            !urlString.startsWith("https://goo.gl/maps") &&
            !urlString.startsWith("https://maps.google.com")
        ) {

            val settings = Realm.getDefaultInstance()
            val isAppEnabled =
                analytics.LocalDataStore.findFirstShopSettings(settings).isAppEnabled()

            // Lógica de interceptación de la App
            if (isAppEnabled) {
                // Branches are tried in order. The /cart/add branch comes before /cart, and it
                // returns true without opening any screen, which drops that navigation completely.
                when {
                    // Cart Add
                    j_2.c(request, "/cart/add") -> {
                        return true
                    }
                    // Products
                    ShopUtils.hasPathSegment(request.url, "products") && !k_2.d(request, fragment.visitedUrls) -> {
                        val productId = request.url.lastPathSegment
                        WebLinkNavigator.openProduct(
                            fragment.activity,
                            productId,
                            request.url.toString(),
                            fragment.visitedUrls,
                            fragment.webView,
                            false
                        )
                        // Returning true stops the WebView from loading the URL, because a native
                        // screen was opened in its place.
                        return true
                    }
                    // Collections
                    ShopUtils.hasPathSegment(request.url, "collections") && !k_2.d(request, fragment.visitedUrls) -> {
                        val collectionId = request.url.lastPathSegment
                        WebLinkNavigator.openCollection(
                            fragment.activity,
                            collectionId,
                            request.url.toString(),
                            fragment.visitedUrls,
                            fragment.webView,
                            false
                        )
                        return true
                    }
                    // Login
                    j_2.c(request, "/account/login") -> {
                        WebLinkNavigator.openLogin(fragment)
                        return true
                    }
                    // Register
                    j_2.c(request, "/account/register") -> {
                        WebLinkNavigator.openRegister(fragment)
                        return true
                    }
                    // Cart
                    j_2.c(request, "/cart") -> {
                        a_2.c(
                            fragment.currentContext(),
                            ShopUtils.getActivityClass("basket", false)
                        )
                        return true
                    }
                    // Blogs
                    j_2.c(request, "/blogs") -> {
                        ShopUtils.openBlogLink(request.url, fragment.currentContext(), false)
                        return true
                    }
                }
            }
            // Deja que el WebView cargue la URL
            return super.shouldOverrideUrlLoading(view, request)
        }

        // Enlaces no web y de apps externas (Play Store, Maps)
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = request.url
            }
            fragment.startActivity(intent)
        } catch (e: Exception) {
            // No hay app para abrir este link
        }

        // The result is true even when no activity could handle the intent and the exception was
        // swallowed, so the WebView never loads these links itself.
        return true
    }
}
