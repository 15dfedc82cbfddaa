/*
 * Handles one click by an action code fixed at construction, casting target to the type that code
 * expects. Codes 0 and 2 go back on their screens. Code 1 finishes the currency choice: only when
 * the selected currency differs from the app's current one does it change the stored language code
 * and return the choice as a result before closing. Any other code applies a rating filter
 * fragment's selection to its host filters activity.
 */
package app.callbacks2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

import model.FeatureFlags;
import model.LanguageItem;

public final class CurrencyOrRatingClickListener implements View.OnClickListener {

	public final int action;
	public final Object target;

	public CurrencyOrRatingClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {

		switch (action) {
		case 0:
			((ChooseVariantActivity) target).onBackPressed();
			break;

		case 1:
			CommonChooseCurrencyActivity activity = (CommonChooseCurrencyActivity) target;
			// The two null checks guard the adapter cast and field reads below. With no list or no
			// adapter, the screen closes without setting a result.
			if (activity.recyclerView != null && activity.recyclerView.getAdapter() != null
					&& !((ShopifyCurrencyAdapter) activity.recyclerView.getAdapter()).selectedCurrency
							.code.equals(BelritoApplication.instance.getCurrentCurrency().code)) {
				SharedPreferences preferences;
				// The code is read from the language list entry at index 2, so that list must hold
				// at least three entries.
				String languageCode = ((LanguageItem) FeatureFlags.getLanguages().get(2)).getCode();
				preferences = BelritoApplication.instance.preferences;
				// Switches the stored value between states: an empty value becomes that language
				// code, and any other value is cleared to empty.
				if (preferences.getString("languageCode", "").equals("")) {
					preferences = BelritoApplication.instance.preferences;
					preferences.edit().putString("languageCode", languageCode)
							.commit();
				}
				else {
					preferences = BelritoApplication.instance.preferences;
					preferences.edit().putString("languageCode", "").commit();
				}
				Intent result = new Intent();
				result.putExtra("currencyCode",
						((ShopifyCurrencyAdapter) activity.recyclerView.getAdapter()).selectedCurrency);
				// -1 is Activity.RESULT_OK. setResult runs before onBackPressed so the caller
				// receives the selected currency under "currencyCode".
				activity.setResult(-1, result);
				activity.onBackPressed();
			}
			else
				activity.onBackPressed();
			break;

		case 2:
			((CommonOrderDetailActivity) target).onBackPressed();
			break;

		// rating filter
		default:
			FilterRatingTypeFragment fragment = (FilterRatingTypeFragment) target;
			((CommonFiltersActivity) fragment.getActivity()).removeFilterType(fragment.filterType);
			((CommonFiltersActivity) fragment.getActivity()).selectedFilters.addAll(fragment.selectedItems);
			((CommonFiltersActivity) fragment.getActivity()).filtersChanged = true;
			fragment.getActivity().onBackPressed();
			break;
		}
	}
}
