/*
 * Click listener that picks its action by the type field: type 0 closes a DialogHelper's dialog
 * and then schedules work built from the given runnable; any other value opens a showcase item.
 * target and extra are untyped and cast on each click, so their runtime classes must match the
 * chosen type or onClick throws ClassCastException.
 */
package analytics;

import android.os.Handler;
import android.view.View;

import model.ProductDetails;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object extra;

    public ClickHandler(final Object target, final Object extra, final int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {

            case 0: {
                final DialogHelper target = (DialogHelper) this.target;
                final Runnable extra = (Runnable) this.extra;
                target.dialogBuilder.dialog.dismiss();
                // This Handler binds to the clicking thread's looper, so the wrapped task runs
                // there 500 ms after the dismiss.
                new Handler().postDelayed(
                        new com.google.android.exoplayer2.ui.d0_2(extra, 4), 500);
                return;
            }

            default: {
                final ShowcaseRenderer target = (ShowcaseRenderer) this.target;
                final ProductDetails productDetails = (ProductDetails) this.extra;
                // Passes the item's category, sort key and sort direction along with the item
                // itself.
                target.onItemClickColection(
                        productDetails.getCategoryId(),
                        productDetails.getSortKey(),
                        productDetails.getSortReverse(), productDetails);
                return;
            }
        }
    }

    // 0: dismiss the dialog, then run the action; otherwise open the showcase item
    public final int type;
}
