/*
 * Passes a boolean product lookup result to the UI thread: onResult wraps it with the stored
 * dialog, handle, flag and URL in a WebViewOpenTask and hands that to runOnUiThread.
 */
package analytics

import android.app.Activity
import android.app.AlertDialog
import android.webkit.WebView
import java.util.ArrayList

class ProductResultHandler(private val context: Activity, private val dialog: AlertDialog, private val handle: String, private val finishAfterOpen: Boolean, private val failList: ArrayList<String>, private val url: String, private val webView: WebView?) :
    BooleanCallback {
    override fun onResult(result: Boolean) {
        // WebViewOpenTask takes context before handle, unlike OpenCategoryTask, so the argument
        // order differs from CategoryResultHandler.
        context.runOnUiThread(
            WebViewOpenTask(
                dialog,
                result,
                context,
                handle,
                finishAfterOpen,
                failList,
                url,
                webView
            )
        )
    }
}
