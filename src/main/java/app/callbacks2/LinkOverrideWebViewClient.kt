/*
 * WebViewClient for the detail activity that decides which page links stay in the WebView. When
 * the stored app config enables in-app link handling, every link is consumed. Product and
 * collection links open native screens, or start a load when nothing local matches, and blog,
 * login, register and cart links go to in-app handlers. Anything else goes to an external VIEW
 * intent. With handling disabled, links open externally unless startUrl equals the literal "url",
 * in which case the WebView loads them itself.
 */
package app.callbacks2

import analytics.ProductUtils
import analytics.ShopUtils
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import io.realm.Realm
import shopify.CollectionService
import app.shopify.StartupManager

class LinkOverrideWebViewClient(val activity: DetailTabDescriptionActivity, val startUrl: String) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return if (analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).handleLinksInApp!!) {
            // Add-to-cart links are swallowed: returning true stops the WebView from loading them
            // and nothing else happens.
            if (request!!.url.toString().contains("/cart/add", false)) {
                return true
            }

            if (ShopUtils.hasPathSegment(request.url, "products")) {
                // The last path segment is the handle, so /products/red-shirt gives red-shirt;
                // with no stored product the loading view shows and a query load reports back
                // through DetailLinkCallback type 0.
                val handle = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    val product = ProductUtils.getProductByHandle(Realm.getDefaultInstance(), handle)
                    if (product == null) {
                        activity.loadingView.visibility = View.VISIBLE
                        StartupManager.loadProductsByQuery(handle, DetailLinkCallback(activity, handle, 0))
                    } else {
                        activity.openProduct(product)
                    }
                }
                // An empty handle still returns true, so the link is consumed with no action.
                return true
            }

            if (ShopUtils.hasPathSegment(request.url, "collections")) {
                val handle = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    val category = analytics.LocalDataStore.findCategoryByHandle(Realm.getDefaultInstance(), handle)
                    // Collections follow the same pattern: a stored category opens
                    // CommonCategoryActivity with its id as the categoryId extra, otherwise a
                    // fetch by handle reports to CollectionLinkCallback.
                    if (category == null) {
                        activity.loadingView.visibility = View.VISIBLE
                        CollectionService.fetchCollectionByHandle(handle, CollectionLinkCallback(activity, handle))
                    } else {
                        val categoryId: String = category.categoryID
                        val intent = Intent(activity, CommonCategoryActivity::class.java)
                        intent.putExtra("categoryId", categoryId)
                        activity.startActivity(intent)
                    }
                }
                return true
            }

            // The remaining checks are substring matches tried in order, so a URL containing both
            // /account/login and /cart goes to login.
            val url = request.url.toString()
            if (url.contains("/blogs", false)) {
                ShopUtils.openBlogLink(request.url, activity, false)
                return true
            }

            val loginUrl = request.url.toString()
            if (loginUrl.contains("/account/login", false)) {
                val intent = Intent(activity.getmContext(), CommonLoginActivity::class.java)
                intent.putExtra("from", "loyalty")
                // Login and sign-up both pass from=loyalty, and their results return to the
                // activity with request codes 600 and 500.
                activity.startActivityForResult(intent, 600)
                return true
            }

            val signUpUrl = request.url.toString()
            if (signUpUrl.contains("/account/register", false)) {
                val intent = Intent(activity.getmContext(), CommonSignUpActivity::class.java)
                intent.putExtra("from", "loyalty")
                activity.startActivityForResult(intent, 500)
                return true
            }

            val cartUrl = request.url.toString()
            if (cartUrl.contains("/cart", false)) {
                val context: Context = activity.getmContext()
                androidx.activity.result.a_2.c(context, ShopUtils.getActivityClass("basket", false))
                return true
            }

            // Any other URL goes to an external VIEW intent; if it cannot start, for example when
            // no app handles the link, the exception is ignored and the link is still consumed.
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = request.url
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
            return true
        } else {
            if ("url" != startUrl) {
                val url = request!!.url
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = url
                    activity.startActivity(intent)
                } catch (e: Exception) {
                }
                return true
            }
            false
        }
    }
}
