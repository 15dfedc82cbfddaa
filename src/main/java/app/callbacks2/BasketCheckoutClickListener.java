/*
 * Click listener that runs a checkout mutation from the basket screen and reports the result to a
 * TextResultCallback built from the activity and the stored name/value pair. The progress layout
 * is shown first, then the same callback gets one of three outcomes. No network gives false with
 * the no-internet message. A null graph client gives false alone. Otherwise the mutation built
 * from MutationQueries.BASKET_QUERY is enqueued with a CustomerMutationHandler.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.ShopUtils;
import app.shopify.CustomerMutationHandler;
import app.variant.StringRes2;
import lambdas.MutationQueries;

public final class BasketCheckoutClickListener implements View.OnClickListener {
  public final CommonBasketActivity activity;
  public final String name;
  public final String value;

  public BasketCheckoutClickListener(CommonBasketActivity activity, String name, String value) {
    this.activity = activity;
    this.name = name;
    this.value = value;
  }

  @Override
  public final void onClick(View view) {
    CommonBasketActivity activity = this.activity;
    String name = this.name;
    String value = this.value;

    activity.progressLayout.setVisibility(View.VISIBLE);
    TextResultCallback callback = new TextResultCallback(activity, name, value);
    if (!(ShopUtils.isNetworkAvailable(activity))) {
      String text = BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_no_internet_content);
      callback.onResult(false, text);
    } else if (BelritoApplication.instance.graphClient == null) {
      callback.onResult(false);
    } else {
      storefront.ShopifyModels.CheckoutMutation request = storefront.ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), MutationQueries.BASKET_QUERY);
      storefront.QueryCall result = BelritoApplication.instance.getGraphClient().mutateGraph(request);
      CustomerMutationHandler responseHandler = new CustomerMutationHandler(request, callback, 1);
      ((storefront.QueryCall) result).enqueue(responseHandler);
    }
  }
}
