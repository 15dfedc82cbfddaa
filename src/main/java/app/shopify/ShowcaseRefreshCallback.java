/*
 * Calls StartupManager.postItemSelected with the stored index and list only when the result
 * succeeded; a failure does nothing.
 */
package app.shopify;

import analytics.BooleanResultListener;

import java.util.List;

public final class ShowcaseRefreshCallback implements BooleanResultListener {

    public final int index;
    public final List list;

    public ShowcaseRefreshCallback(int index, List list) {
        this.index = index;
        this.list = list;
    }

    @Override
    public void onResult2(boolean success) {
        if (success) {
            StartupManager.postItemSelected(index, list);
        }
    }
}
