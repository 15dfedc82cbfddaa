/*
 * Wraps a ResultCallback so that a success passes its arguments through, while a failure reaches
 * the delegate as a bare false with its arguments dropped.
 */
package app.shopify;

import androidx.annotation.Nullable;

public class CallbackForwarder implements ResultCallback {
    public final ResultCallback delegate;

    public CallbackForwarder(ResultCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            delegate.onResult(true, args);
        } else {
            delegate.onResult(false);
        }
    }
}
