/*
 * Click handler that dismisses the owner's dialog and schedules the stored runnable on the hosting
 * activity's handler, delayed by 500 ms.
 */
package analytics;

import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

public final class DismissDelayedRunnableClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        DialogHelper o = owner;
        Runnable r = action;
        o.dialogBuilder.dialog.dismiss();
        // Throws ClassCastException unless the owner's context is a BelritoBaseActivity.
        BelritoBaseActivity activity = (BelritoBaseActivity) o.context;
        Handler h = activity.getHandler();
        // The runnable is only queued here; the click returns right away and the action starts
        // half a second after dismiss was called.
        h.postDelayed(r, 500L);
    }

    public final DialogHelper owner;

    public final Runnable action;

    public DismissDelayedRunnableClickListener(final DialogHelper o, final Runnable r) {
        this.owner = o;
        this.action = r;
    }
}
