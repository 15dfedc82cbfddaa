package com.belrito.base.view;

public class BelritoButton extends androidx.appcompat.widget.AppCompatButton {
    public BelritoButton(android.content.Context context) { super(context); }
    public BelritoButton(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
