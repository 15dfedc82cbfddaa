/*
 * Serves two roles, chosen by which constructor is used and recorded in kind. Built with a
 * CheckoutMutation (kind 0), it reads a line-items update. A non-success result or an exception
 * reports false alone, and GraphQL errors report false with a map holding error true. User errors
 * report false with error false plus the first user error's message. A clean payload stores its
 * checkout on the application instance and reports true. Built with a ListQueryBuilder (kind 1),
 * it only posts a ResponseTask with the result, callback and query to the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import handlers.ResponseTask;
import storefront.ApiResult;
import storefront.ShopifyModels;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LineItemsUpdateCallback implements Function1 {
  // 0 handles the line items update, 1 hands the result to the main thread
  public final int kind;
  public final ResultCallback callback;
  /**
   * Holds the mutation for kind 0 or the query builder for kind 1; invoke casts it back to match
   * kind.
   */
  public final Object target;

  public LineItemsUpdateCallback(final ResultCallback callback, final ShopifyModels.ListQueryBuilder target) {
    this.kind = 1;
    this.callback = callback;
    this.target = target;
  }

  public LineItemsUpdateCallback(final ShopifyModels.CheckoutMutation target, final ResultCallback callback) {
    this.kind = 0;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public final Object invoke(final Object response) {
    switch (kind) {
      case 0: {
        final ShopifyModels.CheckoutMutation mutation = (ShopifyModels.CheckoutMutation) this.target;
        final ResultCallback resultCallback = callback;
        final ApiResult result = (ApiResult) response;
        if (!(result instanceof ApiResult.FetcherHolder)) {
          ErrorLogger.log(mutation, result, "Shopify", "updateLineItems", null);
          resultCallback.onResult(false);
        } else {
          try {
            final HashMap map = new HashMap<>();
            if (((ApiResult.FetcherHolder) result).response.hasErrors) {
              // The error flag lets the caller tell a request failure (true) from a user error
              // (false), which also carries a message.
              map.put("error", Boolean.TRUE);
              ErrorLogger.log(mutation, result, "Shopify ERROR", "updateLineItems", null);
              resultCallback.onResult(false, map);
            } else if (!((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getLineItemsUpdatePayload().getUserErrors().isEmpty()) {
              ErrorLogger.log(mutation, result, "Shopify USER ERROR", "updateLineItems", null);
              map.put("error", Boolean.FALSE);
              // Falls back to an empty string when the payload, its error list or the first
              // error's message is missing; a user error whose message is null sends message "".
              map.put("message", (((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getLineItemsUpdatePayload() == null
                      || ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getLineItemsUpdatePayload().getUserErrors() == null
                      || ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getLineItemsUpdatePayload().getUserErrors().size() <= 0
                      || ((ShopifyModels.UserError) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getLineItemsUpdatePayload()
                      .getUserErrors().get(0)).getMessage() == null) ? ""
                      : ((ShopifyModels.UserError) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getLineItemsUpdatePayload()
                      .getUserErrors().get(0)).getMessage());

              resultCallback.onResult(false, map);
            } else {
              // The updated checkout replaces the one held by the application before the caller
              // hears true, so the caller can read it at once.
              final ShopifyModels.Checkout checkout = (ShopifyModels.Checkout) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getLineItemsUpdatePayload().get("checkout");
              BelritoApplication.instance.setCheckout(checkout);
              resultCallback.onResult(true);
            }
          } catch (Exception e) {
            ErrorLogger.log(mutation, result, "Shopify TRY CATCH", "updateLineItems", null);
            resultCallback.onResult(false);
          }

        }

        return Unit.INSTANCE;
      }
      default: {
        final ResultCallback resultCallback = this.callback;
        final ShopifyModels.ListQueryBuilder query = (ShopifyModels.ListQueryBuilder) this.target;
        final ApiResult result = (ApiResult) response;

        // All handling of the result happens in ResponseTask on the main thread; the trailing 1 is
        // passed to it unchanged.
        new Handler(Looper.getMainLooper()).post(new ResponseTask(result, resultCallback, query, 1));
        return Unit.INSTANCE;
      }
    }
  }
}
