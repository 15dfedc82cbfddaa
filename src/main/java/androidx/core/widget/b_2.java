/*
 * Dispatches one of two deferred actions on kind. Kind 2 answers target, a ConfigCallback, with
 * YES. Any other kind treats target as a quick-add click listener and calls its onClick again,
 * passing the fragment's root layout as the view.
 */
package androidx.core.widget;

import app.callbacks.QuickAddProductClickListener;
import config.ConfigCallback;

/**
 * A Runnable whose job depends on kind; target must be the type that case casts to.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // Try again: the config callback is answered yes, so the config is asked for
                // once more.
                ((ConfigCallback) this.target).onResult("YES");
                return;
            default: {
                // No variant was chosen yet: the click is tried again, until one is.
                QuickAddProductClickListener listener = (QuickAddProductClickListener) this.target;
                listener.onClick(listener.fragment.rootLayout);
                return;
            }
        }
    }
}
