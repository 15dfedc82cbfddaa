/*
 * Restyles a review input when its focus changes. Gaining focus sets the hint color and a
 * highlight background on the container. Losing focus resets only the container background to the
 * divider color, so the hint color stays as it was set.
 */
package app.callbacks2;

import android.view.View;
import android.widget.FrameLayout;

import app.variant.ColorRes;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoEditText;

public final class ReviewFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoEditText hintField;
    public final FrameLayout container;

    public ReviewFocusListener(CommonCreateReviewListActivity activity, BelritoEditText hintField, FrameLayout container) {
        this.activity = activity;
        this.hintField = hintField;
        this.container = container;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.hintField.setHintTextColor(this.activity.getResources().getColor(ColorRes.color_34));
            this.container.setBackgroundColor(this.activity.getResources().getColor(ColorRes.color_59));
        } else {
            this.container.setBackgroundColor(this.activity.getResources().getColor(ColorRes.base_divider));
        }
    }
}
