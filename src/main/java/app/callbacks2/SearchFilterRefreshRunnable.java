/*
 * Stateless runnable, shared through INSTANCE, that posts a new SearchFilterRefreshEvent on the
 * default EventBus each time it runs.
 */
package app.callbacks2;

import events.SearchFilterRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class SearchFilterRefreshRunnable implements Runnable {
    public static final SearchFilterRefreshRunnable INSTANCE = new SearchFilterRefreshRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new SearchFilterRefreshEvent());
    }

}
