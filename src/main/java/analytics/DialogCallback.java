/*
 * Bridges a boolean result, which may arrive off the UI thread, to a CartResultRunnable. That
 * runnable runs on the activity's UI thread with the dialog, product, position, option titles and
 * extra captured at construction.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.BelritoBaseActivity;

import model.Product;

public final class DialogCallback implements BooleanCallback {

    public final Context context;

    public final AlertDialog dialog;

    public final Product product;

    public final int position;

    public final String[] optionTitle;

    public final String extra;

    public DialogCallback(Context context, AlertDialog dialog, Product product, int position, String[] optionTitle, String extra) {
        this.context = context;
        this.dialog = dialog;
        this.product = product;
        this.position = position;
        this.optionTitle = optionTitle;
        this.extra = extra;
    }

    @Override
    public final void onResult(boolean success) {
        Context activity = this.context;
        AlertDialog dialog = this.dialog;
        Product product = this.product;
        int position = this.position;
        String[] optionTitle = this.optionTitle;
        String extra = this.extra;
        ((BelritoBaseActivity) activity).runOnUiThread(new CartResultRunnable(dialog, success, activity, product, position, optionTitle, extra));
    }
}
