/*
 * Hides the activity's loading view in every case. On success it starts CommonCategoryActivity
 * with a "categoryId" extra set to the id of the record LocalDataStore.findCategoryByHandle
 * returns for the handle in progressView. On failure nothing opens. responseCode carries the
 * outcome flag, not a code.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import io.realm.Realm
import analytics.ProductUtils

class TabCategoryOpenTask(
    val activity: DetailTabDescriptionActivity,
    val responseCode: Boolean,
    val progressView: String?
) : Runnable {
    override fun run() {
        activity.getLoadingView().visibility = View.GONE
        if (responseCode) {
            val productDto: String =
                analytics.LocalDataStore.findCategoryByHandle(
                    Realm.getDefaultInstance(),
                    progressView
                )
                    .getCategoryID()
            val intent =
                Intent(
                    activity,
                    CommonCategoryActivity::class.java
                )
            intent.putExtra("categoryId", productDto)
            activity.startActivity(intent)
        }
    }
}
