package com.belrito.base.view;

public class ShopneyCountdownTimer extends android.widget.LinearLayout {
    public ShopneyCountdownTimer(android.content.Context context) { super(context); }
    public ShopneyCountdownTimer(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
