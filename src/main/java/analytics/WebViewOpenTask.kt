/*
 * Runs on the UI thread after a product lookup. On success it opens the product detail screen for
 * the product found by handle; otherwise it records the URL in failList and loads it in the web
 * view.
 */
package analytics

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.webkit.WebView
import io.realm.Realm
import java.util.ArrayList

class WebViewOpenTask(
    private val dialog: AlertDialog,
    private val success: Boolean,
    private val context: Activity,
    private val handle: String,
    private val finishAfterOpen: Boolean,
    private val failList: ArrayList<String>,
    private val url: String,
    private val webView: WebView?
) :
    Runnable {
    override fun run() {
        dialog.cancel()
        if (success) {
            // Reads the product from the default Realm by handle; its id, not the handle, is
            // passed as the productId extra.
            val product = ProductUtils.getProductByHandle(Realm.getDefaultInstance(), handle)
            val prodDetailIntent: Intent =
                Intent(context, ShopUtils.getActivityClass("productDetail", true))
            prodDetailIntent.putExtra("productId", product.getId())
            context.startActivity(prodDetailIntent)
            if (finishAfterOpen) {
                context.finish()
            }
        } else {
            failList.add(url)
            webView?.loadUrl(url)
        }
    }
}
