/*
 * Bundles several small UI actions into one Runnable, chosen by the action code given at
 * construction. The target's type must match the code: 0 expects an address activity, 1 a preview
 * web view client, 2 a ConfigCallback, 3 a chat screen, and any other value a Runnable. A
 * mismatched target makes the cast throw ClassCastException.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.chat.ChatScreen;

import java.util.Objects;

import analytics.AnalyticsEvents;
import analytics.DialogHelper;
import app.variant.StringRes2;
import config.ConfigCallback;

public final class CompositeRunnable implements Runnable {
    public final int action;
    public final Object target;

    public CompositeRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
                Objects.requireNonNull(activity);
                // Shows the required-fields warning with an upper-cased OK label, no listener and
                // the final argument false.
                new DialogHelper(activity).showWarningAlert(activity.getString(StringRes2.address_required_fields_text), activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                return;
            case 1:
                ((CommonPreviewWebViewActivity.PreviewWebViewClient) this.target).activity.progressLayout.setVisibility(View.GONE);
                return;
            case 2:
                ((ConfigCallback) target).onResult("YES");
                return;
            case 3:
                ((ChatScreen) this.target).sendButton.setActivated(false);
                return;
            default:
                Runnable runnable = (Runnable) this.target;
                AnalyticsEvents analyticsEvents = AnalyticsEvents.getInstance();
                // The push permission event is tracked before the wrapped runnable runs, and it is
                // tracked even when target is null.
                analyticsEvents.trackPushPermission(1.0f);
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
