/*
 * Adapts a BooleanCallback to the ResultCallback interface: onResult passes on only the success
 * flag and drops every result value.
 */
package app.shopify;

import androidx.annotation.Nullable;

import analytics.BooleanCallback;

public class BooleanResultAdapter implements ResultCallback {
    public final BooleanCallback callback;

    public BooleanResultAdapter(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        callback.onResult(success);
    }
}
