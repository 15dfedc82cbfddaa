/*
 * Click listener that dismisses the DialogHelper's latest alert, looked up at click time, then
 * runs action, which must be non-null.
 */
package analytics;

import android.view.View;

public class DismissAndRunListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable action;

    public DismissAndRunListener(DialogHelper dialogHelper, Runnable action) {
        this.dialogHelper = dialogHelper;
        this.action = action;
    }


    @Override
    public void onClick(View v) {
        dialogHelper.dialogBuilder.dialog.dismiss();
        action.run();
    }
}
