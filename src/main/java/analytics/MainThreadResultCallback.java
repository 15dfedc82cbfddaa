/*
 * Result callback that reposts every result to the main looper as a ListTranslationTask carrying
 * the success flag, args, both lists and the wrapped callback, so the task runs on the UI thread
 * whatever thread delivered the result.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MainThreadResultCallback implements ResultCallback {
  public final ArrayList items;
  public final List list;
  public final ResultCallback callback;

  public MainThreadResultCallback(ArrayList items, List list, ResultCallback callback) {
    this.items = items;
    this.list = list;
    this.callback = callback;
  }

  @Override
  public void onResult(boolean success, @Nullable Object... args) {
    new Handler(Looper.getMainLooper()).post(new ListTranslationTask(success, args, items, list, callback));
  }
}
