/*
 * Text watcher that sets a field's text color back to text_gray on every change, using the
 * helper's context for resources.
 */
package analytics;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;

import app.variant.ColorRes;

public class EditTextColorWatcher implements TextWatcher {
    public final DialogHelper dialogHelper;
    public final BelritoEditText editText;

    public EditTextColorWatcher(DialogHelper dialogHelper, BelritoEditText editText) {
        this.dialogHelper = dialogHelper;
        this.editText = editText;
    }

    /**
     * Fires for each change, including text set in code, so any other color given to the field
     * lasts only until the next edit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.setTextColor(dialogHelper.context.getResources().getColor(ColorRes.text_gray));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
