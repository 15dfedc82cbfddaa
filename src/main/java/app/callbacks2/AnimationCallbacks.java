package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import animation.ViewAnimation;

public class AnimationCallbacks implements ViewAnimation.Listener {

  public final CommonShowcaseUrlActivity activity;

  public AnimationCallbacks(CommonShowcaseUrlActivity activity) {
    this.activity = activity;
  }

    @Override
    public void onAnimationEnd(ViewAnimation animation) {
        // Loading ends only when the animation ends; a cancelled animation leaves isLoading true
        // and the loading view visible.
        activity.loadingView.setVisibility(View.GONE);
        activity.isLoading = false;
    }

    @Override
    public void onAnimationStart(ViewAnimation animation) {
    }

    @Override
    public void onAnimationCancel(ViewAnimation animation) {

    }
}
