package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;

/**
 * Click listener whose behaviour is selected by {@code type}:
 * 0 closes the photo screen, 1 closes the size guide and any other value
 * clears the selected colors of a color filter.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CommonShowPhotoActivity cShowPhoto = (CommonShowPhotoActivity) target;
                cShowPhoto.onBackPressed();
                break;
            case 1:
                SizeGuideActivity sizeGuideActivity = (SizeGuideActivity) target;
                sizeGuideActivity.onBackPressed();
                break;
            default:
                FilterColorTypeFragment colorFragment = (FilterColorTypeFragment) target;
                // Any type other than 0 or 1 lands here, so the target must be a
                // FilterColorTypeFragment or the cast throws ClassCastException.
                colorFragment.selectedColors.clear();
                // The adapter is refreshed after clearing so every color row redraws unselected;
                // skipping it leaves stale checkmarks on screen.
                colorFragment.recyclerView.getAdapter().notifyDataSetChanged();
                break;
        }
    }
}
