/*
 * Recolors a review text label and its icon as focus moves. On focus the label gets color_59 and
 * the icon gets a one-unit stroke in the divider color. On blur only the label returns to
 * color_34, leaving the stroke as it was.
 */
package app.callbacks2;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.variant.ColorRes;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoTextView;

import analytics.ShopUtils;

public final class ReviewTextFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView textView;
    public final Drawable icon;

    public ReviewTextFocusListener(CommonCreateReviewListActivity activity, BelritoTextView textView, Drawable icon) {
        this.activity = activity;
        this.textView = textView;
        this.icon = icon;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.textView.setTextColor(this.activity.getResources().getColor(ColorRes.color_59));
            ShopUtils.applyStroke(this.activity, this.icon, this.activity.getResources().getColor(ColorRes.base_divider), 1);
        } else {
            this.textView.setTextColor(this.activity.getResources().getColor(ColorRes.color_34));
        }
    }
}
