/*
 * Keeps the quick-add sheet's add-to-cart button disabled while its animation runs. When the
 * animation ends, it re-enables the button, hides the loading overlay and dismisses the sheet.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public class QuickAddToCartAnimatorListener extends AnimatorListenerAdapter {
    public final QuickAddToCartBottomSheetFragment fragment;

    public QuickAddToCartAnimatorListener(QuickAddToCartBottomSheetFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // An exception in any of these steps is caught and ignored, and the steps after it are
        // skipped.
        try{
            fragment.addToCartButton.setEnabled(true);
            fragment.loadingOverlay.setVisibility(View.GONE);
            fragment.dismiss();
        } catch (Exception x) {
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        fragment.addToCartButton.setEnabled(false);
    }
}
