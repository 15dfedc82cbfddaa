/*
 * Runs one of two follow-up actions chosen by kind. Kind 1 answers target, a ConfigCallback, with
 * YES. Any other kind casts target to the profile edit fragment and sends a back press to its
 * activity.
 */
package androidx.core.widget;

import com.belrito.base.fragment.CommonEditProfileFragment;

import config.ConfigCallback;

/**
 * A Runnable whose job depends on kind; target must be the type that case casts to.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // Try again: the config callback is answered yes, so the config is asked for
                // once more.
                ((ConfigCallback) this.target).onResult("YES");
                return;
            default: {
                // The profile is saved: the edit screen closes.
                CommonEditProfileFragment fragment = (CommonEditProfileFragment) this.target;
                // requireActivity throws IllegalStateException when the fragment is detached, so
                // this case must run while the fragment is still attached to its activity.
                fragment.requireActivity().onBackPressed();
                return;
            }
        }
    }
}
