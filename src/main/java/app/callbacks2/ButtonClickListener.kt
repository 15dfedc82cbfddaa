/*
 * Dispatches a click to one of seven actions by the kind fixed at construction, and each branch
 * casts target to its own type. The actions are applying a basket discount code, going back from
 * the review or search-filter screens, closing the policy screen, returning from fullscreen video,
 * dismissing a helper's dialog, and opening chat from the main theme screen.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonCreateReviewListActivity
import com.belrito.base.activity.CommonPolicyInfoActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.theme5.activity.Theme5MainActivity
import analytics.DialogHelper
import analytics.ShopUtils

/** Click listener whose action depends on [kind]; [target] is the object it acts on. */
class ButtonClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kinds 0 to 5 are matched exactly, and any other value, negative ones included, reaches
        // the chat branch; a target of the wrong type makes the cast throw ClassCastException.
        when (kind) {
            0 -> {
                val activity = target as CommonBasketActivity
                ShopUtils.hideKeyboard(activity)
                // Both buttons are disabled before the code is checked, and neither path through
                // this listener enables them again.
                activity.checkoutButton.isEnabled = false
                activity.discountButton.isEnabled = false
                // An empty input or a hidden discount layout ends the click after posting c0_2 to
                // the UI thread, so no code is saved or applied.
                if (activity.discountCodeInput.text.toString().isEmpty() || activity.discountCodeLayout.visibility != View.VISIBLE) {
                    activity.runOnUiThread(com.google.android.exoplayer2.ui.c0_2(activity, 1))
                    return
                }
                val couponCode = activity.discountCodeInput.text.toString()
                BelritoApplication.instance.saveDiscountCode(couponCode, true)
                activity.applyDiscountCode(couponCode, false)
                activity.discountCodeLayout.visibility = View.GONE
            }
            1 -> {
                val activity = target as CommonCreateReviewListActivity
                activity.onBackPressed()
            }
            2 -> {
                val activity = target as CommonPolicyInfoActivity
                activity.finish()
            }
            3 -> {
                val activity = target as IntegrationSearchFilterActivity
                activity.onBackPressed()
            }
            4 -> {
                // Returns the current playback position to the caller
                val activity = target as VideoFullscreenActivity
                val data = Intent()
                data.putExtra("media_position", activity.player.S())
                // setResult runs before finish so that the caller receives the intent.
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
            5 -> {
                val helper = target as DialogHelper
                helper.dialogBuilder.dialog.dismiss()
            }
            else -> {
                val activity = target as Theme5MainActivity
                ShopUtils.openChatScreen(activity)
            }
        }
    }
}
