/*
 * Copies filter data that was already loaded into the filters activity, then tells the callback
 * whether it did. A null languages list applies nothing and reports false. Otherwise every field
 * is stored, the filters are parsed from the items list and the callback gets true.
 */
package app.callbacks2;

import analytics.BooleanResultListener;

import com.belrito.base.activity.CommonFiltersActivity;

import filter.FilterParser;

import java.util.List;

public final class FilterLoadRunnable implements Runnable {

	public final CommonFiltersActivity activity;
	public final List languages;
	public final List items;
	public final int count;
	public final String query;
	public final Boolean enabled;
	public final BooleanResultListener callback;

	public FilterLoadRunnable(CommonFiltersActivity activity, List languages, List items, int count, String query, Boolean enabled, BooleanResultListener callback) {
		this.activity = activity;
		this.languages = languages;
		this.items = items;
		this.count = count;
		this.query = query;
		this.enabled = enabled;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			if (languages == null)
				callback.onResult2(false);
			else {
				activity.languages = languages;
				activity.items = items;
				activity.count = count;
				// Filters are rebuilt from the same items list just stored on the activity, so the
				// two match.
				activity.filters = FilterParser.fromList(items);
				activity.query = query;
				activity.enabled = enabled;
				callback.onResult2(true);
			}
		}
		catch (Exception ignored) {
		}
	}
}
