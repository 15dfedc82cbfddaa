/*
 * Forwards a profile request result to the UI thread as an AccountDeletionTask. If the fragment is
 * no longer attached to an activity, the result is dropped and no alert appears.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonProfileFragment;

import app.shopify.ResultCallback;

public final class ProfileLoadCallback implements ResultCallback {
    public final CommonProfileFragment fragment;

    public ProfileLoadCallback(CommonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonProfileFragment fragment = this.fragment;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new AccountDeletionTask(fragment, success));
        }
    }
}
