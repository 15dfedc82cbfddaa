/*
 * onResult2 does no work itself: it wraps the activity, the outcome and the handle in a
 * TabCategoryOpenTask and posts it with runOnUiThread, which runs it at once when already on the
 * main thread.
 */
package app.callbacks2;

import analytics.BooleanResultListener;

import com.belrito.base.activity.DetailTabDescriptionActivity;

/**
 * Answer of loading a collection from a tab page link; the category opens on the main thread.
 */
public final class CollectionLinkCallback implements BooleanResultListener {
    public final DetailTabDescriptionActivity activity;
    public final String handle;

    public CollectionLinkCallback(DetailTabDescriptionActivity activity, String handle) {
        this.activity = activity;
        this.handle = handle;
    }

    @Override
    public void onResult2(boolean success) {
        activity.runOnUiThread(new TabCategoryOpenTask(activity, success, handle));
    }
}
