/*
 * Runnable that fills recyclerView with an adapter over the values of the selected variant type,
 * registers that adapter with the variant, and then attaches rootVariantInfo to rootVariantLayout.
 */
package app.variant

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.belrito.base.CommonVariant
import model.VariantType

class VariantInfoRunnable(
    private val recyclerView: RecyclerView,
    private val variant: CommonVariant,
    private val selectedVariantType: VariantType,
    private val rootVariantLayout: ViewGroup,
    private val rootVariantInfo: LinearLayout
): Runnable {
    override fun run() {
        try {
            recyclerView.adapter =
                variant.ItemVariantInfoAdapter(variant.getVariantValues(selectedVariantType))
            variant.variantInfoAdapters.add(
                recyclerView.adapter as CommonVariant.ItemVariantInfoAdapter
            )
            // Runs only after the adapter steps succeed; any exception skips it and is dropped.
            rootVariantLayout.addView(rootVariantInfo)
        } catch (e: Exception) {
        }
    }
}
