/*
 * Result callback that posts a SmileIORefresher, built with this callback and the success flag, to
 * the fragment's UI thread; the args are ignored.
 */
package app.loyalty;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.shopify.ResultCallback;

public class SmileIOCallback implements ResultCallback {

    public final SmileIOFragment fragment;

    public SmileIOCallback(SmileIOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // A detached fragment has no activity, so the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity()
                .runOnUiThread(
                        new SmileIORefresher(this, success));
    }
}
