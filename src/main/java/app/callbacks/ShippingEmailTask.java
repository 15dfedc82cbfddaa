/*
 * Applies the result of submitting an email on the shipping screen. On success it reads the typed
 * email for a preferences call, sets emailSubmitted and reloads the web view. On failure it shows
 * a warning whose message is the first returned argument, or a generic error text when none came
 * back. Its OK action is an EmailDialogAction with mode 3.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.DialogHelper;
import app.variant.StringRes2;
import dialogui.EmailDialogAction;

public final class ShippingEmailTask implements Runnable {
    public final CommonShippingFragment.EmailCallback owner;
    public final boolean success;
    public final Object[] args;

    public ShippingEmailTask(CommonShippingFragment.EmailCallback owner, boolean success, Object[] args) {
        this.owner = owner;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment.EmailCallback owner = this.owner;
        boolean success = this.success;
        Object[] args = this.args;

        if (success) {
            String matomoExtra = String.valueOf(owner.fragment.emailEditText.getText());
            com.appsflyer.internal.h_2.a(BelritoApplication.instance.preferences, "email", matomoExtra);
            // The flag is set before the reload, so page callbacks that run after the reload see
            // the submitted state.
            owner.fragment.emailSubmitted = true;
            owner.fragment.webView.reload();
        } else {
            // args[0] is cast to String; null args or an empty array fall back to the generic
            // error message.
            String message = args != null && args.length > 0 ? (String) args[0] : owner.fragment.getString(StringRes2.ann_error_has_occured);
            new DialogHelper(owner.fragment.getFragmentContext())
                .showWarningAlert(message, owner.fragment.getString(StringRes2.button_title_ok).toUpperCase(), new EmailDialogAction(owner, 3), false);
        }
    }
}
