package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.ShopUtils;
import analytics.ShowcaseRenderer;
import app.shopify.ItemResultListener;
import app.variant.StringRes2;
import lambdas.ItemDeleteCallback;
import models.ProductDetails;

/**
 * Click listener whose behaviour is selected by {@code type}: 0 sends the
 * mutation for a basket item, any other value opens the sorted category of a
 * product.
 */
public final class BasketActionClickListener implements View.OnClickListener {

  public final int type;
  public final Object target;
  public final Object item;

  public BasketActionClickListener(Object target, Object item, int type) {
    this.type = type;
    this.target = target;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0:
        CommonBasketActivity activity = (CommonBasketActivity) this.target;
        z9.o_2.c itemDel = (z9.o_2.c) this.item;

        // The progress layout is shown before any branch; ItemDeleteCallback receives every
        // outcome, including no network and no graph client.
        activity.progressLayout.setVisibility(View.VISIBLE);
        ca.e_2 apiReq = itemDel.getId();
        ItemDeleteCallback callbackItemDel = new ItemDeleteCallback(activity, 1);
        if (!ShopUtils.isNetworkAvailable(activity)) {
          callbackItemDel.onResult(false, BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_no_internet_content));
        }  else if (BelritoApplication.instance.graphClient == null) {
          callbackItemDel.onResult(false);
        } else {
          z9.c graphClient = BelritoApplication.instance.getGraphClient();
          // The item id is wrapped with selector 5 to build the mutation sent for this basket
          // item.
          z9.o_2.v7_2 checkoutReq = z9.o_2.a(ShopUtils.getQueryContext(), new RecommendationsCallback(apiReq, 5));
          z9.k_2 facCCBMResp = graphClient.b(checkoutReq);
          ItemResultListener handlerApiReq = new ItemResultListener(checkoutReq, callbackItemDel, apiReq);
          ((aa.e_2) facCCBMResp).d(handlerApiReq);
        }
        break;
      default:
        ProductDetails item = (ProductDetails) this.item;
        ShowcaseRenderer quickViewRenderTypeTag = (ShowcaseRenderer) this.target;
        // The product's category, name and sort option are all passed, so the category opens with
        // that sort applied.
        quickViewRenderTypeTag.openCategorySorted(item.getCategoryId(), item.getCategoryName(), item.getSortOption(), item);
        break;
    }
  }
}
