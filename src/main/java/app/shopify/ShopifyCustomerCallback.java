/*
 * Handles two customer responses, chosen by the kind passed to the constructor, and reports each
 * through a ResponseCallback. Kind 0 treats target as a ListQueryBuilder and reports the
 * customer's orders connection on success. Any other kind treats target as a sign-up
 * CheckoutMutation, reports the new customer's id, then records a sign-up analytics event. In
 * both, a non-success result reports its error message and GraphQL errors report the first error's
 * message. An exception while unpacking reports false with no message. Each failure is logged with
 * its query and result first.
 */
package app.shopify;

import analytics.AnalyticsEvents;
import app.annotation.GraphQLWriter;
import app.annotation.ScriptError;
import storefront.ApiResult;
import storefront.ShopifyModels;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShopifyCustomerCallback implements Function1 {
   // 0 handles the customer orders query, any other value the sign-up mutation
   public final int kind;
   /**
    * Holds the query builder for kind 0 or the mutation otherwise; a kind that does not match
    * makes the cast in invoke throw before the try block.
    */
   public final Object target;
   public final ResponseCallback callback;

   public ShopifyCustomerCallback(final GraphQLWriter target, final ResponseCallback callback, final int kind) {
      this.kind = kind;
      this.target = target;
      this.callback = callback;
   }

   @Override
   public final Object invoke(final Object response) {
      switch (kind) {
         case 0: {
            final ShopifyModels.ListQueryBuilder query = (ShopifyModels.ListQueryBuilder) this.target;
            final ResponseCallback resultCallback = callback;
            final ApiResult result = (ApiResult) response;
            if (!(result instanceof ApiResult.FetcherHolder)) {
               ErrorLogger.log(query, result, "Shopify", "getCustomerOrders", null);
               resultCallback.onResult(false, ((ApiResult.Failure) result).error.getMessage());
            } else {
               try {
                  if (((ApiResult.FetcherHolder) result).response.hasErrors) {
                     ErrorLogger.log(query, result, "Shopify", "getCustomerOrders", null);
                     resultCallback.onResult(false, ((ScriptError) ((ApiResult.FetcherHolder) result).response.errors.get(0)).message);
                  } else {
                     // The orders connection is read from the customer object under the key
                     // orders; a null customer throws and lands in the catch below.
                     resultCallback.onResult(true, (ShopifyModels.OrderConnection) ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getCustomer().get("orders"));
                  }
               } catch (Exception e) {
                  ErrorLogger.log(query, result, "Shopify", "getCustomerOrders", null);
                  resultCallback.onResult(false);
               }

            }

            return Unit.INSTANCE;
         }
         default: {
            final ShopifyModels.CheckoutMutation mutation = (ShopifyModels.CheckoutMutation) this.target;
            final ResponseCallback resultCallback = callback;
            final ApiResult result = (ApiResult) response;
            if (!(result instanceof ApiResult.FetcherHolder)) {
               ErrorLogger.log(mutation, result, "Shopify", "signUpShopify", null);
               resultCallback.onResult(false, ((ApiResult.Failure) result).error.getMessage());
            } else {
               try {
                  if (((ApiResult.FetcherHolder) result).response.hasErrors) {
                     ErrorLogger.log(mutation, result, "Shopify", "signUpShopify", null);
                     resultCallback.onResult(false, ((ScriptError) ((ApiResult.FetcherHolder) result).response.errors.get(0)).message);
                  } else {
                     final ShopifyModels.CheckoutPayload payload = (ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data;
                     if (payload != null && payload.getCustomerCreatePayload() != null) {
                        final ShopifyModels.Customer customer = (ShopifyModels.Customer) payload.getCustomerCreatePayload().get("customer");
                        if (customer != null) {
                           // The caller receives the customer id before the sign-up is tracked.
                           resultCallback.onResult(true, customer.getId());
                           AnalyticsEvents.getInstance().trackSignUp(customer);
                        } else {
                           ErrorLogger.log(mutation, result, "Shopify", "signUpShopify", null);
                           // When no customer was created, the first customerUserErrors entry is
                           // used: its message is sent if present, otherwise an empty string.
                           final List userErrors = (List) payload.getCustomerCreatePayload().get("customerUserErrors");
                           if (userErrors != null && userErrors.get(0) != null
                                   && ((ShopifyModels.CustomerUserError) userErrors.get(0)).getMessage() != null) {
                              resultCallback.onResult(false, ((ShopifyModels.CustomerUserError) userErrors.get(0)).getMessage());
                           } else {
                              resultCallback.onResult(false, "");
                           }
                        }
                     } else {
                        // A missing payload or customer-create payload reports false with an empty
                        // message, while the exception path sends no message at all.
                        ErrorLogger.log(mutation, result, "Shopify", "signUpShopify", null);
                        resultCallback.onResult(false, "");
                     }
                  }
               } catch (Exception e) {
                  ErrorLogger.log(mutation, result, "Shopify", "signUpShopify", null);
                  resultCallback.onResult(false);
               }

            }

            return Unit.INSTANCE;
         }
      }
   }
}
