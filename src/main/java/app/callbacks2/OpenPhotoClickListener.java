/*
 * Opens the photo viewer for the current product. The destination activity class is looked up by
 * the key showPhoto, and the intent carries the product id and a from extra set to chooseVariant.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;

import analytics.ShopUtils;

public class OpenPhotoClickListener implements View.OnClickListener {
    public final ChooseVariantActivity activity;

    public OpenPhotoClickListener(ChooseVariantActivity chooseVariantActivity) {
        this.activity = chooseVariantActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ChooseVariantActivity chooseVariantActivity = this.activity;
        Intent i = new Intent(chooseVariantActivity, ShopUtils.getActivityClass("showPhoto", false));
        i.putExtra("productId", chooseVariantActivity.productId);
        i.putExtra("from", "chooseVariant");
        chooseVariantActivity.startActivity(i);
    }
}
