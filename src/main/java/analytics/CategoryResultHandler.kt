/*
 * Passes a boolean category lookup result to the UI thread: onResult2 wraps the result and the
 * stored arguments in an OpenCategoryTask and hands it to runOnUiThread, which runs it at once if
 * already on that thread.
 */
package analytics

import android.app.Activity
import android.app.AlertDialog
import android.webkit.WebView
import java.util.ArrayList

class CategoryResultHandler(private val context: Activity, private val dialog: AlertDialog, private val handle: String, private val finishAfterOpen: Boolean, private val failList: ArrayList<String>, private val url: String, private val webView: WebView?) :
    BooleanResultListener {
    override fun onResult2(result: Boolean) {
        context.runOnUiThread(
            OpenCategoryTask(
                dialog,
                result,
                handle,
                context,
                finishAfterOpen,
                failList,
                url,
                webView
            )
        )
    }
}
