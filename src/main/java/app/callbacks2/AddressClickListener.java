/*
 * Click listener that picks its action from an int type fixed at construction. Type 0 opens the
 * activity registered under "checkout" to edit an address. Type 1 dismisses a dialog and runs a
 * deferred action. Any other value opens a product's category. The untyped target and item are
 * cast inside the matching branch, so each caller must pair the type with the right object classes
 * or the click fails with a ClassCastException.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import analytics.AnalyticsManager;
import analytics.DialogHelper;
import analytics.ShopUtils;
import analytics.ShowcaseRenderer;
import model.ProductDetails;

public final class AddressClickListener implements View.OnClickListener {
  public final int type;
  public final Object target;
  public final Object item;

  public AddressClickListener(Object target, Object item, int type) {
    this.type = type;
    this.target = target;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        CommonChooseAdressActivity.AddressAdapter mAccTypeAdapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
        storefront.ShopifyModels.Address address = (storefront.ShopifyModels.Address) this.item;

        // The activity class is looked up by the key "checkout" at click time, and the intent
        // carries the address plus "addressEdit" as its origin.
        Class<?> paramOption = ShopUtils.getActivityClass("checkout", false);
        Intent intentEdit = new Intent(mAccTypeAdapter.activity, paramOption)
                .putExtra("address", address)
                .putExtra("from", "addressEdit");

        // The source is checked for null before the comparison. Only a screen opened from
        // "MY_ACCOUNT" logs address_edit and adds fromAccount=true.
        if (mAccTypeAdapter.activity.source != null && mAccTypeAdapter.activity.source.equals("MY_ACCOUNT")) {
          AnalyticsManager.getInstance().trackEvent("address_edit", null);
          intentEdit.putExtra("fromAccount", true);
        }

        mAccTypeAdapter.activity.startActivity(intentEdit);
        break;
      case 1:
        DialogHelper dialogHelper = (DialogHelper) this.target;
        Runnable runnable = (Runnable) this.item;

        // The dialog is dismissed first; the action runs 500 ms later on the activity handler, so
        // dialogHelper.context must be a BelritoBaseActivity.
        dialogHelper.dialogBuilder.dialog.dismiss();
        ((BelritoBaseActivity) dialogHelper.context).getHandler().postDelayed(runnable, 500L);
        break;
      default:
        ShowcaseRenderer quickViewRenderTypeTagA = (ShowcaseRenderer) this.target;
        ProductDetails itemB = (ProductDetails) this.item;
        quickViewRenderTypeTagA.openCategory(itemB.getCategoryId());
    }
  }
}
