/*
 * A Runnable that picks its task from kind and casts target to the type that task needs. Kind 3
 * reloads the basket's cart, kind 4 clicks the web checkout's continue button, kind 6 shows an
 * error alert for a review adapter, and every other kind switches an order list to its empty
 * state.
 */
package androidx.appcompat.widget;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import analytics.DialogHelper;
import app.callbacks2.JsResultCallback;
import app.variant.StringRes2;

/**
 * A Runnable run on the UI thread whose job depends on kind; target must be the type that case
 * casts to.
 */
public final class a_2 implements Runnable {
    /**
     * Its runtime type must match the kind; a mismatch throws ClassCastException in run.
     */
    public final Object target;
    /**
     * Chooses the branch in run; any value other than 3, 4 or 6 falls through to the order
     * fragment case.
     */
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                // The stored checkout is stale or unknown, so the cart is loaded fresh.
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                // Reaches CommonBasketActivity.loadCart with the argument true.
                activity.loadCart(true);
                return;
            }
            case 4: {
                // The pickup option is chosen on the web checkout; its continue button takes the
                // page to the next step.
                JsResultCallback callback = (JsResultCallback) this.target;
                // The script runs in the checkout web view, reached through the callback's parent
                // client activity. No result callback is given, so the script's return value is
                // dropped.
                callback.parent.client.activity.webView.evaluateJavascript(
                        "document.querySelector(\"#continue_button\").click()", null);
                return;
            }
            case 6: {
                // A review vote failed.
                ReviewListAdapter adapter = (ReviewListAdapter) this.target;
                // The alert uses the adapter's activity for both the dialog and the strings, and
                // no action is passed for the OK button.
                new DialogHelper(adapter.activity).showWarningAlert(
                        adapter.activity.getString(StringRes2.ann_error_has_occured),
                        adapter.activity.getString(StringRes2.button_title_ok), null, false);
                return;
            }
            default: {
                // The customer has no orders: the list gives way to the empty view.
                CommonOrderFragment fragment = (CommonOrderFragment) this.target;
                // All three views are set together, so neither the progress indicator nor the list
                // stays visible behind the empty layout.
                fragment.progressView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
