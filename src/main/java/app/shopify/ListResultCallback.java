/*
 * Ignores the boolean outcome and calls StartupManager.postItemSelected with its stored page index
 * and pages.
 */
package app.shopify;

import java.util.List;

import analytics.BooleanCallback;

public final class ListResultCallback implements BooleanCallback {
    public final int pageIndex;
    public final List pages;

    public ListResultCallback(int pageIndex, List pages) {
        this.pageIndex = pageIndex;
        this.pages = pages;
    }

    @Override
    public final void onResult(boolean result) {
        StartupManager.postItemSelected(pageIndex, pages);
    }
}
