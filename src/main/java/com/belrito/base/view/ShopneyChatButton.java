/*
 * Shows the chat icon tinted in the shop's primary colour, applied the same way by both
 * constructors and by the static helper that other image views can call.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import analytics.ShopUtils;

/**
 * The button that opens the chat with the shop.
 */
public class ShopneyChatButton extends AppCompatImageView {

    public ShopneyChatButton(Context context) {
        super(context);
        setImageDrawableByType(context, this);
    }

    public ShopneyChatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawableByType(context, this);
    }

    /**
     * Gives an image the chat icon in the shop's primary colour.
     */
    public static void setImageDrawableByType(Context context, ImageView imageView) {
        // Every constructor replaces whatever image the layout set with the platform's chat
        // symbol.
        imageView.setImageDrawable(context.getResources().getDrawable(android.R.drawable.sym_action_chat));
        // SRC_IN keeps the icon's shape from its alpha and fills it with the primary colour, so
        // the icon's own colours do not show.
        imageView.setColorFilter(ShopUtils.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }
}
