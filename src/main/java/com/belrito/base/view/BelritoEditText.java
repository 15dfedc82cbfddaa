package com.belrito.base.view;

public class BelritoEditText extends androidx.appcompat.widget.AppCompatEditText {
    public BelritoEditText(android.content.Context context) { super(context); }
    public BelritoEditText(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
