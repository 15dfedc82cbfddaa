/*
 * Builds a dial intent from the stored number and starts it with the helper's context.
 */
package tasks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import analytics.DialogHelper;

/**
 * The phone quick action, once its dialog is gone (the app uses kind 5 only): the dialer opens
 * with the shop's number.
 */
public final class PhoneCodeRunnable implements Runnable {
    public final DialogHelper owner;
    public final String phoneNumber;
    public final int kind;

    public PhoneCodeRunnable(DialogHelper owner, String phoneNumber, int kind) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // ACTION_DIAL only fills in the dialer, and the user places the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        try {
            owner.context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing on the device can dial
        }
    }
}
