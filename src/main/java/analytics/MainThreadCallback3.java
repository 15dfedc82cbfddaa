/*
 * Moves result delivery to the main thread. Each call posts a new DispatchProductTask to the main
 * looper, carrying the success flag, the results, the wrapped callback and the held Product.
 * onResult itself returns before that task runs.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;
import model.Product;

public class MainThreadCallback3 implements ResultCallback {
    public final ResultCallback callback;
    public final Product data;

    public MainThreadCallback3(final ResultCallback callback, final Product data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new DispatchProductTask(success, results, callback, data));
    }
}
