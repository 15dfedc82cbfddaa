// The app's own compiler-made runnable, placed in AppsFlyer's package (it is not AppsFlyer code):
// the kind picks the job and the type the target is cast to.
package com.appsflyer.internal;

import android.view.View;

import analytics.VariantSelectionListener;
import app.callbacks.FooterDetailWebViewClient;
import io.realm.RealmList;

/**
 * Runnable whose run casts target to a type chosen by kind, so a target of another type throws
 * ClassCastException.
 */
public final class d_2 implements Runnable {
    public final Object target;
    /**
     * Fixed at construction; it picks the branch run takes.
     */
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 6 is matched; any other kind falls to the default branch and reports to a
        // VariantSelectionListener.
        switch (kind) {
            case 6:
                // The footer page finished loading: the loading view goes away.
                ((FooterDetailWebViewClient) target).fragment.loadingView.setVisibility(View.GONE);
                return;
            default:
                // Kind 8: the collection or its product list is missing, which is an empty result,
                // not an error.
                ((VariantSelectionListener) target).onVariantsSelected(new RealmList(), null, 0, false, null, 0);
        }
    }
}
