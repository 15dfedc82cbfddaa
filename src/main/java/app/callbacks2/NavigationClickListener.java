/*
 * Handles two toolbar clicks, chosen by kind. Kind 0 moves a web checkout page forward in its
 * history, and any other kind performs a back press on the theme 5 tab screen. The constructor
 * accepts any base activity, but onClick casts it to the screen that the kind expects.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(BelritoBaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                CommonWebCheckoutActivity activity = (CommonWebCheckoutActivity) target;
                // At the end of the history this click does nothing.
                if (activity.webView.canGoForward()) {
                    activity.webView.goForward();
                }
                return;
            }
            default: {
                Theme5MainTabbarActivity activity = (Theme5MainTabbarActivity) target;
                int initialIndex = Theme5MainTabbarActivity.INITIAL_INDEX;
                activity.onBackPressed();
                return;
            }
        }
    }

}
