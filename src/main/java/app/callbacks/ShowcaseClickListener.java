/*
 * A shared click listener that posts a ListRefreshEvent on the default EventBus on every click,
 * whichever view was clicked.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonShowcaseFragment;

public final class ShowcaseClickListener implements View.OnClickListener {
    public static final ShowcaseClickListener instance = new ShowcaseClickListener();

    @Override
    public final void onClick(View view) {
        String tag = CommonShowcaseFragment.TAG;
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.ListRefreshEvent());
    }
}
