/*
 * Passes the result of the translation call, together with the lines it was built with, to a
 * ReviewAdapterUpdater that runs on the activity's UI thread.
 */
package com.belrito.base.fragment;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.callbacks.ReviewAdapterUpdater;
import app.shopify.ResultCallback;

/**
 * Answer of translating the review step's lines: the list shows the translated lines, or the
 * ones it had.
 */
public final class ReviewItemsCallback implements ResultCallback {
    public final CommonReviewFragment fragment;
    public final ArrayList fallbackItems;

    public ReviewItemsCallback(CommonReviewFragment fragment, ArrayList fallbackItems) {
        this.fragment = fragment;
        this.fallbackItems = fallbackItems;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... items) {
        if (fragment.getActivity() != null) {
            // Success counts only when the call reported it and sent at least one item, so a null
            // or empty array goes on as failure. A fragment without an activity drops the result.
            fragment.getActivity().runOnUiThread(new ReviewAdapterUpdater(this, success && items != null && items.length > 0, items, fallbackItems));
        }
    }
}
