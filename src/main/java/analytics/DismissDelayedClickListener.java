/*
 * Click handler that closes the owner's dialog, then posts the given runnable to the activity's
 * handler so that it runs 500 ms later instead of during the click.
 */
package analytics;

import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

public final class DismissDelayedClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        DialogHelper o = owner;
        Runnable r = action;
        // The dismiss comes before the cast below, so the dialog is closed even if the cast then
        // throws.
        o.dialogBuilder.dialog.dismiss();
        // The owner's context must be a BelritoBaseActivity for this cast.
        BelritoBaseActivity activity = (BelritoBaseActivity) o.context;
        Handler h = activity.getHandler();
        h.postDelayed(r, 500L);
    }

    public final DialogHelper owner;

    public final Runnable action;

    public DismissDelayedClickListener(final DialogHelper o, final Runnable r) {
        this.owner = o;
        this.action = r;
    }
}
