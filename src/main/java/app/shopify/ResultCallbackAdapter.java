/*
 * Adapts a varargs ResultCallback to a ResultCallback2, passing on only the first response when
 * the call succeeds.
 */
package app.shopify;

import androidx.annotation.Nullable;

public class ResultCallbackAdapter implements ResultCallback {
    public final ResultCallback2 callback;

    public ResultCallbackAdapter(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... responses) {
        if (success) {
            // On success at least one response must be supplied; an empty array throws
            // ArrayIndexOutOfBoundsException.
            this.callback.onResult(true, responses[0]);
        } else {
            this.callback.onResult(false);
        }
    }
}
