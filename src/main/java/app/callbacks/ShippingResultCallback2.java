/*
 * Forwards a shipping result to the UI thread by running a ShippingResultRunnable with the
 * fragment, the success flag and the args. Once the fragment has no activity, the result is
 * dropped.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback;

public final class ShippingResultCallback2 implements ResultCallback {
    public final CommonShippingFragment fragment;

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonShippingFragment fragment = this.fragment;
        int code = CommonShippingFragment.REQUEST_CODE;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingResultRunnable(fragment, success, args, 0));
        }
    }

    public ShippingResultCallback2(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }
}
