/*
 * Runnable that finishes a pending article load: it dismisses the dialog and, when the load
 * succeeded, opens BlogArticleDetailActivity for the article id and may close the calling screen.
 * DialogResultCallback builds it and posts it to the main looper, so run executes on the UI
 * thread.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class ArticleDetailLauncher implements Runnable {
    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final Object[] args;
    public final Boolean finishActivity;

    public ArticleDetailLauncher(AlertDialog dialog, boolean success, Context context, Object[] args, Boolean finishActivity) {
      this.dialog = dialog;
      this.success = success;
      this.context = context;
      this.args = args;
      this.finishActivity = finishActivity;
    }

    @Override
    public final void run() {
      AlertDialog dialog2 = this.dialog;
      boolean succeeded = this.success;
      Context context2 = this.context;
      Object[] args2 = this.args;
      Boolean finish = this.finishActivity;
      // The dialog is dismissed in every case, so a failed load just closes it without navigating
      // anywhere.
      dialog2.dismiss();
      if (succeeded) {
        Intent intent = new Intent(context2, BlogArticleDetailActivity.class);
        // On success args must be non-empty with a String at index 0, or this line throws.
        intent.putExtra("articleId", (String) args2[0]);
        context2.startActivity(intent);
        // finish is unboxed here, so a null finishActivity throws once the context is a
        // BelritoBaseActivity.
        if ((context2 instanceof BelritoBaseActivity) && finish.booleanValue()) {
          ((BelritoBaseActivity) context2).finish();
        }
      }
    }
  }
