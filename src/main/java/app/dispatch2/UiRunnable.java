/*
 * Runs one deferred action on a single target, chosen by kind, and the target's type depends on
 * that kind. The actions are releasing a DRM session, updating the basket, login or chat screens,
 * showing a footer page's loading view, or running a wrapped Runnable.
 */
package app.dispatch2;

import android.view.View;

import app.callbacks.FooterDetailWebViewClient;

import com.google.android.exoplayer2.drm.DrmSession;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

public final class UiRunnable implements Runnable {
    // selects which action run() performs on target
    public final int kind;
    public final Object target;

    public UiRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Releases the session, passing a null event dispatcher.
            case 0:
                ((DrmSession) this.target).release(null);
                return;
            case 1:
                {
                    CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                    // The spinner is hidden before either cart path runs.
                    commonBasketActivity.loadingView.setVisibility(View.GONE);
                    // Without a checkout on the application instance, the cart is loaded with
                    // argument true; with one, the existing cart is shown.
                    if (BelritoApplication.instance.checkout == null) {
                        commonBasketActivity.loadCart(true);
                    } else {
                        commonBasketActivity.showCart();
                    }
                    return;
                }
            case 2:
                ((CommonLoginActivity) this.target).loadingView.setVisibility(View.GONE);
                return;
            case 3:
                {
                    MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
                    int i = MessageScreenActivity.INIT_FLAG;
                    messageScreenActivity.reloadMessages();
                    return;
                }
            // Makes visible the loading view of the fragment held by the web view client.
            case 4:
                ((FooterDetailWebViewClient) this.target).fragment.loadingView.setVisibility(View.VISIBLE);
                return;
            // A null runnable is ignored and nothing throws.
            default:
                {
                    Runnable runnable = (Runnable) this.target;
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
        }
    }
}
