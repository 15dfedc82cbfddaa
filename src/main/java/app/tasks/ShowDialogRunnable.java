/*
 * Holds four deferred actions selected by kind, each casting first and second to its own types.
 * Kind 0 hands decoder counters to an audio dispatcher, kind 1 runs a task on behalf of a future,
 * kind 2 shows a warning alert from a shipping fragment, and any other kind schedules a follow-up
 * dialog action for a tab activity.
 */
package app.tasks;

import android.app.AlertDialog;
import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import java.util.Objects;

import analytics.DialogHelper;

import concurrent.TaskFuture;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import handlers.DialogActionRunnable;

import app.variant.DrawableRes;
import app.variant.StringRes2;

import util.Response2;

public final class ShowDialogRunnable implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public ShowDialogRunnable(Object first, Object second, int kind) {
        this.kind = kind;

        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.first;
                DecoderCounters counters = (DecoderCounters) this.second;
                Objects.requireNonNull(dispatcher);
                synchronized (counters) {
                    // Acquiring the monitor makes the counters' latest values visible.
                }
                // The dispatcher keeps its listener to itself; disabled() hands it the counters.
                int sdkInt = Response2.SDK_INT;
                dispatcher.disabled(counters);
                return;
            case 1:
                Runnable task = (Runnable) this.first;
                TaskFuture.Callback callback = (TaskFuture.Callback) this.second;
                try {
                    task.run();
                } catch (Exception e) {
                    ((TaskFuture.ForwardingCallback) callback).owner.setException(e);
                }
                return;
            case 2:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.first;
                Object[] args = (Object[]) this.second;
                int defaultIndex = CommonShippingFragment.DEFAULT_INDEX;
                // Title and button text are upper-cased; the message is args[0] when args holds at
                // least one element, so null or an empty array falls back to the generic error
                // string, and a non-String first element throws ClassCastException.
                new DialogHelper(commonShippingFragment.getFragmentContext()).showIconAlert(
                        DrawableRes.warning_icon,
                        commonShippingFragment.getString(StringRes2.alert_title_warning).toUpperCase(),
                        (args != null && args.length > 0) ? (String) args[0] : commonShippingFragment.getString(StringRes2.ann_error_has_occured),
                        commonShippingFragment.getString(StringRes2.button_title_ok).toUpperCase(),
                        new androidx.core.widget.c(commonShippingFragment, 7),
                        false);
                return;
            default:
                Theme5MainTabbarActivity theme5MainTabbarActivity = (Theme5MainTabbarActivity) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                int initialIndex = Theme5MainTabbarActivity.INITIAL_INDEX;
                Objects.requireNonNull(theme5MainTabbarActivity);

                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one; the DialogActionRunnable with kind 4 then runs about 500
                // milliseconds later.
                new Handler().postDelayed(new DialogActionRunnable(theme5MainTabbarActivity, alertDialog, 4), 500);
                return;
        }
    }
}
