/*
 * Serves two query results with one Function1, chosen by kind, which is fixed at construction.
 * Kind 0 reads a customerRecover mutation result; any other kind reads the customer's address
 * list. Both branches share one shape: response errors are logged and fail with the first error's
 * message, a non-fetched result is logged and fails with its Failure message, and any exception
 * while reading is logged and fails with no message. The query is stored as Object and cast back
 * to the type its branch expects.
 */
package app.shopify;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the reset password response (kind 0) or the customer addresses response (any other kind).
 */
public final class ResetPasswordOrAddressesHandler implements Function1<storefront.ApiResult, Unit> {
    public final int kind; // 0=resetPassword, otherwise getAddresses
    public final Object query;
    public final ResultCallback2 callback;

    /**
     * Parameters come in the order query, callback, kind; the query's real type must match kind,
     * because the casts in invoke depend on it.
     */
    public ResetPasswordOrAddressesHandler(app.annotation.GraphQLWriter query, ResultCallback2 callback, int kind) {
        this.kind = kind;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(storefront.ApiResult input) {
        switch (kind) {
            case 0: {
                // The cast runs when invoke runs and sits outside the try, so a query that doesn't
                // match kind throws ClassCastException here, not in the constructor.
                storefront.ShopifyModels.CheckoutMutation query = (storefront.ShopifyModels.CheckoutMutation) this.query;
                ResultCallback2 callback = this.callback;
                storefront.ApiResult result = input;
                if (result instanceof storefront.ApiResult.FetcherHolder) {
                    try {
                        // Response errors are checked before data, so a response with both errors
                        // and data fails with the first error's message.
                        if (((storefront.ApiResult.FetcherHolder) result).response.hasErrors) {
                            ErrorLogger.log(query, result, "Shopify", "resetPasswordShopify", null);
                            callback.onResult(false, ((app.annotation.ScriptError) ((storefront.ApiResult.FetcherHolder) result).response.errors.get(0)).message);
                        } else if (((storefront.ApiResult.FetcherHolder) result).response.data != null) {
                            // User errors are checked only when the payload is present; a null
                            // payload reports a plain failure.
                            if (((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) result).response.data).getCustomerRecover().getCustomerUserErrors() != null && ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) result).response.data).getCustomerRecover().getCustomerUserErrors().size() > 0) {
                                // The message goes to the callback before the error is logged, the
                                // reverse of every other failure path here.
                                callback.onResult(false, ((storefront.ShopifyModels.CustomerUserError) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) result).response.data).getCustomerRecover().getCustomerUserErrors().get(0)).getMessage());
                                ErrorLogger.log(query, result, "Shopify", "resetPasswordShopify", null);
                            } else {
                                // Success for a reset request carries no result values.
                                callback.onResult(true);
                            }
                        } else {
                            callback.onResult(false);
                        }
                    } catch (Exception e) {
                        // Reached e.g. when getCustomerRecover returns null, since its result is
                        // dereferenced directly.
                        ErrorLogger.log(query, result, "Shopify", "resetPasswordShopify", null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(query, result, "Shopify", "resetPasswordShopify", null);
                    // Assumes any non-FetcherHolder result is a Failure; another subtype would
                    // throw ClassCastException.
                    callback.onResult(false, ((storefront.ApiResult.Failure) result).error.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                // Same cast rule as the reset branch: it runs outside the try, so a mismatched
                // query type throws here.
                storefront.ShopifyModels.ListQueryBuilder query = (storefront.ShopifyModels.ListQueryBuilder) this.query;
                ResultCallback2 callback = this.callback;
                storefront.ApiResult result = input;
                if (result instanceof storefront.ApiResult.FetcherHolder) {
                    try {
                        if (((storefront.ApiResult.FetcherHolder) result).response.hasErrors) {
                            ErrorLogger.log(query, result, "Shopify", "getCustomerAddresses", null);
                            callback.onResult(false, ((app.annotation.ScriptError) ((storefront.ApiResult.FetcherHolder) result).response.errors.get(0)).message);
                        } else {
                            // Null data or a null customer throws here and lands in the catch
                            // below.
                            storefront.ShopifyModels.AddressConnection addresses = (storefront.ShopifyModels.AddressConnection) ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).getCustomer().get("addresses");
                            ArrayList<storefront.ShopifyModels.Address> list = new ArrayList<>();
                            if (addresses != null) {
                                for (storefront.ShopifyModels.AddressEdge edge : addresses.getEdges()) {
                                    // Each edge's node is added as is, so a null node becomes a
                                    // null list entry.
                                    list.add((storefront.ShopifyModels.Address) edge.get("node"));
                                }
                                // An empty edge list still succeeds with an empty list, unlike
                                // DefaultAddressHandler, which fails on it.
                                callback.onResult(true, list);
                            } else {
                                ErrorLogger.log(query, result, "Shopify", "getCustomerAddresses", null);
                                // A missing addresses field is logged and fails with a single null
                                // result, unlike an empty connection.
                                callback.onResult(false, new Object[]{null});
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(query, result, "Shopify", "getCustomerAddresses", null);
                        // Any cast or null failure while reading the addresses ends here with no
                        // message.
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(query, result, "Shopify", "getCustomerAddresses", null);
                    callback.onResult(false, ((storefront.ApiResult.Failure) result).error.getMessage());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
