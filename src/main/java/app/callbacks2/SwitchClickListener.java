/*
 * Dispatches a click by action code. Code 0 runs back navigation on the address screen. Every
 * other code passes the quick-add sheet's current selection to ShopUtils.onVariantAddClick.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import analytics.ShopUtils;

public final class SwitchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SwitchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
                activity.onBackPressed();
                return;
            default:
                QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment = (QuickAddToCartBottomSheetFragment) this.target;
                // Product, variant, quantity and options are read from the fragment at click time,
                // so the latest selections are used. The hosting activity must be a
                // BelritoBaseActivity, and QuickAddToCart is passed as the source label.
                ShopUtils.onVariantAddClick((BelritoBaseActivity) quickAddToCartBottomSheetFragment.getActivity(), quickAddToCartBottomSheetFragment.product, quickAddToCartBottomSheetFragment.selectedVariant, null, quickAddToCartBottomSheetFragment.quantity, quickAddToCartBottomSheetFragment.selectedOptions, null, null, "QuickAddToCart");
                return;
        }
    }
}
