/*
 * Passes a boolean result on to the UI thread as a LanguageOrDialogTask in mode 0, built from the
 * stored spinner, target URL, activity and uri.
 */
package app.callbacks2

import android.app.AlertDialog
import android.net.Uri
import analytics.BooleanResultListener
import com.belrito.base.activity.BaseProductDetailActivity

class DialogCompleteCallback(
    val activity: BaseProductDetailActivity,
    val spinner: AlertDialog?,
    val targetUrl: String?,
    val uri: Uri,
) : BooleanResultListener {
    override fun onResult2(success: Boolean) {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it there.
        activity.runOnUiThread(LanguageOrDialogTask(spinner, success, targetUrl, activity, uri, 0))
    }
}
