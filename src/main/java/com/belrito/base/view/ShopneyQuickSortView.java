package com.belrito.base.view;

public class ShopneyQuickSortView extends android.widget.LinearLayout {
    public ShopneyQuickSortView(android.content.Context context) { super(context); }
    public ShopneyQuickSortView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
