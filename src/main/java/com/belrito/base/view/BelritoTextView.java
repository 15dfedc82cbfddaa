/*
 * An AppCompatTextView with one font loader, setFont. setFontStyle, applyFont and applyTypeface
 * all forward to setFont, so any of them behaves the same. setSpacing passes its value to
 * setLetterSpacing, which is in ems, so 0.1 adds a tenth of the text size between letters.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

/**
 * The app's text view: takes the shop's font by resource id (0 keeps the current font) and a
 * letter spacing.
 */
public class BelritoTextView extends AppCompatTextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFont(Context context, int fontResId) {
        if (fontResId != 0) {
            // A null load leaves the current typeface, and a non-font id makes getFont throw.
            Typeface typeface = ResourcesCompat.getFont(context, fontResId);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }

    public void setFontStyle(Context context, int fontResId) {
        setFont(context, fontResId);
    }

    public void applyFont(Context context, int fontResId) {
        setFont(context, fontResId);
    }

    public void applyTypeface(Context context, int fontResId) {
        setFont(context, fontResId);
    }

    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
