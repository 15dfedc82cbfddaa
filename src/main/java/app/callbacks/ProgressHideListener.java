/*
 * Listens to a dialog and reacts only to its dismissal, by hiding the fragment's view p and
 * resetting its flag q to false; show and cancel events change nothing.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

public class ProgressHideListener implements v9.a_2.a_3 {
    public final CommonPageFragment fragment;

    public ProgressHideListener(CommonPageFragment commonPageFragment) {
        this.fragment = commonPageFragment;
    }

    @Override
    public void onDismissed(v9.a_2 dialog) {
        this.fragment.p.setVisibility(View.GONE);
        fragment.q = false;
    }

    @Override
    public void onShown(v9.a_2 dialog) {
    }

    @Override
    public void onCancelled(v9.a_2 dialog) {
    }
}
