/*
 * Handles three click actions chosen by type: continue from the address picker to checkout, or go
 * back from the login or product detail screen. The constructor accepts any BelritoBaseActivity,
 * so the activity passed must be the subclass that its type's cast expects.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsManager;
import analytics.ShopUtils;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class AddressClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AddressClickListener2(BelritoBaseActivity activity, int i) {
        this.type = i;
        this.target = (Object) activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
                Class checkoutClass = ShopUtils.getActivityClass("checkout", false);
                // The from extra tells checkout it was reached after an address was created.
                Intent intent = new Intent(activity, checkoutClass).putExtra("from", "addressCreate");
                String source = activity.source;
                // Only when the picker was opened from MY_ACCOUNT is the analytics event logged
                // and fromAccount set; a null source skips both.
                if (source != null && source.equals("MY_ACCOUNT")) {
                    AnalyticsManager.getInstance().trackEvent("address_create", null);
                    intent.putExtra("fromAccount", true);
                }
                activity.startActivity(intent);
                break;
            }
            case 1:
                ((CommonLoginActivity) this.target).onBackPressed();
                break;
            // Every type other than 0 and 1 goes here.
            default:
                ((Theme5ProductDetailActivity) this.target).onBackPressed();
                break;
        }
    }
}
