package com.belrito.base.view;

public class ShopneyChatButton extends android.widget.FrameLayout {
    public ShopneyChatButton(android.content.Context context) { super(context); }
    public ShopneyChatButton(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
