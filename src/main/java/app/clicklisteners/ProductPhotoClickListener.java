/*
 * Opens the photo screen for a tapped product image. The "showPhoto" activity class is looked up
 * through ShopUtils. If one exists, it is started for a result with request code 1, carrying the
 * product id, the image position, an empty price and a null sale price.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import analytics.ShopUtils;

/**
 * Opens Gallery when we click on image view in product detail page.
 *
 */

public final class ProductPhotoClickListener implements View.OnClickListener {

    public final int position;
    public final ProductDetailImagePagerAdapter adapter;

    public ProductPhotoClickListener(ProductDetailImagePagerAdapter imagePagerAdapter, int position) {
        this.adapter = imagePagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Class<?> activityClass = ShopUtils.getActivityClass("showPhoto", false);
        // A null class means no screen was found for "showPhoto", so the tap does nothing.
        if (null != activityClass) {
            Intent in = new Intent(adapter.activity, activityClass);
            in.putExtra("productId", adapter.product.getId());
            in.putExtra("position", position);
            in.putExtra("price", "");
            in.putExtra("salePrice", (String) null);

            adapter.activity.startActivityForResult(in, 1);
        }
    }
}
