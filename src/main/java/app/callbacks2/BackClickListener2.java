/*
 * Routes back-style clicks by type: it closes the capture screen, steps a showcase or page web
 * view back through its history, backs out of the basket adapter's host activity, or dismisses a
 * DialogHelper dialog. Each branch casts the target, so its class must match the type.
 */
package app.callbacks2;

import android.os.Handler;
import android.view.View;

import androidx.core.app.a_2;

import analytics.DialogHelper;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.fragment.CommonPageFragment;

public final class BackClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BackClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ((CaptureActivityPortrait) this.target).onBackPressed();
                break;
            case 1: {
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) this.target;
                // With no history the click does nothing, rather than leaving the screen.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            }
            case 2:
                ((BelritoBaseActivity) ((CommonBasketAdapter2) this.target).context).onBackPressed();
                break;
            case 3: {
                CommonPageFragment fragment = (CommonPageFragment) this.target;
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                }
                break;
            }
            default: {
                DialogHelper dialogHelper = (DialogHelper) this.target;
                dialogHelper.dialogBuilder.dialog.dismiss();
                (new Handler()).postDelayed(new a_2(dialogHelper, 4), 500L);
                break;
            }
        }
    }
}
