/*
 * Ignores the boolean it receives and, whatever the outcome, posts a ui.ListResultRunnable
 * carrying the stored code and list to the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanResultListener;

import java.util.List;

public final class MainThreadResultCallback implements BooleanResultListener {
    public final int code;
    public final List items;

    public MainThreadResultCallback(int code, List items) {
        this.code = code;
        this.items = items;
    }

    @Override
    public void onResult2(boolean result) {
        new Handler(Looper.getMainLooper()).post(new ui.ListResultRunnable(code, items));
    }
}
