/*
 * Ignores the success flag and all arguments and always posts an InitRetryRunnable for its
 * presenter callback to the main looper, so success and failure both lead to a new data load
 * there.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class HandlerCallback implements ResultCallback {
    public final PresenterCallback callback;

    public HandlerCallback(PresenterCallback presenterCallback) {
        this.callback = presenterCallback;
    }

    @Override
    public final void onResult(boolean success, Object... args) {
        PresenterCallback presenterCallback = this.callback;
        Objects.requireNonNull(presenterCallback);
        new Handler(Looper.getMainLooper()).post(new InitRetryRunnable(presenterCallback));
    }
}
