/*
 * Handles a tap on the customise button on the product detail screen. With no product id or no
 * selected variant, it points the user at the variant picker. Otherwise it opens the customisation
 * screen for the chosen variant.
 */
package app.theme5.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import analytics.ShopUtils;
import app.annotation.ProductRequest;

public class CustomizeProductClickListener implements View.OnClickListener {
    public final Theme5ProductDetailActivity activity;
    public final String productId;

    public CustomizeProductClickListener(Theme5ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        // Both a product id and a selected variant are needed; if either is missing, the view
        // scrolls and flashes instead of opening the screen.
        if (TextUtils.isEmpty(productId) || activity.selectedVariant == null) {
            // Scrolls to 100dp above the variant area's top so the picker is visible with room
            // above it.
            activity.detailScroll.smoothScrollTo(0, activity.variantBackground.getTop() - ShopUtils.dpToPixels(activity.getContext(), 100));
            ShopUtils.flashBackground(activity.variantBackground);
        } else {
            Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // The variant id is reduced by extractNumericId and passed on as a string extra.
            intent.putExtra("chooseVariant", String.valueOf(ShopUtils.extractNumericId(new ProductRequest(activity.selectedVariant.getId()))));
            activity.startActivity(intent);
        }
    }
}
