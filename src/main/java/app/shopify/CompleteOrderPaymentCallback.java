/*
 * Reads the response of a complete-order-payment request and reports success, or a failure
 * message, to a ResponseCallback. Each failure path logs the query, rebuilt from the stored
 * ProductRequest by BackgroundExecutor.buildQuery, together with the result. A non-success result
 * reports its error message, and GraphQL errors report the first error's message. A payment node
 * with a non-empty errorMessage reports that message; only a payment without one reports true.
 */
package app.shopify;

import android.text.TextUtils;

import app.annotation.CustomerAccessRequest;
import app.annotation.ProductRequest;
import app.annotation.ScriptError;
import storefront.ApiResult;
import storefront.ShopifyModels;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompleteOrderPaymentCallback implements Function1 {
  public final ProductRequest orderRequest;
  public final ResponseCallback callback;

  public CompleteOrderPaymentCallback(final ProductRequest orderRequest, final ResponseCallback callback) {
    this.orderRequest = orderRequest;
    this.callback = callback;
  }

  @Override
  public final Object invoke(final Object response) {
    final ProductRequest request = orderRequest;
    final ResponseCallback resultCallback = callback;
    final ApiResult result = (ApiResult) response;
    if (!(result instanceof ApiResult.FetcherHolder)) {
      ErrorLogger.log(BackgroundExecutor.buildQuery(request), result, "Shopify", "completeOrderPayment", null);
      resultCallback.onResult(false, ((ApiResult.Failure) result).error.getMessage());
    } else {
        try {
          if (((ApiResult.FetcherHolder) result).response.hasErrors) {
            ErrorLogger.log(BackgroundExecutor.buildQuery(request), result, "Shopify", "completeOrderPayment", null);
            resultCallback.onResult(false, ((ScriptError) ((ApiResult.FetcherHolder) result).response.errors.get(0)).message);
          } else {
            // The node is read as a Payment, whose errorMessage can carry a payment failure even
            // when the request had no GraphQL errors.
            final CustomerAccessRequest payment = (ShopifyModels.Payment) ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getNode();
            if (!TextUtils.isEmpty((String) payment.get("errorMessage"))) {
              ErrorLogger.log(BackgroundExecutor.buildQuery(request), result, "Shopify", "completeOrderPayment", null);
              resultCallback.onResult(false, (String) payment.get("errorMessage"));
            } else {
              resultCallback.onResult(true);
            }
          }
        } catch (Exception e) {
          ErrorLogger.log(BackgroundExecutor.buildQuery(request), result, "Shopify", "completeOrderPayment", null);
          resultCallback.onResult(false);
        }
      }

    return Unit.INSTANCE;
  }
}
