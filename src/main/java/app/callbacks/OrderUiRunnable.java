/*
 * Small UI-thread action whose kind picks the work. Kind 0 hides an order fragment's progress
 * view. Kind 1 re-enables a shipping fragment's continue button and hides the checkout activity's
 * progress layout. Any other kind calls onVariantsSelected on the target with all-null arguments
 * and 0.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.VariantSelectionListener;

public final class OrderUiRunnable implements Runnable {
    public final int kind; public final Object fragment;
    public OrderUiRunnable(Object fragment, int kind) { this.kind = kind; this.fragment = fragment; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: ((CommonOrderFragment) fragment).progressView.setVisibility(View.GONE); break;
            case 1: {
                // The fragment must be attached to a CommonCheckoutActivity; a null activity or
                // another activity type fails on the next lines.
                CommonShippingFragment shippingFragment = (CommonShippingFragment) fragment;
                shippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) shippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            }
            default: ((VariantSelectionListener) fragment).onVariantsSelected(null, null, null, null, null, 0); break;
        }
    }
}
