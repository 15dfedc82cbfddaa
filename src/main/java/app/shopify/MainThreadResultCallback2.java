/*
 * Adapts ResultCallback to a BooleanResultListener by posting only the success flag to the main
 * thread; any extra results are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import analytics.BooleanResultListener;

public class MainThreadResultCallback2 implements ResultCallback {
    public final BooleanResultListener callback;

    public MainThreadResultCallback2(BooleanResultListener listener) {
        this.callback = listener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // A Handler on the main looper makes the listener run on the UI thread whatever thread
        // reports the result.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post((Runnable)(new BooleanResultRunnable( success, this.callback)));
    }

}
