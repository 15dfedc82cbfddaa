package com.belrito.base.view;

public class WrapViewPager extends androidx.viewpager.widget.ViewPager {
    public WrapViewPager(android.content.Context context) { super(context); }
    public WrapViewPager(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
