/*
 * Runs one of three deferred actions chosen by kind, casting the two untyped slots to whatever
 * that kind needs. Kind 0 reports removed DRM keys, kind 1 puts a bitmap into a zoomable image
 * view, and any other kind hides an order fragment's progress layout and shows a warning dialog.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.view.TouchImageView;

import analytics.DialogHelper;

import app.variant.DrawableRes;
import app.variant.StringRes2;

public final class ImageRunnable implements Runnable {
    // selects which action run() performs
    public final int kind;
    public final Object first;
    public final Object second;

    public ImageRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.first;
                    ((com.google.android.exoplayer2.drm.DrmSessionEventListener) this.second).onDrmKeysRemoved(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                    return;
                }
            // first must be the image view and second the bitmap to display.
            case 1:
                ((TouchImageView) this.first).setImageBitmap((Bitmap) this.second);
                return;
            // The progress layout is set to GONE before the dialog is built. args must hold at
            // least one element, and String.valueOf turns a null args[0] into the text "null".
            default:
                {
                    CommonOrderFragment commonOrderFragment = (CommonOrderFragment) this.first;
                    Object[] args = (Object[]) this.second;
                    commonOrderFragment.progressLayout.setVisibility(View.GONE);
                    new DialogHelper(commonOrderFragment.getHostContext())
                            .showIconAlert(DrawableRes.warning_icon, commonOrderFragment.getString(StringRes2.alert_title_warning).toUpperCase(),
                            String.valueOf(args[0]), commonOrderFragment.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                    return;
                }
        }
    }
}
