/*
 * Routes one click listener to several screens: the type code picks the branch and the class that
 * target is cast to, so a mismatched pair throws a ClassCastException on click. Type 0 starts
 * basket checkout. Type 1 opens login. Type 2 goes back from chat. Type 3 opens the language and
 * currency screen, and any other value opens the order note screen from the review fragment.
 */
package app.callbacks2

import analytics.ProductUtils
import android.content.Intent
import android.view.View
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CommonPreviewLoginActivity
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment
import com.belrito.base.fragment.CommonReviewFragment
import io.realm.Realm

class ClickListener(val target: Any, val type: Int) : View.OnClickListener {

	override fun onClick(view: View) {
		when (type) {
			0 -> {
				val activity = target as CommonBasketActivity
				// Clicks do nothing while the basket's loading layout is visible.
				if (activity.loadingLayout.visibility != View.VISIBLE) {
					activity.run {
						// If the first stored app config has no checkout options (null or an empty
						// list), checkout starts at once with false; otherwise the user picks a
						// payment option in a cancelable bottom sheet.
						if (analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).checkoutOptions == null || analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).checkoutOptions.size <= 0) {
							startCheckout(false)
						} else {
							paymentOptionSheet = CheckoutPaymentOptionBottomSheetFragment()
							paymentOptionSheet.isCancelable = true
							paymentOptionSheet.show(supportFragmentManager, "sad")
						}
					}
				}
			}
			1 -> {
				(target as CommonPreviewLoginActivity).let { activity ->
					activity.openLogin()
				}
			}
			2 -> {
				(target as ChatScreen).let { activity ->
					activity.onBackPressed()
				}
			}
			3 -> {
				(target as CommonGroupMenuAdapter).let { adapter ->
					adapter.activity.startActivityForResult(Intent(adapter.activity, CommonChooseLanguageAndCurrencyActivity::class.java), 900)
				}
			}
			else -> {
				(target as CommonReviewFragment).let { fragment ->
					when (fragment.loadingLayout.visibility != View.VISIBLE) {
						// Starting from the fragment returns the result with request code 800 to
						// the fragment itself; while the loading layout shows, the click is
						// ignored.
						true -> fragment.startActivityForResult(Intent(fragment.context, CommonOrderNoteActivity::class.java), 800)
						false -> {}
					}
				}
			}
		}
	}
}
