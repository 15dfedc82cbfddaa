/*
 * Runnable that dismisses a dialog and, on success, opens CommonBlogActivity with a blog id and
 * name taken from args, then may finish the calling BelritoBaseActivity.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class CommonBlogLauncher implements Runnable {
    public final AlertDialog dialog;
    public final boolean success;
    public final Object[] args;
    public final Context context;
    public final Boolean finishActivity;

    public CommonBlogLauncher(AlertDialog dialog, boolean success, Object[] args, Context context, Boolean finishActivity) {
      this.dialog = dialog;
      this.success = success;
      this.args = args;
      this.context = context;
      this.finishActivity = finishActivity;
    }

    @Override
    public final void run() {
      AlertDialog dialog2 = this.dialog;
      boolean succeeded = this.success;
      Object[] args2 = this.args;
      Context context2 = this.context;
      Boolean finish = this.finishActivity;
      dialog2.dismiss();
      if (succeeded) {
        // The activity opens only when args holds at least two entries, a String id at index 0 and
        // a name at index 1; null or shorter args skip it silently.
        if (args2 != null && args2.length > 1) {
          Intent intent = new Intent(context2, CommonBlogActivity.class);
          intent.putExtra("blogId", (String) args2[0]);
          intent.putExtra("blogName", (String) args2[1]);
          context2.startActivity(intent);
        }
        // Finishing is checked even when no activity opened, and a null finishActivity throws here
        // when the context is a BelritoBaseActivity.
        if ((context2 instanceof BelritoBaseActivity) && finish.booleanValue()) {
          ((BelritoBaseActivity) context2).finish();
        }
      }
    }
  }
