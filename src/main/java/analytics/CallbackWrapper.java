/*
 * Moves a list result onto the main thread, stores it through ProductUtils.saveList and then
 * passes it on. When the call fails, it falls back to a preset list.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shopify.ResultCallback;

public class CallbackWrapper implements ResultCallback {

    public final ResultCallback callback;
    public final List list;

    public CallbackWrapper(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // On success, args[0] must be a List. On failure the fallback list is saved and
                // sent instead, and the callback is still told true, so callers always receive a
                // list.
                if (success) {
                    ProductUtils.saveList((List) args[0]);
                    callback.onResult(true, args[0]);
                } else {
                    ProductUtils.saveList(list);
                    callback.onResult(true, list);
                }
            }
        });
    }

}
