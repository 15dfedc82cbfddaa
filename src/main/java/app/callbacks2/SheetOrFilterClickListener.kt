/*
 * Click listener with two targets chosen by flag. Flag 0 casts the stored object to
 * CommonSearchFilterActivity and applies its filters. Any other value casts it to
 * VariantType2InfoBottomSheetFragment and dismisses that sheet.
 */
package app.callbacks2

import android.view.View
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.fragment.VariantType2InfoBottomSheetFragment

class SheetOrFilterClickListener(
    val activity: Any,
    val flag: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (flag) {
            0 -> {
                val activity = activity as CommonSearchFilterActivity
                activity.applyFilters()
            }
            else -> {
                val activity = activity as VariantType2InfoBottomSheetFragment
                activity.dismiss()
            }
        }
    }
}
