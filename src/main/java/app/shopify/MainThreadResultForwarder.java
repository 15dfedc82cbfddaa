/*
 * Forwards a ResultCallback outcome to the startup manager on the main thread by posting a
 * ReviewSortTask with the success flag and results. A null manager throws at once.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class MainThreadResultForwarder implements ResultCallback {
    public final StartupManager service;

    public MainThreadResultForwarder(StartupManager service) {
        this.service = service;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        StartupManager service = this.service;
        Objects.requireNonNull(service);
        new Handler(Looper.getMainLooper()).post(new ReviewSortTask(service, success, results));
    }
}
