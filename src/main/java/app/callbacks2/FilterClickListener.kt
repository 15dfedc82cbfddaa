/*
 * Handles clicks for three filter screens, chosen by an integer action: saving the chosen store,
 * applying a price range, or dismissing a dialog. The price branch reads the minimum and maximum
 * fields, falling back to the fragment's price bounds when a field is empty. It normalizes both to
 * two decimals with a dot, writes capped values back into the fields, and builds a filter item.
 * That item's value is "min:max" and its display text uses the store currency symbol with comma
 * decimals. Finally it updates the filters activity's applied list, marks the filters as changed
 * and closes the screen.
 */
package app.callbacks2

import android.app.Activity
import android.text.TextUtils
import android.view.View
import analytics.DialogHelper
import model.FeatureFlags
import app.models.FilterItem
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.fragment.filters.FilterRangeTypeFragment
import java.util.ArrayList
import java.util.Locale

class FilterClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> with(target as CommonMultiStoreListActivity) {
                // The result is set and the screen finished only if commit() reports that the
                // store id was written. Otherwise the screen stays open.
                if (BelritoApplication.instance.preferences.edit()
                        .putString("multiStoreSelectedStore", selectedStore.id)
                        .commit()
                ) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            // The fragment must be attached, since activity is cast to the filters activity and
            // forced non-null when closing.
            1 -> with(target as FilterRangeTypeFragment) {
                // Name and key come from the filter's first value, so the filter must have at
                // least one value.
                val filterItem = FilterItem()
                filterItem.name = filter.values.get(0).name
                filterItem.key = filter.values.get(0).key
                // Commas become dots, so an entry such as 12,5 parses as 12.5.
                val minValue = if (!TextUtils.isEmpty(minInput.text)) minInput.text.toString().replace(",", ".")
                else minPrice.toString().replace(",", ".")
                // Dashes also become dots. For example, "-5" becomes ".5" and parses as 0.5.
                val minNormalized = minValue.replace("-", ".")
                val maxValue = if (!TextUtils.isEmpty(maxInput.text)) maxInput.text.toString().replace(",", ".")
                else maxPrice.toString().replace(",", ".")
                val maxNormalized = maxValue.replace("-", ".")
                // The US locale always gives a dot separator, so 12.5 becomes 12.50. An entry that
                // cannot be parsed returns from onClick, so nothing is applied and the screen
                // stays open.
                var minFormatted = String.format(Locale("en", "US"), "%.2f", java.lang.Float.valueOf(try { java.lang.Float.parseFloat(minNormalized) } catch (e: NumberFormatException) { return }))
                var maxFormatted = String.format(Locale("en", "US"), "%.2f", java.lang.Float.valueOf(try { java.lang.Float.parseFloat(maxNormalized) } catch (e: NumberFormatException) { return }))
                if (!TextUtils.isEmpty(minFormatted) && !TextUtils.isEmpty(maxFormatted)) {
                    try {
                        // Each bound is capped at maxPrice. With maxPrice 200, a min of 250 and a
                        // max of 300 are both written back as 200.00. Values at or below the cap
                        // are written as formatted.
                        if (java.lang.Float.parseFloat(minFormatted) > maxPrice.toFloat()) {
                            minInput.setText(String.format(Locale("en", "US"), "%.2f", java.lang.Float.valueOf(maxPrice.toFloat())))
                        } else {
                            minInput.setText(minFormatted)
                        }
                        if (java.lang.Float.parseFloat(maxFormatted) > maxPrice.toFloat()) {
                            maxInput.setText(String.format(Locale("en", "US"), "%.2f", java.lang.Float.valueOf(maxPrice.toFloat())))
                        } else {
                            maxInput.setText(maxFormatted)
                        }
                    } catch (ignored: Exception) {
                    }
                }
                // The fields are read again after the write-back, so the capped values, not the
                // raw entries, go into the filter item.
                if (!TextUtils.isEmpty(minInput.text)) {
                    minFormatted = String.format(Locale("en", "US"), "%.2f", java.lang.Float.valueOf(minInput.text.toString().replace(",", ".").toFloat()))
                }
                if (!TextUtils.isEmpty(maxInput.text)) {
                    maxFormatted = String.format(Locale("en", "US"), "%.2f", java.lang.Float.valueOf(maxInput.text.toString().replace(",", ".").toFloat()))
                }
                // The stored value joins the bounds with a colon, e.g. 10.00:200.00. The display
                // text swaps dots for commas and puts the currency symbol before each bound, e.g.
                // $10,00 - $200,00.
                filterItem.value = minFormatted.replace(",", ".") + ":" + maxFormatted.replace(",", ".")
                filterItem.displayValue = BelritoApplication.instance.storeSettings().currencySymbol + minFormatted.replace(".", ",") + " - " + BelritoApplication.instance.storeSettings().currencySymbol + maxFormatted.replace(
                    ".", ",")
                (activity as CommonFiltersActivity).applyFilter(filter)
                // With the price range feature on, earlier entries keyed filter.v.price are
                // removed before the new item is added.
                if (FeatureFlags.isPriceRangeFilterEnabled()) {
                    val filterItems: MutableList<FilterItem> = ArrayList()
                    // The loop walks a copy so entries can be removed from the list itself.
                    for (appliedFilter in ArrayList((activity as CommonFiltersActivity).appliedFilters)) {
                        if (appliedFilter.key == "filter.v.price") {
                            (activity as CommonFiltersActivity).appliedFilters.remove(appliedFilter)
                        }
                    }
                }
                if (!FeatureFlags.isPriceRangeFilterEnabled()) {
                    // With the feature off, the item is added only when both fields are filled and
                    // the min rounds to something other than minPrice, or the max rounds to
                    // something other than maxPrice truncated plus one. For example, bounds 0 and
                    // 99.6 with fields 0.00 and 99.60 round to 0 and 100, so nothing is added.
                    if (!TextUtils.isEmpty(minInput.text)
                        && !TextUtils.isEmpty(maxInput.text)
                        && (Math.round(minInput.text.toString().toFloat()) != minPrice.toInt()
                            || Math.round(maxInput.text.toString().toFloat()) != maxPrice.toInt() + 1)) {
                        (activity as CommonFiltersActivity).appliedFilters.add(filterItem)
                    }
                } else {
                    (activity as CommonFiltersActivity).appliedFilters.add(filterItem)
                }
                (activity as CommonFiltersActivity).filtersChanged = true
                // The screen closes last, after the applied list and the changed flag are updated.
                activity!!.onBackPressed()
            }

            else -> with(target as DialogHelper) {
                dialogBuilder.dialog.dismiss()
            }
        }
    }
}
