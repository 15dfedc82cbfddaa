/*
 * An AppCompatEditText whose only addition is applyFont. applyFont loads a font resource and sets
 * it as the typeface, and it leaves the current font when the id is 0 or the load returns null.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

/**
 * The app's text field: takes the shop's font by resource id (0 keeps the current font).
 */
public class BelritoEditText extends AppCompatEditText {

    public BelritoEditText(Context context) {
        super(context);
    }

    public BelritoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyFont(Context context, int fontResId) {
        if (fontResId != 0) {
            // An id that is not a font resource makes getFont throw, and nothing here catches it.
            Typeface typeface = ResourcesCompat.getFont(context, fontResId);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }
}
