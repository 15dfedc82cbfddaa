/*
 * Runs one of two fixed actions, chosen by the preset instance's mode. Mode 0 calls
 * EventDispatcher.dispatch(). Any other mode posts a new FilterChangedEvent on the default
 * EventBus for its subscribers.
 */
package app.startup;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import org.greenrobot.eventbus.EventBus;
import filters.FilterChangedEvent;

public final class BootTask implements Runnable {
    public static final BootTask zeroInstance = new BootTask(0);
    public static final BootTask oneInstance = new BootTask(1);
    // selects the branch taken in run()
    public final int mode;

    public BootTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                EventDispatcher dispatcher = EventDispatcher.INSTANCE;
                EventDispatcher.dispatch();
                return;
            default:
                int filterCount = IntegrationSearchFilterActivity.filterCount;
                EventBus.getDefault().post(new FilterChangedEvent());
                return;
        }
    }
}
