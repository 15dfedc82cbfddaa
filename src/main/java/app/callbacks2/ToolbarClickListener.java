/*
 * Click listener shared by three screens: kind chooses the action and target is cast to its type.
 * Kind 0 opens the order-note screen from the basket, kind 1 starts a QR scan from search, and any
 * other kind leaves the filter categories screen. A kind that does not match the target's actual
 * type throws ClassCastException on click.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import java.util.Objects;

import app.scanner.QrScannerBuilder;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToolbarClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // CommonBasketActivity
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                boolean flag = CommonBasketActivity.DEFAULT_FLAG;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, CommonOrderNoteActivity.class);
                // Passes slide_in_top under the key transation for the opened screen to read.
                intent.putExtra("transation", "slide_in_top");
                activity.startActivity(intent);
                break;
            }

            case 1: {
                // CommonSearchFilterActivity
                CommonSearchFilterActivity activity =
                        (CommonSearchFilterActivity) this.target;
                int count = CommonSearchFilterActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                QrScannerBuilder qrScannerBuilder = new QrScannerBuilder(activity);
                // Uses the portrait capture activity but leaves the orientation unlocked.
                qrScannerBuilder.captureActivity = CaptureActivityPortrait.class;
                qrScannerBuilder.setOrientationLocked(false);
                qrScannerBuilder.initiateScan();
                break;
            }

            default: {
                // FilterCategoriesFragment
                FilterCategoriesFragment filterCategoriesFragment =
                        (FilterCategoriesFragment) this.target;
                // 8 is View.GONE, so going back is allowed only once the loading view is hidden;
                // clicks made while it is still loading do nothing.
                if (filterCategoriesFragment.loadingView.getVisibility() == 8) {
                    ((CommonFiltersActivity) filterCategoriesFragment.getActivity()).categoriesChanged = true;
                    filterCategoriesFragment.getActivity().onBackPressed();
                }
                break;
            }
        }
    }
}
