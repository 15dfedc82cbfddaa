// The app's own compiler-made callback, placed in AppsFlyer's package (it is not AppsFlyer code):
// the kind picks the job and the type the target is cast to. Each job posts the screen's follow-up
// to its UI thread.
package com.appsflyer.internal;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.actions.UiActionRunnable;
import app.dispatch2.UiRunnable;
import app.shopify.ResultCallback;
import app.shopify.ResultCallback2;

/**
 * Implements both callback interfaces, so one object can be passed where either is wanted; the
 * target's type must match the kind given at construction.
 */
public final class a_2 implements ResultCallback, ResultCallback2 {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Only kind 3 is tested; every other kind takes the default branch and casts target to
        // CommonShippingFragment.
        switch (kind) {
            case 3: {
                // The customer request after login is done: the login screen's loading view goes.
                CommonLoginActivity activity = (CommonLoginActivity) target;
                // The follow-up runs whatever success is, and is posted so that the view change
                // happens on the UI thread.
                activity.runOnUiThread(new UiRunnable(activity, 2));
                return;
            }
            default: {
                // Kind 4: the checkout was refreshed in the background, so the shipping form is
                // redrawn from it.
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // A fragment no longer attached has no activity, and then nothing is redrawn.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new UiActionRunnable(fragment, 4));
                }
            }
        }
    }
}
