/*
 * Handles one click on one of several screens, chosen by the action code given at construction,
 * and casts target to the type that code expects. A code paired with the wrong target type throws
 * ClassCastException on click. Codes 0 to 3 cover the variant quantity, the language choice and
 * going back on two screens. Any other code applies a vendor-type filter fragment's selection to
 * its host filters activity.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

public final class ActivityActionClickListener implements View.OnClickListener {

	public final int action;
	public final Object target;

	public ActivityActionClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
			ChooseVariantActivity variantActivity = (ChooseVariantActivity) target;
			int quantity = Integer.parseInt(variantActivity.quantityText.getText().toString());
			// The quantity goes down but never below 1: "3" becomes "2" and "1" stays "1". Text
			// that is not a number makes parseInt throw NumberFormatException.
			variantActivity.quantityText.setText(String.valueOf(quantity > 1 ? quantity - 1 : quantity));
			break;

		case 1:
			CommonChooseLanguageAndCurrencyActivity activity = (CommonChooseLanguageAndCurrencyActivity) target;
			activity.onLanguageClicked();
			break;

		case 2:
			((CommonOrderNoteActivity) target).onBackPressed();
			break;

		case 3:
			((CommonSignUpActivity) target).onBackPressed();
			break;

		default:
			// removeFilterType runs for this fragment's filter type before its selected items are
			// added. The activity is then flagged as changed and the fragment's activity goes
			// back.
			FilterVendorTypeFragment fragment = (FilterVendorTypeFragment) target;
			((CommonFiltersActivity) fragment.getActivity()).removeFilterType(fragment.filterType);
			((CommonFiltersActivity) fragment.getActivity()).selectedFilters.addAll(fragment.selectedItems);
			((CommonFiltersActivity) fragment.getActivity()).filtersChanged = true;
			fragment.getActivity().onBackPressed();
			break;
		}
	}
}
