/*
 * Runnable with two jobs, chosen by mode. Mode 0 scrolls a review fragment's scroll view to the
 * bottom. Any other mode takes a cart web view client, clears the stored checkout state and the
 * app's checkout, and shows a login-required dialog. It then marks the client's login event as
 * sent.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.Objects;

import analytics.CartWebViewClient;
import analytics.DialogHelper;
import analytics.ShopUtils;
import cartui.CartDialogAction;

public final class ScrollOrDismissTask implements Runnable {
    public final int mode;
    public final Object target;

    public ScrollOrDismissTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ((CommonReviewFragment) this.target).scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            }
            default: {
                CartWebViewClient client = (CartWebViewClient) this.target;
                int initialState = CartWebViewClient.INITIAL_STATE;
                Objects.requireNonNull(client);
                ShopUtils.clearCheckoutState(null);
                BelritoApplication.instance.resetCheckout();
                DialogHelper helper = new DialogHelper(client.activity);
                helper.showLoginRequired(new CartDialogAction(client, 5));
                // The flag is set right after the dialog is requested, not when the user answers
                // it.
                client.loginEventSent = true;
                return;
            }
        }
    }
}
