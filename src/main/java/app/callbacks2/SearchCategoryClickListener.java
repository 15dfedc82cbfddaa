/*
 * Posts a SortListEvent on the default EventBus to tell subscribers which list to show: CATEGORY
 * when the activity has at least one category, SEARCH when the list is null or empty.
 */
package app.callbacks2;

import android.view.View;

import f9.SortListEvent;

import com.belrito.base.activity.CommonSearchFilterActivity;

import org.greenrobot.eventbus.EventBus;

public final class SearchCategoryClickListener implements View.OnClickListener {
    public final CommonSearchFilterActivity activity;

    public SearchCategoryClickListener(CommonSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.categories != null && this.activity.categories.size() > 0) {
            EventBus.getDefault().post(new SortListEvent("CATEGORY"));
        } else {
            EventBus.getDefault().post(new SortListEvent("SEARCH"));
        }
    }
}
