/*
 * Drives the close animation of the variant panel. The close button is disabled when the animation
 * starts. When it ends, the panel is hidden, the button is enabled again and the activity's back
 * handling runs.
 */
package app.callbacks2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;

public class ChooseVariantAnimatorListener extends AnimatorListenerAdapter {
    public final ChooseVariantActivity activity;

    public ChooseVariantAnimatorListener(ChooseVariantActivity chooseVariantActivity) {
        this.activity = chooseVariantActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ChooseVariantActivity chooseVariantActivity = this.activity;
        // The panel is hidden and the button enabled again before leaving the screen.
        chooseVariantActivity.variantLayout.setVisibility(View.GONE);
        chooseVariantActivity.closeButton.setEnabled(true);
        // Back navigation waits until the animation has finished, so the screen is not left while
        // the panel is still moving.
        this.activity.onBackPressed();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Disabling here keeps a second tap from starting another close animation while this one
        // runs.
        this.activity.closeButton.setEnabled(false);
    }
}
