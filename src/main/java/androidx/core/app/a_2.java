/*
 * Defers one of two UI actions, chosen by kind, to run later. Kind 1 casts target to the basket
 * activity and shows its empty state. Any other kind casts target to a DialogHelper and hides the
 * soft keyboard through that helper's context.
 */
package androidx.core.app;

import android.app.Activity;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.DialogHelper;
import analytics.ShopUtils;

/**
 * A Runnable whose job depends on kind; target must be the type that case casts to.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // Nothing in the basket: the empty basket is shown.
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                activity.showEmptyState();
                return;
            }
            default: {
                // The dialog has closed: the keyboard it opened for its input goes too.
                DialogHelper dialogHelper = (DialogHelper) this.target;
                // The keyboard is hidden only when the helper's context is an Activity, because
                // hideKeyboard takes an Activity; any other context, or null, skips the step.
                if (dialogHelper.context instanceof Activity) {
                    ShopUtils.hideKeyboard((Activity) dialogHelper.context);
                }
                return;
            }
        }
    }
}
