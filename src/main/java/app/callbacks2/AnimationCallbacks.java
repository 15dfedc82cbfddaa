/*
 * ViewAnimator listener for the showcase URL screen that hides the loading view and clears the
 * activity's isLoading flag when an animation ends. The start and cancel callbacks are empty, so a
 * cancelled animation leaves isLoading set and the loading view shown.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import v9.ViewAnimator;

public class AnimationCallbacks implements ViewAnimator.Listener {

  public final CommonShowcaseUrlActivity activity;

  public AnimationCallbacks(CommonShowcaseUrlActivity activity) {
    this.activity = activity;
  }

    @Override
    public void onAnimationEnd(ViewAnimator animation) {
        activity.loadingView.setVisibility(View.GONE);
        activity.isLoading = false;
    }

    @Override
    public void onAnimationStart(ViewAnimator animation) {
    }

    @Override
    public void onAnimationCancel(ViewAnimator animation) {

    }
}
