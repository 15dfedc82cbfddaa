// The app's own compiler-made runnable, placed in AppsFlyer's package (it is not AppsFlyer code):
// the kind picks the job; the app uses only kind 1.
package com.appsflyer.internal;

import analytics.VariantSelectionListener;

/**
 * The listener is held as Object and cast to VariantSelectionListener in run, so this must be
 * posted only with such a target, or run throws ClassCastException.
 */
public final class o_2 implements Runnable {
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Reports a product search that got no fetched result to the listener, as all-null
    // arguments with a count of 0, so the screen leaves its loading state.
    @Override
    public void run() {
        ((VariantSelectionListener) target).onVariantsSelected(null, null, null, null, null, 0);
    }
}
