/*
 * A shared, stateless runnable that posts a list-refresh event on the default EventBus each time
 * it runs, for subscribers to reload their list.
 */
package app.callbacks;

import com.belrito.base.fragment.BaseListFragment;

public final class ListEventPoster implements Runnable {
    public static final ListEventPoster instance = new ListEventPoster();

    @Override
    public final void run() {
        String tag = BaseListFragment.TAG;
        org.greenrobot.eventbus.EventBus.getDefault().post(new f9.RefreshListEvent());
    }
}
