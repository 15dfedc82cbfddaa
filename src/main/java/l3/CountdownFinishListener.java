/*
 * When the timer reports onFinish, the view given at construction is set to GONE.
 */
package l3;

import android.view.View;

import com.belrito.base.view.ShopneyCountdownTimer;

/**
 * Countdown of a category that hides when it ends: the whole countdown bar goes with it.
 */
public final class CountdownFinishListener implements ShopneyCountdownTimer.CountdownTimerListener {
    public final View countdownView;

    public CountdownFinishListener(View countdownView) {
        this.countdownView = countdownView;
    }

    @Override
    public void onFinish() {
        // GONE also frees the view's layout space, which INVISIBLE would keep.
        countdownView.setVisibility(View.GONE);
    }
}
