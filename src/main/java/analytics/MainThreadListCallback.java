/*
 * ResultCallback adapter that posts each result to the main looper as a ServiceCompleteTask. The
 * task receives the flag, the arguments, the inner callback, the fallback list and the constant 1.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.ServiceCompleteTask;
import app.shopify.ResultCallback;

import java.util.List;

public class MainThreadListCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List list;

    public MainThreadListCallback(ResultCallback resultCallback, List list) {
        this.callback = resultCallback;
        this.list = list;
    }

    @Override
    public void onResult(boolean success, @Nullable final Object... args) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ServiceCompleteTask(success, args, callback, this.list, 1));
    }
}
