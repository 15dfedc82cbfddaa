/*
 * Click handler for the quick-add sheet that opens the product detail screen for the chosen
 * product and variant. If either is missing, it schedules a delayed runnable instead.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.b_2;

import analytics.ShopUtils;
import app.annotation.ProductRequest;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public class QuickAddProductClickListener implements View.OnClickListener{
    public final QuickAddToCartBottomSheetFragment fragment;
    public final String productId;

    public QuickAddProductClickListener(QuickAddToCartBottomSheetFragment fragment, String productId){
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        // Both are required. A null or empty productId counts as missing through
        // TextUtils.isEmpty.
        if(!TextUtils.isEmpty(this.productId) && this.fragment.selectedVariant != null) {
            Intent intent = new Intent(this.fragment.getContext(), CustomizeProductDetailActivity.class);
            intent.putExtra("productId", this.productId);
            // chooseVariant carries the variant's numeric id as text, taken from its full id by
            // extractNumericId.
            intent.putExtra("chooseVariant",
                    String.valueOf(ShopUtils.extractNumericId(
                            new ProductRequest(this.fragment.selectedVariant.getId()))));
            this.fragment.startActivity(intent);
        } else {
            // Nothing opens now. A runnable is posted on rootLayout to run after 200 ms.
            this.fragment.rootLayout.postDelayed(new b_2(this, 5), 200);
        }
    }
}
