/*
 * Routes several unrelated click actions through one listener, choosing the behaviour by the
 * action code fixed at construction and casting target to the type that code expects. Codes 0 and
 * 2 run back navigation on a forgot-password or product detail screen. Code 1 reveals the review
 * panel with animations. Any other code shares the current web page URL.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.CommonUrlFragment;

import java.util.Objects;

import y0.AnimationTechnique;
import y0.ViewAnimations;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) this.target;
                activity.onBackPressed();
                return;
            case 1:
                CommonReviewListActivity reviewListActivity = (CommonReviewListActivity) this.target;
                // Views are made visible before their animations play so the animation can be seen.
                reviewListActivity.overlayView.setVisibility(View.VISIBLE);
                // The overlay fade-in and the review card slide-up both use the activity's
                // animationDuration, so the two last the same length of time.
                ViewAnimations.Builder slideUpShowCardView = ViewAnimations.with(AnimationTechnique.FadeIn);
                slideUpShowCardView.duration = reviewListActivity.animationDuration;
                slideUpShowCardView.playOn(reviewListActivity.overlayView);
                reviewListActivity.reviewLayout.setVisibility(View.VISIBLE);
                ViewAnimations.Builder slideShowCardView = ViewAnimations.with(AnimationTechnique.SlideInUp);
                slideShowCardView.duration = reviewListActivity.animationDuration;
                slideShowCardView.playOn(reviewListActivity.reviewLayout);
                return;
            case 2:
                CustomizeProductDetailActivity productActivity = (CustomizeProductDetailActivity) this.target;
                productActivity.onBackPressed();
                return;
            default:
                // Any code other than 0, 1 and 2 lands here, so target must be a CommonUrlFragment
                // or the cast throws ClassCastException.
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
                Objects.requireNonNull(commonUrlFragment);
                // Builds a plain-text ACTION_SEND intent carrying the web view's current URL and
                // wraps it in a system chooser titled Sharing Options, so the user picks the
                // receiving app.
                Intent sharingIntent = new Intent("android.intent.action.SEND");
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra("android.intent.extra.TEXT", commonUrlFragment.webView.getUrl());
                commonUrlFragment.startActivity(Intent.createChooser(sharingIntent, "Sharing Options"));
                return;
        }
    }
}
