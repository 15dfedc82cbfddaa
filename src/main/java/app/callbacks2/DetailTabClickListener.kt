/*
 * Click listener that passes its stored tab title, HTML description and item id to the activity's
 * openTabDescription, ignoring the clicked view.
 */
package app.callbacks2

import android.view.View
import com.belrito.base.activity.BaseProductDetailActivity

class DetailTabClickListener(
    val activity: BaseProductDetailActivity,
    val tabTitle: String,
    val htmlDescription: String,
    val itemId: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openTabDescription(tabTitle, htmlDescription, itemId)
    }
}
