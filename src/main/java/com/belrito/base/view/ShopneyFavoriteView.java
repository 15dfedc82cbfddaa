package com.belrito.base.view;

public class ShopneyFavoriteView extends com.airbnb.lottie.LottieAnimationView {
    public ShopneyFavoriteView(android.content.Context context) { super(context); }
    public ShopneyFavoriteView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
