/*
 * Runs on the UI thread after a category lookup. It opens CommonCategoryActivity for the found
 * category, or falls back to an "all" listing or to loading the original URL in the web view.
 */
package analytics

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.webkit.WebView
import com.belrito.base.activity.CommonCategoryActivity
import io.realm.Realm
import java.util.ArrayList

class OpenCategoryTask(private val dialog: AlertDialog, private val success: Boolean, private val handle: String, private val context: Activity, private val finishAfterOpen: Boolean, private val failList: ArrayList<String>, private val url: String, private val webView: WebView?) :
    Runnable {
    override fun run() {
        dialog.cancel()
        if (success) {
            // Reads the category from the default Realm by handle; the success flag is relied on
            // to mean the handle is stored there.
            val category = LocalDataStore.findCategoryByHandle(Realm.getDefaultInstance(), handle)
            val categoryId = category.getCategoryID()

            val categoryIntent = Intent(context, CommonCategoryActivity::class.java)
            categoryIntent.putExtra("categoryId", categoryId)
            context.startActivity(categoryIntent)

            if (finishAfterOpen) {
                context.finish()
            }
        } else {
            // The handle "all" is matched ignoring case, so "ALL" also opens the full listing;
            // finishAfterOpen is not applied on this path.
            if (handle.equals("all", true)) {
                val categoryIntent = Intent(context, CommonCategoryActivity::class.java)
                categoryIntent.putExtra("categoryId", "all")
                context.startActivity(categoryIntent)
            } else {
                // The URL is added to the caller's failList, shared by reference, before it is
                // loaded in the web view; a null webView only records it.
                failList.add(url)
                webView?.loadUrl(url)
            }
        }
    }
}
