/*
 * Forwards list item taps on the main screen to the activity's handleItemClick, passing only the
 * adapter position.
 */
package app.theme5.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme5.activity.Theme5MainActivity;

public final class MainActivityItemClickListener implements AdapterView.OnItemClickListener {
    public final Theme5MainActivity activity;

    public MainActivityItemClickListener(Theme5MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Theme5MainActivity mainActivity = activity;
        int i = Theme5MainActivity.DEFAULT_VALUE;
        // The clicked view and row id are ignored; the activity resolves the item from the
        // position alone.
        mainActivity.handleItemClick(position);
    }
}
