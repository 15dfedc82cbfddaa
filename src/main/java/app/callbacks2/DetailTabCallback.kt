/*
 * Forwards a boolean result to the UI thread as a BasketRunnable carrying the activity, url, title
 * and position given at construction.
 */
package app.callbacks2

import analytics.BooleanCallback
import com.belrito.base.activity.DetailTabDescriptionActivity

class DetailTabCallback(val activity: DetailTabDescriptionActivity, val url: String, val title: String, val position: Int) : BooleanCallback {

    override fun onResult(z: Boolean) {
        activity.runOnUiThread(BasketRunnable(activity, z, url, title, position))
    }
}
