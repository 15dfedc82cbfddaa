/*
 * run dispatches on kind. Kind 3 opens target, which must be a String address, through
 * ShopUtils.openViewUri, using the application instance as the context. Any other kind throws
 * IllegalStateException.
 */
package links;

import com.belrito.BelritoApplication;

import analytics.ShopUtils;

/**
 * Dialog button action that opens a web address outside the app; kind picks the job.
 */
public final class UrlOpenRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UrlOpenRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                // The shop's website or the app's store page opens in the browser.
                ShopUtils.openViewUri(BelritoApplication.instance, (String) this.target);
                return;
            default:
                throw new IllegalStateException("no job " + this.kind);
        }
    }
}
