package app.callbacks2;

import android.view.View;

import app.event.SearchEvent;

import com.belrito.base.activity.CommonSearchFilterActivity;

import qf.c;

/**
 * Posts CATEGORY when the activity has at least one category, otherwise SEARCH; a null list counts
 * as empty.
 */
public final class SearchCategoryClickListener implements View.OnClickListener {
    public final CommonSearchFilterActivity activity;

    public SearchCategoryClickListener(CommonSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.categories != null && this.activity.categories.size() > 0) {
            c.b().f(new SearchEvent("CATEGORY"));
        } else {
            c.b().f(new SearchEvent("SEARCH"));
        }
    }
}
