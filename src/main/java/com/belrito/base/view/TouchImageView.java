package com.belrito.base.view;

public class TouchImageView extends androidx.appcompat.widget.AppCompatImageView {
    public TouchImageView(android.content.Context context) { super(context); }
    public TouchImageView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
