package app.callbacks2;

import analytics.ProductUtils;

import bus.EventDispatcher;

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
			out.items.addAll(ProductUtils.getAll(io.realm.m0_2.U()));
			Collections.sort(out.items, v4.ItemComparator.INSTANCE);
		}

		EventDispatcher.getDefault().post(new FilterListUpdatedEvent());
	}
}
