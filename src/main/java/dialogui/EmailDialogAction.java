/*
 * Reaches the shipping fragment through the EmailCallback that owns this action and changes that
 * fragment's views directly. Because Android views may only be touched on the UI thread, run must
 * be called there.
 */
package dialogui;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Action of the alert shown when the checkout e-mail could not be set (kind 3): the continue button
 * works again and the e-mail field takes the focus, so the customer can correct it and retry.
 */
public final class EmailDialogAction implements Runnable {
    public final CommonShippingFragment.EmailCallback owner;
    public final int kind;

    public EmailDialogAction(CommonShippingFragment.EmailCallback owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        owner.fragment.enableContinue();
        owner.fragment.emailEditText.requestFocus();
    }
}
