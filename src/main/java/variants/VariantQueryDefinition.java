/*
 * Writes the variant fields into a query the caller passes in; it keeps no state, so the single
 * shared instance serves every query. Scalar fields are written by name alone, and object fields
 * are each followed by their sub-selection.
 */
package variants;

import storefront.ShopifyModels;

/**
 * The fields asked for each variant of a product: title, stock, prices, the chosen options and
 * the image.
 */
public final class VariantQueryDefinition {
    public static final VariantQueryDefinition instance = new VariantQueryDefinition();

    private VariantQueryDefinition() {
    }

    public void define(ShopifyModels.ProductVariantQuery query) {
        // The sub-selections go straight into the builder the query writes to, so each must
        // directly follow the startField of its own field; price, for one, asks for amount and
        // currencyCode.
        StringBuilder sb = query.builder;
        query.startField("title");
        query.startField("availableForSale");
        query.startField("quantityAvailable");
        query.startField("price");
        sb.append("{amount,currencyCode}");
        query.startField("compareAtPrice");
        sb.append("{amount,currencyCode}");
        query.startField("selectedOptions");
        sb.append("{name,value}");
        query.startField("image");
        sb.append("{id,url}");
    }
}
