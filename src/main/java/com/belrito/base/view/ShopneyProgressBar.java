package com.belrito.base.view;

public class ShopneyProgressBar extends android.widget.FrameLayout {
    public ShopneyProgressBar(android.content.Context context) { super(context); }
    public ShopneyProgressBar(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
