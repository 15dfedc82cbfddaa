/*
 * ResultCallback adapter that moves each result onto the main thread by posting a DispatchListTask
 * to the main looper. The task carries the flag, the arguments, the inner callback and the
 * fallback list.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import java.util.List;

public class MainThreadCallback2 implements ResultCallback {

    public final ResultCallback callback;
    public final List list;

    public MainThreadCallback2(ResultCallback resultCallback, List list) {
        this.callback = resultCallback;
        this.list = list;

    }

    @Override
    public void onResult(boolean success, @Nullable final Object... args) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DispatchListTask(success, args, callback, this.list));
    }
}
