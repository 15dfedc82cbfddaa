/*
 * On click, dismisses the helper's dialog at once. Then, 500 ms later on the main looper, it runs
 * the action wrapped in a CompositeRunnable with code 4, so the action always follows the
 * dismissal.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.callbacks2.CompositeRunnable;

public final class DismissAndPostClickListener implements View.OnClickListener {
    public final DialogHelper owner;

    public final Runnable action;

    public DismissAndPostClickListener(DialogHelper owner2, Runnable runnable) {
        this.owner = owner2;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper owner2 = this.owner;
        Runnable action2 = this.action;
        owner2.dialogBuilder.dialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new CompositeRunnable(action2, 4), 500);
    }
}
