/*
 * Confirm handler for a quantity dialog. The field text is parsed as an int, and only values of 1
 * or more hide the keyboard, close the dialog and reach the QuantitySelectListener. Empty text,
 * non-numeric text, out-of-range numbers and values below 1 leave the dialog open with nothing
 * reported.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.view.BelritoEditText;

public final class QuantityInputClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        DialogHelper o = owner;
        BelritoEditText i = input;
        AppCompatDialog d = dialog;
        QuantitySelectListener l = listener;
        if (!TextUtils.isEmpty(i.getText().toString())) {
            try {
                // parseInt throws NumberFormatException for text such as "abc" or "3000000000",
                // which exceeds int range. The catch below swallows it, so the click does nothing.
                int qty = Integer.parseInt(i.getText().toString());
                // A value of 0 or less, such as "0" or "-2", is parsed but then ignored.
                if (qty >= 1) {
                    // The owner's context must be an Activity; a failing cast is also caught, so
                    // the click would silently do nothing.
                    InputMethodManager imm = (InputMethodManager) ((Activity) o.context)
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(i.getWindowToken(), 0);
                    d.dismiss();
                    // The listener runs inside the try, so any exception it throws is swallowed as
                    // well, after the dialog has already closed.
                    l.onQuantitySelected(qty);
                }
            } catch (Exception e) {
                // ignore invalid input
            }
        }
    }

    public final DialogHelper owner;

    public final BelritoEditText input;

    public final AlertDialog dialog;

    public final QuantitySelectListener listener;

    public QuantityInputClickListener(final DialogHelper o, final BelritoEditText i, final AlertDialog d, final QuantitySelectListener l) {
        this.owner = o;
        this.input = i;
        this.dialog = d;
        this.listener = l;
    }
}
