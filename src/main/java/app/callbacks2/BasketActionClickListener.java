package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.ShopUtils;
import analytics.ShowcaseRenderer;
import app.shopify.GiftCardRemovalHandler;
import app.variant.StringRes2;
import app.adapters.ActivityCallback;
import app.shopify.ResultCallback2;
import model.ProductDetails;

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
        storefront.ShopifyModels.AppliedGiftCard itemDel = (storefront.ShopifyModels.AppliedGiftCard) this.item;

        // The progress layout is shown before any branch; the ActivityCallback receives every
        // outcome, including no network and no graph client.
        activity.progressLayout.setVisibility(View.VISIBLE);
        app.annotation.ProductRequest apiReq = itemDel.getId();
        ResultCallback2 callbackItemDel = new ActivityCallback(activity, 1);
        if (!ShopUtils.isNetworkAvailable(activity)) {
          callbackItemDel.onResult(false, BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_no_internet_content));
        }  else if (BelritoApplication.instance.graphClient == null) {
          callbackItemDel.onResult(false);
        } else {
          storefront.GraphClient graphClient = BelritoApplication.instance.getGraphClient();
          // The item id is wrapped with selector 5 to build the mutation sent for this basket
          // item.
          storefront.ShopifyModels.CheckoutMutation checkoutReq = storefront.ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new FragmentCallbacks(apiReq, 5));
          storefront.QueryCall facCCBMResp = graphClient.mutateGraph(checkoutReq);
          GiftCardRemovalHandler handlerApiReq = new GiftCardRemovalHandler(checkoutReq, callbackItemDel, apiReq);
          ((storefront.QueryCall) facCCBMResp).enqueue(handlerApiReq);
        }
        break;
      default:
        ProductDetails item = (ProductDetails) this.item;
        ShowcaseRenderer quickViewRenderTypeTag = (ShowcaseRenderer) this.target;
        // The section's collection, sort key and direction are all passed, so the category opens
        // with that sort applied.
        quickViewRenderTypeTag.onItemClickColection(item.getCategoryId(), item.getSortKey(), item.getSortReverse(), item);
        break;
    }
  }
}
