/*
 * On click, logs a PHONE quick action with the customer id and phone number. It then posts a
 * PhoneCodeRunnable, built with the owner, that number and 5, to the dialog's handler to run after
 * 500 ms.
 */
package analytics;

import android.os.Handler;
import android.view.View;

import dialogs.DialogHandlers;
import tasks.PhoneCodeRunnable;

public final class PhoneSubmitClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        DialogHelper o = owner;
        Integer p = customerId;
        String pn = phoneNumber;
        AnalyticsEvents.getInstance().trackQuickAction(p, "PHONE", pn);
        // The handler comes from DialogHandlers for the owner's dialog, not from an activity.
        Handler h = DialogHandlers.handlerFor(o.dialogBuilder.dialog);
        h.postDelayed(new PhoneCodeRunnable(o, pn, 5), 500L);
    }

    public final DialogHelper owner;

    public final Integer customerId;

    public final String phoneNumber;

    public PhoneSubmitClickListener(final DialogHelper o, final Integer p, final String pn) {
        this.owner = o;
        this.customerId = p;
        this.phoneNumber = pn;
    }
}
