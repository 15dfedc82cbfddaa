/*
 * Refreshes the search filter list. When refresh is set, it appends every category from the
 * default Realm to the activity's items and sorts them by lowercased name.
 */
package app.callbacks2;

import analytics.ProductUtils;

import org.greenrobot.eventbus.EventBus;

import com.belrito.base.activity.CommonSearchFilterActivity;

import event.FilterListUpdatedEvent;

import java.util.Collections;

public final class SearchFilterRefreshRunnable2 implements Runnable {

	public final CommonSearchFilterActivity activity;
	public final boolean refresh;

	public SearchFilterRefreshRunnable2(CommonSearchFilterActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public final void run() {
		CommonSearchFilterActivity out = activity;

		if (refresh) {
			out.items.addAll(ProductUtils.getAllCategories(io.realm.Realm.getDefaultInstance()));
			Collections.sort(out.items, LowercaseNameComparator.INSTANCE);
		}

		// The event is posted whether or not categories were loaded, so subscribers hear of every
		// run.
		EventBus.getDefault().post(new FilterListUpdatedEvent());
	}
}
