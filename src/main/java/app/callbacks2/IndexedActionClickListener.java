/*
 * Handles one click by action code. The codes raise the variant quantity, pick a currency, go back
 * from the order note screen, click a list's first row, or clear a rating filter fragment's
 * selection. By default the click dismisses a DialogHelper's dialog.
 */
package app.callbacks2;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

import analytics.DialogHelper;

public final class IndexedActionClickListener implements View.OnClickListener {

	public final int action;
	public final Object target;

	public IndexedActionClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
			ChooseVariantActivity variantActivity = (ChooseVariantActivity) target;
			// Adds one with no upper bound, so "9" becomes "10". Text that is not a number makes
			// parseInt throw NumberFormatException.
			variantActivity.quantityText.setText(String.valueOf(Integer
					.parseInt(variantActivity.quantityText.getText().toString()) + 1));
			break;

		case 1:
			((CommonChooseLanguageAndCurrencyActivity) target).onCurrencyClicked();
			break;

		case 2:
			((CommonOrderNoteActivity) target).onBackPressed();
			break;

		case 3:
			ListView listView = (ListView) target;

			// Builds the view for row 0 from the adapter, with no recycled view and no parent,
			// only to pass it to performItemClick. That call fires the list's item-click handling
			// as if row 0 were tapped, using that row's id.
			View firstItem = listView.getAdapter().getView(0, null, null);
			listView.performItemClick(firstItem, 0, listView.getAdapter().getItemId(0));
			break;

		case 4:
			FilterRatingTypeFragment fragment = (FilterRatingTypeFragment) target;
			fragment.selectedItems.clear();
			RecyclerView recyclerView = fragment.recyclerView;
			// The adapter is notified so the rows redraw without the selection that was just
			// cleared.
			recyclerView.getAdapter().notifyDataSetChanged();
			break;

		default:
			((DialogHelper) target).dialogBuilder.dialog.dismiss();
			break;
		}
	}
}
