/*
 * Adapts a variadic ResultCallback to a BooleanResultListener, passing on only the boolean and
 * dropping any extra arguments.
 */
package app.shopify;

import androidx.annotation.Nullable;

import analytics.BooleanResultListener;

public class BooleanResultForwarder implements ResultCallback {
    public final BooleanResultListener resultSink;

    public BooleanResultForwarder(BooleanResultListener resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... args) {
        resultSink.onResult2(result);
    }
}
