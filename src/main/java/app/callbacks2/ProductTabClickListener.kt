/*
 * Passes a fixed tab title, HTML description and optional extra info to the product screen so it
 * shows that tab when clicked.
 */
package app.callbacks2

import android.view.View
import com.belrito.base.activity.BaseProductDetailActivity

class ProductTabClickListener(private val activity: BaseProductDetailActivity, private val tabTitle: String, private val htmlDescription: String, private val extraInfo: String?) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showProductTab(tabTitle, htmlDescription, extraInfo)
    }
}
