/*
 * Applies a filter JSON response to the filters activity. A failed result, null results or an
 * empty array reports false. Otherwise results[0] is stored as filterJson and parsed into filters,
 * filtersChanged is reset to false and true is reported.
 */
package app.callbacks2;

import analytics.BooleanResultListener;

import com.belrito.base.activity.CommonFiltersActivity;

import filter.FilterParser;

import org.json.JSONObject;

public final class JsonLoadRunnable implements Runnable {

	public final CommonFiltersActivity activity;
	public final boolean success;
	public final Object[] results;
	public final BooleanResultListener callback;

	public JsonLoadRunnable(CommonFiltersActivity activity, boolean success, Object[] results, BooleanResultListener callback) {
		this.activity = activity;
		this.success = success;
		this.results = results;
		this.callback = callback;
	}

	@Override
	public final void run() {
		CommonFiltersActivity out = activity;
		try {
			if (!success || results == null || results.length <= 0)
				callback.onResult2(false);
			else {
				// results[0] must be a JSONObject. Any other type throws here; the catch below
				// prints the exception and the callback is not called.
				JSONObject response = (JSONObject) results[0];
				out.filterJson = response;
				out.filters = FilterParser
						.fromJson(response);
				out.filtersChanged = false;
				callback.onResult2(true);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
