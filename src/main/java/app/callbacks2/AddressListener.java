/*
 * Animation listener that makes the address screen's progress layout visible as soon as an
 * animation starts; its other callbacks come from AnimationListenerAdapter.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import animation.AnimationListenerAdapter;
import v9.ViewAnimator;

public class AddressListener extends AnimationListenerAdapter {
    public final CommonChooseAdressActivity activity;

    public AddressListener(CommonChooseAdressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(ViewAnimator event) {
        activity.progressLayout.setVisibility(View.VISIBLE);

    }
}
