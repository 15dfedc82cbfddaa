package com.belrito.base.view;

public class BelritoTextView extends androidx.appcompat.widget.AppCompatTextView {
    public BelritoTextView(android.content.Context context) { super(context); }
    public BelritoTextView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
