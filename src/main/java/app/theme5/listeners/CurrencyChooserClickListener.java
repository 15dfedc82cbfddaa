/*
 * Opens the shared currency chooser screen for a result when the view is clicked, using request
 * code 900.
 */
package app.theme5.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

public class CurrencyChooserClickListener implements View.OnClickListener {
    public final Theme5MainTabbarActivity activity;

    public CurrencyChooserClickListener(Theme5MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), CommonChooseCurrencyActivity.class);
        // The chosen currency comes back through the activity's onActivityResult under request
        // code 900, so the value checked there has to match this one.
        activity.startActivityForResult(intent, 900);
    }
}
