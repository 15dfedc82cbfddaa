package com.belrito.base.view;

public class AutoScrollWrapViewPager extends WrapViewPager {
    public AutoScrollWrapViewPager(android.content.Context context) { super(context); }
    public AutoScrollWrapViewPager(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
