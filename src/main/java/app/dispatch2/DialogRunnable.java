/*
 * Runs one of two deferred actions chosen by kind, and the two untyped slots take whatever types
 * that kind needs. Kind 0 reports loaded DRM keys to a listener, and any other kind shows a
 * warning dialog on a shipping fragment.
 */
package app.dispatch2;

import androidx.fragment.app.Fragment;

import app.callbacks.ErrorDialogAction;
import app.variant.StringRes2;

import analytics.DialogHelper;

import com.belrito.base.fragment.CommonShippingFragment;

public final class DialogRunnable implements Runnable {
    // selects which action run() performs
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            // first must be the dispatcher and second the listener, and the listener gets the
            // dispatcher's window index and period id.
            case 0:
                {
                    com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.first;
                    ((com.google.android.exoplayer2.drm.DrmSessionEventListener) this.second).onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                    return;
                }
            // Uses args[0] as the message when args is non-null and non-empty, and otherwise the
            // fragment's generic error string; the OK label is upper-cased.
            default:
                {
                    Fragment fragment = (CommonShippingFragment) this.first;
                    Object[] args = (Object[]) this.second;
                    int i = CommonShippingFragment.INIT_FLAG;
                    new DialogHelper(fragment.getContext())
                            .showWarningAlert(args != null && args.length > 0 ? (String) args[0] : fragment.getString(StringRes2.ann_error_has_occured),
                            fragment.getString(StringRes2.button_title_ok).toUpperCase(), new ErrorDialogAction(fragment, 1), false);
                    return;
                }
        }
    }
}
