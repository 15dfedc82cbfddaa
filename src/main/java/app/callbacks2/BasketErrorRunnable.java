/*
 * Restores the basket screen after a basket or discount request ends, with one of three outcomes:
 * clear the discount display and reload, wipe the locally stored basket records and reload, or
 * show an invalid-discount alert. clearCart takes precedence when both flags are true.
 */
package app.callbacks2;

import android.view.View;

import app.model.BasketRecord;
import app.variant.DrawableRes;
import app.variant.StringRes2;

import analytics.DialogHelper;

import com.belrito.base.activity.CommonBasketActivity;

import io.realm.Realm;

public final class BasketErrorRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean clearCart;
    public final boolean clearRealm;
    public final Object[] errorArgs;

    public BasketErrorRunnable(
            CommonBasketActivity activity,
            boolean clearCart,
            boolean clearRealm,
            Object[] errorArgs)
    {
        this.activity = activity;
        this.clearCart = clearCart;
        this.clearRealm = clearRealm;
        this.errorArgs = errorArgs;
    }

    @Override
    public final void run() {
        final CommonBasketActivity activity = this.activity;
        final boolean clearCart = this.clearCart;
        final boolean clearRealm = this.clearRealm;
        final Object[] errorArgs = this.errorArgs;

        // The progress overlay is hidden whichever branch runs.
        activity.progressLayout.setVisibility(View.GONE);
        // Runs before the branch, so the discount views are updated in every case.
        activity.updateDiscountViews();
        if (clearCart) {
            activity.discountLayout.setVisibility(View.GONE);
            activity.refreshBasket();
        } else if (clearRealm) {
            // An open transaction is committed first because Realm does not allow beginTransaction
            // to be nested.
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.checkIfValid();
            // Removes every BasketRecord row inside one transaction; refreshBasket then rebuilds
            // the screen from the emptied store.
            realm.schema.getTable(BasketRecord.class).clear();
            realm.commitTransaction();

            activity.refreshBasket();
        } else {
            DialogHelper dialogHelper = new DialogHelper(activity);
            String item2 = activity.getString(StringRes2.application_alert_title_invalid_discount).toUpperCase();
            // The first error argument is cast to String and used as the message; with null or
            // empty errorArgs the generic error text is shown instead.
            String item3 = errorArgs != null && errorArgs.length > 0 ? (String) errorArgs[0] : activity.getString(StringRes2.ann_error_has_occured);
            String item4 = activity.getString(StringRes2.button_title_ok).toUpperCase();

            dialogHelper.showIconAlert(DrawableRes.warning_icon, item2, item3, item4, null, false);
        }
    }
}
