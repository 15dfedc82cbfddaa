/*
 * Dispatches a click by type to close the search filter screen, restart scanning, clear all
 * selected filters and refresh the category list, or dismiss a DialogHelper dialog. The target
 * must be of the class its type casts to.
 */
package app.callbacks2;

import android.view.View;

import analytics.DialogHelper;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

public final class SearchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SearchClickListener(Object programEntity, int i) {
        this.type = i;
        this.target = programEntity;
    }

    @Override
    public final void onClick(View programEntity) {
        switch (this.type) {
            case 0:
                ((CommonSearchFilterActivity) this.target).onBackPressed();
                return;
            case 1:
                ((ScanActivity) this.target).restartScan();
                return;
            case 2: {
                FilterCategoriesFragment fragment = (FilterCategoriesFragment) this.target;
                ((CommonFiltersActivity) fragment.getActivity()).selectedFilters.clear();
                fragment.refreshList();
                return;
            }
            // Any type from 3 up goes here.
            default:
                ((DialogHelper) this.target).dialogBuilder.dialog.dismiss();
                return;

        }
    }

}
