/*
 * Result callback that moves the outcome to the main thread: each onResult posts an
 * ArticleDetailLauncher carrying the stored dialog, context and finish flag plus the result's
 * success flag and args.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ResultCallback2;

public final class DialogResultCallback implements ResultCallback2 {
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean finishActivity;

    public DialogResultCallback(AlertDialog dialog, Context context, Boolean finishActivity) {
      this.dialog = dialog;
      this.context = context;
      this.finishActivity = finishActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
      AlertDialog alertDialog = this.dialog;
      Context context2 = this.context;
      Boolean finishActivity2 = this.finishActivity;
      // Posting to the main looper lets a result from any thread dismiss the dialog and start the
      // activity on the UI thread.
      new Handler(Looper.getMainLooper()).post(new ArticleDetailLauncher(alertDialog, success, context2, args, finishActivity2));
    }
  }
