/*
 * Click listener that hides the soft keyboard attached to a PIN edit text and then dismisses its
 * alert dialog. The host's context must be an Activity, since it is cast to one to reach the
 * InputMethodManager.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.view.BelritoEditText;

public final class EditTextDismissListener implements View.OnClickListener {
    public final DialogHelper host;
    public final BelritoEditText editText;
    public final AlertDialog alertDialog;

    public EditTextDismissListener(final DialogHelper targetHolder, final BelritoEditText pinEditText, final AlertDialog dialog) {
        this.host = targetHolder;
        this.editText = pinEditText;
        this.alertDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final DialogHelper target = this.host;
        final BelritoEditText pinEditText = this.editText;
        final AppCompatDialog alertDialog = this.alertDialog;
        final InputMethodManager in = (InputMethodManager) ((Activity) target
                .context).getSystemService(Context.INPUT_METHOD_SERVICE);
        final View editText = pinEditText;
        // A view not attached to a window has a null token; the keyboard step is then skipped, but
        // the dialog is still dismissed.
        IBinder windowToken = editText.
                getWindowToken();
        if (windowToken != null) {
            in.hideSoftInputFromWindow(windowToken, 0);
        }
        alertDialog.dismiss();
    }
}
