/*
 * Click listener shared by several screens: kind selects the action and target is cast to match.
 * Kind 0 and the default kind go back from their activity, kind 1 clears the selected vendors and
 * redraws the list, and kind 2 moves a value on the target forward by 10000.
 */
package app.callbacks2;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.theme5.activity.Theme5MainActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // CommonChooseLanguageAndCurrencyActivity
                ComponentActivity activity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                int value = CommonChooseLanguageAndCurrencyActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                break;
            }
            case 1: {
                // FilterVendorTypeFragment
                FilterVendorTypeFragment filterVendorTypeFragment =
                        (FilterVendorTypeFragment) this.target;
                // The selection is cleared first and the adapter then notified, so the rows are
                // redrawn from the emptied set.
                filterVendorTypeFragment.selectedVendors.clear();
                filterVendorTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
            case 2: {
                com.google.android.exoplayer2.w_2 exoPlayController = (com.google.android.exoplayer2.w_2) this.target;
                // Reads the target's current value, adds 10000 and passes the sum back; for
                // example, 5000 becomes 15000.
                exoPlayController.Y(exoPlayController.S() + 10000L);
                break;
            }
            default: {
                // Theme5MainActivity
                Theme5MainActivity activity = (Theme5MainActivity) this.target;
                int defaultValue = Theme5MainActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                break;
            }
        }
    }
}
