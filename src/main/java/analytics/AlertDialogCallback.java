/*
 * Carries a dialog, a context and a flag into a result callback. Whatever thread the result
 * arrives on, it posts a CommonBlogLauncher to the main looper with the outcome, the result array
 * and those stored values.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ResultCallback2;

public final class AlertDialogCallback implements ResultCallback2 {

    public final AlertDialog dialog;

    public final Context context;

    public final Boolean flag;

    @Override
    public final void onResult(boolean bool, Object[] arr) {
        AlertDialog dialog = this.dialog;
        Context context = this.context;
        Boolean flag = this.flag;
        new Handler(Looper.getMainLooper()).post(new CommonBlogLauncher(dialog, bool, arr, context, flag));
    }

    public AlertDialogCallback(AlertDialog alertDialog, Context context, Boolean flag) {
        this.dialog = alertDialog;
        this.context = context;
        this.flag = flag;
    }
}
