/*
 * Runs one of four click actions, chosen by the mode given at construction, on the target it was
 * given. Mode 0 clears the basket's text input, shows it, focuses it and raises the keyboard. Mode
 * 1 runs a script in the pick-up page's web view. Mode 2 calls Y on the fullscreen activity's
 * player, and any other mode calls Y(0L) on the target itself. The target must have the type its
 * mode expects, or the cast in onClick throws.
 */
package app.callbacks2

import android.view.View
import analytics.ShopUtils
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.VideoFullscreenActivity

class ClickActionHandler : View.OnClickListener {
    val target: Any
    val mode: Int

    constructor(target: Any, mode: Int) {
        this.mode = mode
        this.target = target
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val basketActivity = target as CommonBasketActivity
                // The text is cleared before the layout is shown, so the field always opens empty.
                basketActivity.inputEditText.setText("")
                basketActivity.inputLayout.setVisibility(View.VISIBLE)
                basketActivity.inputEditText.requestFocus()
                ShopUtils.showKeyboard(basketActivity)
            }
            1 -> {
                val pickUpActivity = target as CommonPickUpActivity
                // Clicks the third option button of the checkout page's shipping address section
                pickUpActivity.webView.loadUrl("javascript:document.querySelector('body > div > div > div > main > div.step > form > div.step__sections > div.section.section--shipping-address > div.section__content > div > ul > li:nth-child(3) > button').click()")
            }
            2 -> {
                val videoActivity = target as VideoFullscreenActivity
                // Example: if S() returns 5000, Y receives 15000.
                videoActivity.getPlayer().Y(videoActivity.getPlayer().S() + 10000)
            }
            else -> {
                val player = target as com.google.android.exoplayer2.w_2
                player.Y(0L)
            }
        }
    }
}
