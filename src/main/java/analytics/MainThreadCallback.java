/*
 * Receives a result on any thread and reposts it to the main looper as a ShippingActionTask. The
 * task carries the success flag, the arguments, the next callback and the list supplied at
 * construction.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.callbacks.ShippingActionTask;
import app.shopify.ResultCallback;

public final class MainThreadCallback implements ResultCallback {

    public final ResultCallback callback;

    public final List list;

    public MainThreadCallback(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void onResult(boolean success, Object... args) {
        ResultCallback callback = this.callback;
        List list = this.list;
        new Handler(Looper.getMainLooper()).post(new ShippingActionTask(success, args, callback, list));
    }
}
