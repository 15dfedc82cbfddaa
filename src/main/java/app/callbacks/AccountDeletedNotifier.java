/*
 * Shared runnable that posts a fresh ListRefreshEvent to the default EventBus each time it runs.
 */
package app.callbacks;

import org.greenrobot.eventbus.EventBus;
import events.ListRefreshEvent;

public final class AccountDeletedNotifier implements Runnable {
    public static final AccountDeletedNotifier INSTANCE = new AccountDeletedNotifier();

    @Override
    public final void run() {
        EventBus.getDefault().post(new ListRefreshEvent());
    }
}
