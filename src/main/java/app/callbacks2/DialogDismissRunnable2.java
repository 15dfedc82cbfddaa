/*
 * Dismisses the given alert dialog and, when openArticle is set, starts the blog-article detail
 * screen with the first parameter as its "articleId" extra.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.Objects;

public final class DialogDismissRunnable2 implements Runnable {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean openArticle;
    /**
     * Read only when openArticle is true, and in that case its first element must be a String for
     * the cast to succeed.
     */
    public final Object[] params;

    public DialogDismissRunnable2(BelritoBaseActivity activity, AlertDialog dialog, boolean openArticle, Object[] params) {
        this.activity = activity;
        this.dialog = dialog;
        this.openArticle = openArticle;
        this.params = params;
    }

    @Override
    public final void run() {
        BelritoBaseActivity activity = this.activity;
        AlertDialog dialog = this.dialog;
        boolean openArticle = this.openArticle;
        Object[] params = this.params;
        int id = BelritoBaseActivity.initCounter;
        Objects.requireNonNull(activity);
        // The dialog is dismissed before the article screen is launched, so it is already closed
        // when the new screen starts.
        dialog.dismiss();
        if (openArticle) {
            Intent intent = new Intent(activity.getActivityContext(), BlogArticleDetailActivity.class);
            intent.putExtra("articleId", (String) params[0]);
            activity.getActivityContext().startActivity(intent);
        }
    }
}
