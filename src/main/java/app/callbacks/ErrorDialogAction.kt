/*
 * Runs one of three UI actions on an untyped target, chosen by type. Type 0 shows a no-internet
 * alert for a shipping fragment. Type 1 re-enables that fragment's action button and hides the
 * checkout loading view. Any other type treats the target as an Activity and triggers back
 * navigation.
 */
package app.callbacks

import analytics.DialogHelper
import android.app.Activity
import android.view.View
import com.google.android.exoplayer2.ui.m0_2
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.fragment.CommonShippingFragment

class ErrorDialogAction(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val result = target as CommonShippingFragment
                DialogHelper(
                    result.currentContext()
                ).showNoInternetAlert(
                    m0_2(
                        result, 3
                    ), true, null
                )
            }

            1 -> {
                val result = target as CommonShippingFragment
                result.actionButton.isEnabled = true

                // The cast requires the shipping fragment's host activity to be a
                // CommonCheckoutActivity, otherwise ClassCastException is thrown.
                val shipActivity = result.activity as CommonCheckoutActivity
                shipActivity.loadingView.visibility = View.GONE
            }

            else -> {
                val activity = target as Activity
                activity.onBackPressed()
            }
        }
    }
}
