package com.belrito.base.view;

public class ShopneyTabbar extends android.widget.LinearLayout {
    public ShopneyTabbar(android.content.Context context) { super(context); }
    public ShopneyTabbar(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
