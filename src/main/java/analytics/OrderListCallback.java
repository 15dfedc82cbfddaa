/*
 * Receives the answer to the order translation request from any thread and passes it on unchanged.
 * It forwards the success flag, the arguments, the caller's callback and the original list to a
 * DispatchListTask on the main looper.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import java.util.List;

/**
 * Answer of the order translations: moves it onto the main thread, where DispatchListTask stores
 * the list (the translated one, or the untranslated one on failure) and reports it.
 */
public class OrderListCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List list;

    public OrderListCallback(ResultCallback resultCallback, List list) {
        this.callback = resultCallback;
        this.list = list;
    }

    @Override
    public void onResult(boolean success, @Nullable final Object... args) {
        // A new Handler is made for each result. The posted task runs later on the main thread,
        // not inside this call.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DispatchListTask(success, args, callback, this.list));
    }
}
