/*
 * Checks fetched variant stock against basket quantities and reports which quantities must change.
 * An available variant whose basket quantity exceeds its stock is capped at that stock, unless its
 * product is marked always available. An unavailable variant still in the basket is set to 0. The
 * callback receives true with the map of changes, or true alone when nothing changes. It receives
 * false, after logging, when the result is not a FetcherHolder or holds no nodes.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics.ProductUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class VariantFilterTask implements Runnable {
    public final storefront.ApiResult result;
    public final LinkedHashMap quantities;
    public final ResultCallback callback;
    public final storefront.ShopifyModels.ListQueryBuilder params;

    public VariantFilterTask(storefront.ApiResult result, LinkedHashMap quantities, ResultCallback callback, storefront.ShopifyModels.ListQueryBuilder params) {
        this.result = result;
        this.quantities = quantities;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        if (result instanceof storefront.ApiResult.FetcherHolder) {
            if (((storefront.ApiResult.FetcherHolder) result).response.data != null && ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).getNodes() != null && ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).getNodes().size() > 0) {
                List<storefront.ShopifyModels.Node> variants = ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).getNodes();

                // Maps variant id to its new quantity; only variants whose quantity must change
                // are added.
                HashMap<String, Integer> updatedQuantities = new HashMap<>();

                for (storefront.ShopifyModels.Node shopifyProductVariant : variants) {
                    // Null nodes, and variants with no quantityAvailable, are skipped entirely,
                    // even when they are unavailable.
                    if (shopifyProductVariant == null || ((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getQuantityAvailable() == null) {
                        continue;
                    }

                    if (((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getAvailableForSale() != null && ((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getAvailableForSale()) {
                        // Cap the stored quantity at the available quantity unless the product is always available
                        boolean isAlwaysAvailable = false;
                        // Any failure while looking up the variant or its product in the local
                        // store leaves isAlwaysAvailable false, so capping still applies; a
                        // missing record is one such failure.
                        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                            isAlwaysAvailable = analytics.LocalDataStore.findProduct(
                                    realm,
                                    analytics.LocalDataStore.findVariantByUniqueId(realm, shopifyProductVariant.getId().value).getProductId()).isAlwaysAvailable();
                        } catch (Exception e) {

                        }

                        // A stock of 0 or less skips capping here, so such a variant keeps its
                        // basket quantity.
                        if (!isAlwaysAvailable && ((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getQuantityAvailable() != null && ((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getQuantityAvailable() >= 1) {
                            // Example: the basket holds 5 and stock is 3, so 3 is stored; a basket
                            // of 2 with stock 3 adds nothing. The quantities map must hold every
                            // id that reaches this line, because its value is unboxed for the
                            // comparison.
                            if ((Integer) this.quantities.get(((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getId().value) > ((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getQuantityAvailable()) {
                                updatedQuantities.put(((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getId().value, ((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getQuantityAvailable() < 0 ? 0 : ((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getQuantityAvailable());
                            }
                        }
                    } else {
                        // Variants that are unavailable, or whose availability is unknown, are
                        // zeroed only when the application's basket still contains their id.
                        if (BelritoApplication.instance.getBasketItems().get(shopifyProductVariant.getId().value) != null) {
                            updatedQuantities.put(((storefront.ShopifyModels.VariantItem) shopifyProductVariant).getId().value, 0);
                        }
                    }
                }

                // An empty map means no quantity changes, and this is reported as success without
                // data.
                if (updatedQuantities.size() > 0) {
                    this.callback.onResult(true, updatedQuantities);
                } else {
                    this.callback.onResult(true);
                }
            } else {
                // Data that is present but has no nodes counts as a failure and is logged against
                // the request parameters.
                ErrorLogger.logError(this.params, this.result, "Shopify", "getProductVariantsByIds", null);
                this.callback.onResult(false);
            }
        } else {
            ErrorLogger.logError(this.params, this.result, "Shopify", "getProductVariantsByIds", null);
            this.callback.onResult(false);
        }
    }
}
