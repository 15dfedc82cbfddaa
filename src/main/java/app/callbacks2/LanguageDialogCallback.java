/*
 * Result callback for the language-and-currency screen. It posts a ResultRunnable with action 2,
 * carrying the activity, a dialog and the results, to a Handler; the success flag is not passed
 * on.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import tasks.ResultRunnable;

import java.util.Objects;

public final class LanguageDialogCallback implements ResultCallback {
    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final AlertDialog dialog;

    public LanguageDialogCallback(CommonChooseLanguageAndCurrencyActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonChooseLanguageAndCurrencyActivity activity = this.activity;
        AlertDialog dialog = this.dialog;
        int id = CommonChooseLanguageAndCurrencyActivity.initCounter;
        Objects.requireNonNull(activity);
        // myLooper returns the calling thread's looper, so the runnable runs later on that same
        // thread rather than inside this call.
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new ResultRunnable(activity, dialog, results, 2));
    }
}
