/*
 * Runs one of several small actions chosen by the action code, casting target to the type that
 * code needs: 0 an address activity, 1 a config activity, 2 a chat screen, and anything else a
 * Runnable.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.chat.ChatScreen;

import java.util.Objects;

import analytics.ProductUtils;
import analytics.ShopUtils;
import io.realm.Realm;

public final class SwitchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public SwitchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
                activity.saveButton.setEnabled(false);
                // The save button is disabled while progress is shown, which blocks repeat submits.
                activity.progressLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                LiveConfigActivity configActivity = (LiveConfigActivity) this.target;
                Objects.requireNonNull(configActivity);
                // Opens the URL of the first app config stored in the default Realm, then finishes
                // the config screen so it does not stay in the back stack.
                ShopUtils.openViewUri(configActivity, analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).getUrl());
                configActivity.finish();
                return;
            case 2:
                ((ChatScreen) this.target).sendButton.setActivated(true);
                return;
            default:
                Runnable runnable = (Runnable) this.target;
                // Any Exception thrown by the wrapped runnable is swallowed, including the
                // NullPointerException from a null target; Errors still propagate.
                try {
                    runnable.run();
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
