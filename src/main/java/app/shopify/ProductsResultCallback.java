/*
 * Adapts a varargs ResultCallback to a BooleanCallback: it drops args and posts a ResultRunnable
 * carrying only the success flag to the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;

import androidx.annotation.Nullable;

public class ProductsResultCallback implements ResultCallback {

    public final BooleanCallback callback;

    public ProductsResultCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ResultRunnable(success, callback));
    }
}
