/*
 * Click listener that hides the soft keyboard for a PIN edit text and then dismisses the alert
 * dialog. The host's context is cast to Activity to obtain the InputMethodManager, so it must be
 * one.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.view.BelritoEditText;

public final class KeyboardDismissListener implements View.OnClickListener {
    public final DialogHelper host;
    public final BelritoEditText editText;
    public final AlertDialog alertDialog;

    public KeyboardDismissListener(final DialogHelper targetHolder, final BelritoEditText pinEditText, final AlertDialog dialog) {
        this.host = targetHolder;
        this.editText = pinEditText;
        this.alertDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper target = this.host;
        BelritoEditText pinEditText = this.editText;
        AppCompatDialog alertDialog = this.alertDialog;
        Context context = target.context;
        InputMethodManager in = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a null edit text skips hiding; an attached or unattached view passes its token as
        // is. The dialog is dismissed either way.
        if (pinEditText != null) {
            in.hideSoftInputFromWindow(pinEditText.getWindowToken(), 0);
        }
        alertDialog.dismiss();
    }
}
