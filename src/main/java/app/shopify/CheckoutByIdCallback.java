/*
 * Handles the result of a query that fetches a checkout by id, and tells a ResponseCallback
 * whether a usable checkout was loaded. A success response with no errors, whose data carries a
 * non-null node, is cast to a Checkout. That checkout is stored on the application instance before
 * the callback gets true. Every other outcome (a non-success result, GraphQL errors, or missing
 * data or node) takes the same failure path: it logs the query and result, clears the saved
 * checkout preferences through ShopUtils and reports false.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics.ShopUtils;
import app.annotation.CustomerAccessRequest;
import storefront.ApiResult;
import storefront.ApiResponse;
import storefront.ShopifyModels;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutByIdCallback implements Function1 {
  public final ShopifyModels.ListQueryBuilder client;
  public final ResponseCallback callback;

  public CheckoutByIdCallback(final ShopifyModels.ListQueryBuilder client, final ResponseCallback callback) {
    this.client = client;
    this.callback = callback;
  }

  /**
   * Returns Unit because Kotlin's Function1 contract needs a return value; the outcome reaches the
   * caller only through resultCallback.
   */
  @Override
  public final Object invoke(final Object response) {
    final ShopifyModels.ListQueryBuilder query = this.client;
    final ResponseCallback resultCallback = this.callback;
    final ApiResult result = (ApiResult) response;
    if(result instanceof ApiResult.FetcherHolder) {
      final ApiResult.FetcherHolder success = (ApiResult.FetcherHolder) result;
      final ApiResponse queryResponse = success.response;
      if (queryResponse.hasErrors) {
        ErrorLogger.log(query, result, "Shopify", "getCheckoutById", null);
        ShopUtils.clearCheckoutPrefs();
        resultCallback.onResult(false);
      } else {
        final CustomerAccessRequest data = queryResponse.data;
        // Both the data and its node must be present, so an empty but error-free response counts
        // as a failure and clears the saved checkout too.
        if(data != null && ((ShopifyModels.ResponseData) data).getNode() != null) {
          ShopifyModels.Checkout cart = (ShopifyModels.Checkout) ((ShopifyModels.ResponseData) success.response.data).getNode();
          BelritoApplication.instance.setCheckout(cart);
          resultCallback.onResult(true);
        } else {
          ErrorLogger.log(query, result, "Shopify", "getCheckoutById", null);
          ShopUtils.clearCheckoutPrefs();
          resultCallback.onResult(false);
        }

      }
    } else {
        ErrorLogger.log(query, result, "Shopify", "getCheckoutById", null);
        ShopUtils.clearCheckoutPrefs();
        resultCallback.onResult(false);
    }

    return Unit.INSTANCE;
  }

}
