/*
 * Shows the outcome of an account deletion request on the profile screen. On success it logs the
 * user out and shows a success alert, passing AccountDeletedNotifier.INSTANCE as the alert's
 * runnable. On failure it shows a generic warning alert with no extra action.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonProfileFragment;

import java.util.Objects;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.variant.StringRes2;

public final class AccountDeletionTask implements Runnable {
    public final CommonProfileFragment fragment;
    public final boolean success;

    public AccountDeletionTask(CommonProfileFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public final void run() {
        CommonProfileFragment fragment = this.fragment;
        boolean success = this.success;
        Objects.requireNonNull(fragment);
        if (success) {
            // Logout runs before the alert is built, so the session is already cleared when the
            // success message appears.
            ShopUtils.logoutUser();
            DialogHelper helper = new DialogHelper(fragment.getFragmentContext());
            helper.showSuccessAlert(fragment.getString(StringRes2.account_deletion_alert_message_success), null, AccountDeletedNotifier.INSTANCE);
        } else {
            new DialogHelper(fragment.getFragmentContext()).showErrorAlert(fragment.getString(StringRes2.alert_title_warning), fragment.getString(StringRes2.ann_error_has_occured), null, null, false);
        }
    }
}
