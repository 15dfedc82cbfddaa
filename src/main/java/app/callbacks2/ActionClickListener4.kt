/*
 * Runs one of three click actions chosen by the integer kind given at construction, and casts
 * target to the type that branch needs. Kind 0 moves the address chooser to its second tab, kind 1
 * leaves the description screen, and every other value runs the rewind branch.
 */
package app.callbacks2

import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.DetailTabDescriptionActivity

/** Click listener whose action depends on [kind]; [target] is the object it acts on. */
class ActionClickListener4(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target must have the type its kind branch casts to, or the cast throws
        // ClassCastException when the click arrives.
        when (kind) {
            0 -> {
                val activity = target as CommonChooseAdressActivity
                BelritoApplication.instance.addressTabIndex = 1
                activity.firstTabContent.visibility = View.GONE
                activity.secondTabContent.visibility = View.VISIBLE
                activity.selectTab(activity.secondTabTitle, activity.secondTabLine)
                activity.deselectTab(activity.firstTabTitle, activity.firstTabLine)
            }
            1 -> {
                val activity = target as DetailTabDescriptionActivity
                activity.onBackPressed()
            }
            else -> {
                // Rewinds playback by ten seconds
                val player = target as com.google.android.exoplayer2.w_2
                player.Y(player.S() - 10000L)
            }
        }
    }
}
