/*
 * Boolean callback that moves its result onto the UI thread, casting target and value by type.
 * Type 0 hands the result and a string id to a ReviewUpdateTask on the detail activity. Any other
 * type passes a recommended-product holder, its AlertDialog and the result to a
 * RecommendedProductDialogRunnable on the adapter's activity.
 */
package app.callbacks2

import app.clicklisteners.RecommendedProductDialogRunnable
import analytics.BooleanCallback
import android.app.AlertDialog
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.RecommendedProductsAdapter

class DetailLinkCallback(val target: Any, val value: Any, val type: Int) : BooleanCallback {

    override fun onResult(z: Boolean) {
        when (type) {
            0 -> {
                (target as DetailTabDescriptionActivity).let { activity ->
                    (value as String).let { id ->
                        activity.runOnUiThread(ReviewUpdateTask(activity, z, id, 0))
                    }
                }
            }
            else -> {
                (target as RecommendedProductsAdapter.RecommendedProductHolder).let { holder ->
                    (value as AlertDialog).let { dialog ->
                        (holder.adapter.context as BelritoBaseActivity).runOnUiThread(RecommendedProductDialogRunnable(holder, dialog, z))
                    }
                }
            }
        }
    }
}
